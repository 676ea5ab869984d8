// Stand-in for the host platform's business type helper: the business types a bill type allows, from the bill type parameter table.
package kd.mpscmm.msbd.business.helper;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class BizTypeHelper {

    /** The business types set for the bill type, or null when none is set. */
    public static List<Long> getAllBizTypes(String formId, Long billTypeId, String paramEntity) {
        List<Long> bizTypes = new ArrayList<>();
        for (Row row : QueryServiceHelper.queryDataSet(BizTypeHelper.class.getName(), paramEntity, "biztype",
                new QFilter[]{new QFilter("billtype", "=", billTypeId)}, null)) {
            bizTypes.add(row.getLong("biztype"));
        }
        return bizTypes.isEmpty() ? null : bizTypes;
    }
}
