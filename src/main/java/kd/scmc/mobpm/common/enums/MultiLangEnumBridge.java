/*
 * Holds a default text together with its resource id and system type, so that an enum label is
 * resolved through ResManager in the current language each time loadKDString is called rather than
 * once at construction.
 */
package kd.scmc.mobpm.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * MultiLangEnumBridge: 枚举多语言文本
 */
public class MultiLangEnumBridge {

    private final String description;
    private final String resourceId;
    private final String systemType;

    public MultiLangEnumBridge(String description, String resourceId, String systemType) {
        this.description = description;
        this.resourceId = resourceId;
        this.systemType = systemType;
    }

    /**
     * 加载多语言文本
     *
     * @return 当前语言的文本
     */
    public String loadKDString() {
        // The three stored values are passed to ResManager unchanged and in the same order.
        return ResManager.loadKDString(description, resourceId, systemType);
    }
}
