// Stand-in for the host platform's control permission check: a control is allowed where the user holds every item it needs in the org.
package kd.scmc.msmob.common.design.homepage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scmc.msmob.pojo.ControlPermInfo;
import kd.scmc.msmob.pojo.PermItemInfo;

public class CheckPermissionCalculator {

    public static Map<String, Boolean> checkPermission(Long orgId, String appId, List<ControlPermInfo> controls) {
        Map<String, Boolean> allowed = new LinkedHashMap<>();
        long userId = UserServiceHelper.getCurrentUserId();
        for (ControlPermInfo control : controls) {
            boolean all = orgId != null;
            for (PermItemInfo item : control.getPermItems()) {
                for (String permItemId : item.getPermItemIds()) {
                    all = all && PermissionServiceHelper.checkPermission(userId, orgId, control.getOrgViewType(), appId, item.getEntityNum(), permItemId) == 1;
                }
            }
            allowed.put(control.getControlKey(), all);
        }
        return allowed;
    }
}
