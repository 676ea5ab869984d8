/*
 * Builds the mobile list of purchase apply bills on the shared purchase list template. After
 * binding it labels the date range filter, and after model values are set it summarizes the
 * material field. The summary filters gain an org condition when the page was opened with one. The
 * initial filter info merges the core initial filter parameters over the template's.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.mobpm.plugin.form.tpl.MobPmBillListPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

/**
 * @describe 采购申请单移动端列表插件类
 */
public class PurApplyBillListPlugin extends MobPmBillListPlugin implements IPurApplyPagePlugin {
    /**
     * 移动端列表数据绑定完成后调用
     *
     * @param e 参数
     */
    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // 设置日期范围过滤的提示文字
        this.setFilterKeyPrompt("daterangefield", ResManager.loadKDString("申请日期",
                "PurApplyBillListPlugin_afterBindData_0", "scmc-mobpm-form"));
    }

    /**
     * 聚合查询后添加字段值数据
     */
    @Override
    public void setModelValue() {
        super.setModelValue();
        // 汇总物料字段
        summaryFields("material");
    }

    /**
     * 获取汇总条件过滤
     *
     * @return 过滤列表
     */
    @Override
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = super.getFilters();
        // 组装过滤条件
        this.addFilters(filters);
        return filters;
    }

    @Override
    protected Map<String, Object> getInitFilterInfo() {
        Map<String, Object> filterInfo = super.getInitFilterInfo();
        // 合并核心初始化过滤参数
        Map<String, Object> initCoreFilterInfo = this.getInitCoreFilterInfo();
        // putAll lets core entries replace template entries that have the same key.
        filterInfo.putAll(initCoreFilterInfo);
        return filterInfo;
    }

    /**
     * 在列表汇总页面增加过滤参数--组织
     * @param qFilters 过滤参数
     */
    private void addFilters(List<FilterCondition> qFilters) {
        MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
        // 组织
        Object orgId = param.getCustomParam("org");
        // Only a null org is skipped here; any other value adds an org equals condition to the
        // summary filters.
        if (orgId != null) {
            FilterCondition condition = new FilterCondition("org", "=", orgId);
            qFilters.add(condition);
        }
    }
}
