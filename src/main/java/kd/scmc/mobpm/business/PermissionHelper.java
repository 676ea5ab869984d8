/*
 * Returns ids of bos_org rows that match a caller's filter and that the current user may use.
 * getAllHasPermPurOrgs supplies a purchase-organization filter and delegates to the general
 * method. Without all-organization permission, the method adds the user's permitted organization
 * ids to the filter before the query.
 */
package kd.scmc.mobpm.business;

import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.permission.api.HasPermOrgResult;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.servicehelper.user.UserServiceHelper;

/**
 * PermissionHelper: 权限辅助类
 */
public class PermissionHelper {

    private static final Log LOG = LogFactory.getLog(PermissionHelper.class);

    /**
     * Throws even when called through reflection, so the class is never instantiated.
     */
    private PermissionHelper() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * <p>取当前用户有权限的采购组织（fispurchase = '1'）。</p>
     *
     * @return 有【所有组织权限】或没有【所有组织权限】但拥有的采购相关业务组织ID列表
     */
    public static List<Object> getAllHasPermPurOrgs() {
        QFilter qFilter = new QFilter("fispurchase", "=", "1");
        return getAllHasPermOrgsByFilter(qFilter);
    }

    /**
     * <p>无【所有组织级】权限：只返回拥有权限的组织</p>
     *
     * <p>查询符合过滤条件的组织</p>
     *
     * @param qFilter 限制查询的过滤条件
     * @return 有【所有组织权限】或没有【所有组织权限】但拥有的相关业务组织ID列表
     */
    public static List<Object> getAllHasPermOrgsByFilter(QFilter qFilter) {
        // 权限服务，获取当前用户有权限的组织
        HasPermOrgResult hasPermOrgResult = PermissionServiceHelper.getUserHasPermOrgs(UserServiceHelper.getCurrentUserId(), Boolean.TRUE);
        // Users with all-organization permission get every organization matching the filter.
        // Everyone else is also limited to the ids the permission service returned.
        if (!hasPermOrgResult.hasAllOrgPerm()) {
            qFilter.and("id", "in", hasPermOrgResult.getHasPermOrgs());
        }
        // 查询符合条件的组织主键
        return QueryServiceHelper.queryPrimaryKeys("bos_org", qFilter.toArray(), null, -1);
    }

}
