/*
 * Pairs two form key strings with a list of OpPermItemInfo entries. The setter stores the given
 * list by reference, so later changes to that list show through this object.
 */
package kd.scmc.mobpm.pojo;

import java.util.List;

public class BizEntityPermItemInfo {

	private String formKey;
	
	private String mobFormKey;
	
	/**
	 * Stays null after the no-argument constructor until setOpPermItemList is called.
	 */
	private List<OpPermItemInfo> opPermItemList;

	
	public String getFormKey() {
		return formKey;
	}

	public void setFormKey(String formKey) {
		this.formKey = formKey;
	}

	public String getMobFormKey() {
		return mobFormKey;
	}

	public void setMobFormKey(String mobFormKey) {
		this.mobFormKey = mobFormKey;
	}

	public List<OpPermItemInfo> getOpPermItemList() {
		return opPermItemList;
	}

	public void setOpPermItemList(List<OpPermItemInfo> opPermItemList) {
		this.opPermItemList = opPermItemList;
	}

	public BizEntityPermItemInfo() {
		super();
	}
	
	
}
