// Stand-in for the host platform's permission a control needs: its key, the org view type and the items.
package kd.scmc.msmob.pojo;

import java.util.List;

public class ControlPermInfo {

    private final String controlKey;
    private final String orgViewType;
    private final List<PermItemInfo> permItems;

    public ControlPermInfo(String controlKey, String orgViewType, List<PermItemInfo> permItems) {
        this.controlKey = controlKey;
        this.orgViewType = orgViewType;
        this.permItems = permItems;
    }

    public String getControlKey() {
        return controlKey;
    }

    public String getOrgViewType() {
        return orgViewType;
    }

    public List<PermItemInfo> getPermItems() {
        return permItems;
    }
}
