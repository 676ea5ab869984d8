// Stand-in for the host platform's app parameter key: app, view type and org.
package kd.bos.entity.param;

public class AppParam {

    private final String appId;
    private final String viewType;
    private final Long orgId;

    public AppParam(String appId, String viewType, Long orgId, Long id) {
        this.appId = appId;
        this.viewType = viewType;
        this.orgId = orgId;
    }

    public String getAppId() {
        return appId;
    }

    public String getViewType() {
        return viewType;
    }

    public Long getOrgId() {
        return orgId;
    }
}
