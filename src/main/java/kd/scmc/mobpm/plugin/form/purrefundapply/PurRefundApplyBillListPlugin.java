/*
 * Configures a mobile bill list page on top of MobPmBillListPlugin. After binding, it sets the
 * prompt for the date-range filter, and it summarizes rows by material. Both the view tap and the
 * edit tap open the form mobpm_purrefundapplyview. The query gains an org equality condition when
 * the page was opened with an "org" custom parameter. The initial filter map merges the base map
 * with getInitCoreFilterInfo, which can also preset the date range on the model.
 */
package kd.scmc.mobpm.plugin.form.purrefundapply;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.mobpm.plugin.form.tpl.MobPmBillListPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

public class PurRefundApplyBillListPlugin extends MobPmBillListPlugin {

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        setFilterKeyPrompt("daterangefield", ResManager.loadKDString("申请日期", "PurRefundApplyBillListPlugin_afterBindData_0", "scmc-mobpm-form"));
    }

    @Override
    public void setModelValue() {
        super.setModelValue();
        // 汇总字段
        summaryFields(new String[]{"material"});
    }

    @Override
    public void setViewPageShowParameter(MobileFormShowParameter showParameter) {
        super.setViewPageShowParameter(showParameter);
        showParameter.setFormId("mobpm_purrefundapplyview");
    }

    @Override
    public void setEditPageShowParameter(MobileFormShowParameter showParameter) {
        super.setEditPageShowParameter(showParameter);
        // The edit tap also gets the view form id, so from this list the edit and view actions
        // land on the same form.
        showParameter.setFormId("mobpm_purrefundapplyview");
    }

    @Override
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = super.getFilters();
        // addFilters appends to the list that the base class returned, so that list must accept
        // additions.
        addFilters(filters);
        return filters;
    }

    @Override
    protected Map<String, Object> getInitFilterInfo() {
        Map<String, Object> filterInfo = super.getInitFilterInfo();
        Map<String, Object> initCoreFilterInfo = getInitCoreFilterInfo();
        // putAll lets same-named keys from getInitCoreFilterInfo replace base entries. That map
        // comes back empty, but building it may set date fields on the model as a side effect.
        filterInfo.putAll(initCoreFilterInfo);
        return filterInfo;
    }


    /**
     * 过滤
     *
     * @param qFilters
     */
    private void addFilters(List<FilterCondition> qFilters) {
        MobileFormShowParameter param = (MobileFormShowParameter) getView().getFormShowParameter();
        // A null org leaves the filter list as it was, so the list is not narrowed to one
        // organization.
        Object orgId = param.getCustomParam("org");
        if (orgId != null) {
            FilterCondition condition = new FilterCondition("org", "=", orgId);
            qFilters.add(condition);
        }
    }
}
