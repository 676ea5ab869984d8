// Stand-in for the host platform's org service: org functions from the store table bos_org_func.
package kd.bos.servicehelper.org;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.Store;

public class OrgUnitServiceHelper {

    /** The orgs that have that function. */
    public static List<Long> getAllOrg(String orgFunc) {
        List<Long> orgs = new ArrayList<>();
        for (Map<String, Object> row : Store.query("SELECT orgid FROM bos_org_func WHERE funcid = ? ORDER BY orgid", Collections.singletonList(orgFunc))) {
            orgs.add((Long) row.get("orgid"));
        }
        return orgs;
    }

    /** Those of the orgs, in their order, that have that function. */
    public static List<Long> filterOrgDuty(List<Long> orgIds, String orgFunc) {
        List<Long> withFunc = getAllOrg(orgFunc);
        List<Long> orgs = new ArrayList<>();
        for (Long orgId : orgIds) {
            if (withFunc.contains(orgId)) {
                orgs.add(orgId);
            }
        }
        return orgs;
    }
}
