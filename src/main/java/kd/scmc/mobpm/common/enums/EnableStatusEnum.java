/*
 * Maps the enable-status codes "1" and "0" to localised labels, which are loaded on each getName
 * call.
 */
package kd.scmc.mobpm.common.enums;

public enum EnableStatusEnum {
    /**
     * 可用状态
     */
    ENABLE(new MultiLangEnumBridge("可用", "EnableStatusEnum_0", "scmc-mobpm-form"),"1"),
    DISABLE(new MultiLangEnumBridge("禁用", "EnableStatusEnum_1", "scmc-mobpm-form"),"0");
	
	private final MultiLangEnumBridge bridge;
	private final String value;

	EnableStatusEnum(MultiLangEnumBridge bridge, String value) {
		this.bridge = bridge;
		this.value = value;
	}

	public String getName() {
		return bridge.loadKDString();
	}

	public String getValue() {
		return value;
	}
	
	/**
	 * Returns the label for a code, or null when no constant matches. Unlike
	 * ChangeStatusEnum.getName, value must be non-null here because it is the receiver of equals.
	 */
	public static String getName(String value) {
		String name = null;
		for (EnableStatusEnum status : EnableStatusEnum.values()) {
			if (value.equals(status.getValue())) {
				name = status.getName();
				break;
			}
		}

		return name;
	}
}
