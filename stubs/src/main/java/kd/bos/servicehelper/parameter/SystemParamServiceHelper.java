// Stand-in for the host platform's parameter service: app parameters from the store table sys_appparam.
package kd.bos.servicehelper.parameter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.bos.entity.param.AppParam;
import standin.Store;

public class SystemParamServiceHelper {

    /** The parameters of the app, view type and org; "true" and "false" read as booleans. */
    public static Map<String, Object> loadAppParameterFromCache(AppParam appParam) {
        Map<String, Object> parameters = new HashMap<>();
        for (Map<String, Object> row : Store.query("SELECT name, value FROM sys_appparam WHERE appid = ? AND viewtype = ? AND orgid = ?",
                Arrays.asList(appParam.getAppId(), appParam.getViewType(), appParam.getOrgId()))) {
            String value = (String) row.get("value");
            parameters.put((String) row.get("name"), "true".equals(value) || "false".equals(value) ? Boolean.valueOf(value) : value);
        }
        return parameters;
    }
}
