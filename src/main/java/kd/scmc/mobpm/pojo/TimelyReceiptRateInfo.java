/*
 * Carries one supplier row of delivery counts and a rate, all boxed and null until set. Nothing
 * here derives timelyReceiptRate from the counts or checks that the counts agree, so the code
 * filling the object must keep them consistent.
 */
package kd.scmc.mobpm.pojo;

import java.math.BigDecimal;

public class TimelyReceiptRateInfo {
	/**
	 * Stored as given, with no ordering or uniqueness enforced.
	 */
	private Integer serial;
	/**
	 * Holds an id; supplierName is set separately and is never looked up from this value.
	 */
	private Long supplier;
	private String supplierName;
	private Long org;
	/**
	 * Unboxing any of these Integer counts while still null, as in int n = getExpireOrderNum(),
	 * throws NullPointerException.
	 */
	private Integer expireOrderNum;//理论交货订单数
	private Integer onTimeReceiptNum;//按时完成数
	/**
	 * Scale and rounding are whatever the caller of setTimelyReceiptRate supplies.
	 */
	private BigDecimal timelyReceiptRate;//按时交货率
	private Integer todayReceiptNum;//当天交货
	private Integer overdueUnReceiptNum;//过期未交
	private Integer overdueReceiptNum;//逾期交货
	
	public Integer getSerial() {
		return serial;
	}
	public void setSerial(Integer serial) {
		this.serial = serial;
	}
	
	public Long getSupplier() {
		return supplier;
	}
	public void setSupplier(Long supplier) {
		this.supplier = supplier;
	}
	public String getSupplierName() {
		return supplierName;
	}
	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}
	public Long getOrg() {
		return org;
	}
	public void setOrg(Long org) {
		this.org = org;
	}
	public Integer getExpireOrderNum() {
		return expireOrderNum;
	}
	public void setExpireOrderNum(Integer expireOrderNum) {
		this.expireOrderNum = expireOrderNum;
	}
	public Integer getOnTimeReceiptNum() {
		return onTimeReceiptNum;
	}
	public void setOnTimeReceiptNum(Integer onTimeReceiptNum) {
		this.onTimeReceiptNum = onTimeReceiptNum;
	}
	public BigDecimal getTimelyReceiptRate() {
		return timelyReceiptRate;
	}
	public void setTimelyReceiptRate(BigDecimal timelyReceiptRate) {
		this.timelyReceiptRate = timelyReceiptRate;
	}
	public Integer getTodayReceiptNum() {
		return todayReceiptNum;
	}
	public void setTodayReceiptNum(Integer todayReceiptNum) {
		this.todayReceiptNum = todayReceiptNum;
	}
	
	public Integer getOverdueUnReceiptNum() {
		return overdueUnReceiptNum;
	}
	public void setOverdueUnReceiptNum(Integer overdueUnReceiptNum) {
		this.overdueUnReceiptNum = overdueUnReceiptNum;
	}
	public Integer getOverdueReceiptNum() {
		return overdueReceiptNum;
	}
	public void setOverdueReceiptNum(Integer overdueReceiptNum) {
		this.overdueReceiptNum = overdueReceiptNum;
	}
	public TimelyReceiptRateInfo() {
		super();
	}
	
	
}
