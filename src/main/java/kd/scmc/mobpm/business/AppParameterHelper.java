/*
 * Loads the purchase application's parameters for one organization from the platform's cached
 * parameter store. getPmAppParameter reads a single key out of the map that getPmAppParameterMap
 * loads.
 */
package kd.scmc.mobpm.business;

import java.util.Map;

import kd.bos.entity.param.AppParam;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

/**
 * AppParameterHelper: 获取应用参数
 */
public class AppParameterHelper {
    private static final String PMAPPID = "/JJVO8XV9MVB";
    private static final String PMVIEWTYPE = "02";

    public static Object getPmAppParameter(Long orgId, String fieldKey) {
        Map<String, Object> pmAppParameterMap = getPmAppParameterMap(orgId);
        // An empty map gives null, the same result as a key that is absent.
        if (pmAppParameterMap.isEmpty()) {
            return null;
        }
        return pmAppParameterMap.get(fieldKey);
    }

    public static Map<String, Object> getPmAppParameterMap(Long orgId) {
        AppParam appParam = new AppParam(PMAPPID, PMVIEWTYPE, orgId, 0L);
        return SystemParamServiceHelper.loadAppParameterFromCache(appParam);
    }

}
