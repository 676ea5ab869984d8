// Stand-in for the host platform's permission service: users (bos_user.allorgperm) and their grants (perm_grant) in the store.
package kd.bos.servicehelper.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.permission.api.HasPermOrgResult;
import standin.Store;

public class PermissionServiceHelper {

    public static HasPermOrgResult getUserHasPermOrgs(long userId) {
        return getUserHasPermOrgs(userId, Boolean.FALSE);
    }

    /** All orgs for a user with all-org permission, else the orgs the user holds a grant in. */
    public static HasPermOrgResult getUserHasPermOrgs(long userId, Boolean includeSub) {
        List<Map<String, Object>> user = Store.query("SELECT allorgperm FROM bos_user WHERE id = ?", Collections.singletonList(userId));
        boolean allOrgPerm = !user.isEmpty() && Boolean.TRUE.equals(user.get(0).get("allorgperm"));
        List<Long> orgs = new ArrayList<>();
        for (Map<String, Object> row : Store.query("SELECT DISTINCT orgid FROM perm_grant WHERE userid = ? ORDER BY orgid", Collections.singletonList(userId))) {
            orgs.add((Long) row.get("orgid"));
        }
        return new HasPermOrgResult(allOrgPerm, orgs);
    }

    /** 1 when the user holds the item on the entity in that org (in any org with all-org permission), else 0. */
    public static int checkPermission(long userId, long orgId, String orgViewType, String appId, String entityNum, String permItemId) {
        List<Map<String, Object>> grants = Store.query("SELECT g.userid FROM perm_grant g JOIN bos_user u ON u.id = g.userid"
                + " WHERE g.userid = ? AND g.entity = ? AND g.permitem = ? AND (g.orgid = ? OR u.allorgperm)",
                Arrays.asList(userId, entityNum, permItemId, orgId));
        return grants.isEmpty() ? 0 : 1;
    }
}
