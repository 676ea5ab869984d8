// Stand-in for the host platform's material helper: the line type's filter, whose value is the line type's service attribute.
package kd.mpscmm.msbd.business.helper;

import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class MaterialHelper {

    /** The filter of materials by the line type's service attribute, or null for an unknown line type. */
    public static QFilter[] getQFilterByLineType(Long billTypeId, Long bizTypeId, Long lineTypeId, boolean isMaterialInfo) {
        List<DynamicObject> lineTypes = Store.load("bd_linetype", "id = ?", Collections.singletonList(lineTypeId), null);
        if (lineTypes.isEmpty()) {
            return null;
        }
        return new QFilter[]{new QFilter((isMaterialInfo ? "masterid." : "") + "serviceattribute", "=", lineTypes.get(0).get("serviceattribute"))};
    }
}
