// Stand-in for the host platform's permission items of one entity.
package kd.scmc.msmob.pojo;

import java.util.List;

public class PermItemInfo {

    private final String entityNum;
    private final List<String> permItemIds;

    public PermItemInfo(String entityNum, List<String> permItemIds) {
        this.entityNum = entityNum;
        this.permItemIds = permItemIds;
    }

    public String getEntityNum() {
        return entityNum;
    }

    public List<String> getPermItemIds() {
        return permItemIds;
    }
}
