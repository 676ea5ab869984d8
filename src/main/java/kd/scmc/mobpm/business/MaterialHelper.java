/*
 * Builds material query filters for a purchase document line from its bill type, business type and
 * line type. VMI business types add a filter that keeps only VMI-enabled materials. The listed
 * farm bill types add a filter that keeps only farm-product materials. The platform's line-type
 * filter can add a service-attribute restriction. When isMaterialInfo is true, every field is
 * reached through the "masterid." prefix.
 */
package kd.scmc.mobpm.business;

import java.util.ArrayList;
import java.util.List;

import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.common.consts.pre.BillTypePreConst;
import kd.scmc.mobpm.common.consts.pre.BizTypePreConst;
import kd.scmc.mobpm.common.utils.CommonUtils;

/**
 * MaterialHelper: 物料服务类
 */
public class MaterialHelper {

    public static List<QFilter> getQFilterByLineType(Long billTypeId, Long bizTypeId, Long lineTypeId,
                                                     String formId, boolean isMaterialInfo) {
        // If any of the three ids is null, the method returns null rather than an empty list, so
        // callers must check for null.
        if (CommonUtils.isNull(billTypeId) || CommonUtils.isNull(bizTypeId) || CommonUtils.isNull(lineTypeId)) {
            return null;
        }
        List<QFilter> qFilters = new ArrayList<>(16);

        // 是否是VMI业务类型
        if (BizTypePreConst.BIZTYPE_VMI_PUR_ID.equals(bizTypeId) || BizTypePreConst.BIZTYPE_VMI_PURRETURN_ID.equals(bizTypeId)) {
            qFilters.add(new QFilter((isMaterialInfo ? "masterid." : "") + "enablevmi", "=", Boolean.TRUE));
        }
        // 农品相关单据类型，只取农产品物料
        if (billTypeId.equals(BillTypePreConst.FARM_PURAPPLYBILLID)
                || billTypeId.equals(BillTypePreConst.FARM_PURORDERBILLID)
                || billTypeId.equals(BillTypePreConst.FARM_XPURORDERBILLID)
                || billTypeId.equals(BillTypePreConst.FARM_XSPURORDERBILLID)
                || billTypeId.equals(BillTypePreConst.FARM_PURREFUNDAPPLYBILLID)) {
            qFilters.add(new QFilter((isMaterialInfo ? "masterid." : "") + "farmproducts", "=", Boolean.TRUE));
        }
        // 获取行类型对应可填单据的QFilter
        QFilter[] qFilterByLineType = kd.mpscmm.msbd.business.helper.MaterialHelper.getQFilterByLineType(billTypeId,
                bizTypeId, lineTypeId, isMaterialInfo);
        if (qFilterByLineType != null) {
            // 取第1个过滤条件的值
            Object value = qFilterByLineType[0].getValue();
            // A null value or the value 1 adds nothing. Any other value, for example 5, is spliced
            // into a subquery so that only ids whose service attribute rows carry fbasedataid 5
            // remain.
            if (value != null && !value.equals(1)) {
                // 按服务属性过滤
                QFilter serviceAttrFilter = QFilter.sqlExpress((isMaterialInfo ? "masterid.id" : "id"), "in",
                        " ( select fid from t_bd_mtsserviceattribute where fbasedataid = " + value + " ) ");
                qFilters.add(serviceAttrFilter);
            }
        }
        return qFilters;
    }
}
