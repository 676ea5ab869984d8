/*
 * Holds two strings, itemKey and permItemId. Both are null after the no-argument constructor until
 * setters fill them, and neither setter checks its value.
 */
package kd.scmc.mobpm.pojo;

public class OpPermItemInfo {

	private String itemKey;
	
	private String permItemId;

	public String getItemKey() {
		return itemKey;
	}

	public void setItemKey(String itemKey) {
		this.itemKey = itemKey;
	}

	public String getPermItemId() {
		return permItemId;
	}

	public void setPermItemId(String permItemId) {
		this.permItemId = permItemId;
	}

	public OpPermItemInfo() {
		super();
	}
	
	
}
