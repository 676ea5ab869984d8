/*
 * Holds one row of analysis data as mutable fields read and written through getters and setters.
 * It has no constructor logic, validation or derived values, so amount, purProportion and group
 * are stored exactly as callers set them.
 */
package kd.scmc.mobpm.pojo;

import java.math.BigDecimal;

public class ABCAnalysisInfo {
    /**
     * Boxed and null until setBaseData is called, though its getter returns a primitive.
     */
    private Long baseData;
    private String baseDataName;
    private BigDecimal amount;
    /**
     * Not computed from amount here; the caller supplies both values and must keep them
     * consistent.
     */
    private BigDecimal purProportion;
    private String group;
    private Long currency;
    private String currencyNum;
    private String sign;

    /**
     * Auto-unboxing means calling this while baseData is null throws NullPointerException, so set
     * a non-null id first.
     */
    public long getBaseData() {
        return baseData;
    }
    public void setBaseData(Long baseData) {
        this.baseData = baseData;
    }
    public String getBaseDataName() {
        return baseDataName;
    }
    public void setBaseDataName(String baseDataName) {
        this.baseDataName = baseDataName;
    }
    public BigDecimal getAmount() {
        return amount;
    }
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }
    public BigDecimal getPurProportion() {
        return purProportion;
    }
    public void setPurProportion(BigDecimal purProportion) {
        this.purProportion = purProportion;
    }
    public String getGroup() {
        return group;
    }
    public void setGroup(String group) {
        this.group = group;
    }
    public Long getCurrency() {
        return currency;
    }
    public void setCurrency(Long currency) {
        this.currency = currency;
    }
    public String getCurrencyNum() {
        return currencyNum;
    }
    public void setCurrencyNum(String currencyNum) {
        this.currencyNum = currencyNum;
    }
    public String getSign() {
        return sign;
    }
    public void setSign(String sign) {
        this.sign = sign;
    }
}
