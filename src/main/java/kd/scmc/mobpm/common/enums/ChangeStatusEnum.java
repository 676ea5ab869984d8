/*
 * Maps the change-status codes A, B and C to localised labels, which a multi-language bridge loads
 * on each getName call.
 */
package kd.scmc.mobpm.common.enums;

public enum ChangeStatusEnum {
    /**
     * 变更状态
     */
    UNCHANGE(new MultiLangEnumBridge("未变更", "ChangeStatusEnum_0", "scmc-mobpm-form"),"A"),
    CHANGING(new MultiLangEnumBridge("变更中", "ChangeStatusEnum_1", "scmc-mobpm-form"),"B"),
    CHANGED(new MultiLangEnumBridge("已变更", "ChangeStatusEnum_2", "scmc-mobpm-form"),"C");
	
	private final MultiLangEnumBridge bridge;
	private final String value;

	ChangeStatusEnum(MultiLangEnumBridge bridge, String value) {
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
	 * Scans the constants in declaration order and returns the label of the first one whose code
	 * equals value. An unknown or null value yields null, because value is the argument of equals
	 * rather than its receiver.
	 */
	public static String getName(String value) {
		String name = null;
		for (ChangeStatusEnum status : ChangeStatusEnum.values()) {
			if (status.getValue().equals(value)) {
				name = status.getName();
				break;
			}
		}

		return name;
	}
}
