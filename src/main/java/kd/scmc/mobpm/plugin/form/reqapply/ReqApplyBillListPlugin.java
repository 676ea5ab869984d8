/*
 * Mobile list for the bill family keyed by IReqApplyBillPagePlugin. It summarizes rows by material
 * and adds an org equality filter when an "org" custom parameter is present. After binding, it
 * sets the date-range filter prompt. getInitFilterInfo is not overridden, unlike the other list
 * plugin.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.mobpm.plugin.form.tpl.MobPmBillListPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

public class ReqApplyBillListPlugin extends MobPmBillListPlugin implements IReqApplyBillPagePlugin {

	@Override
	public void setModelValue() {
		super.setModelValue();
		// 汇总字段
		summaryFields(new String[]{"material"});
	}
	
	@Override
	public List<FilterCondition> getFilters() {
		List<FilterCondition> filters = super.getFilters();
		addFilters(filters);
		return filters;
	}

	/**
	 * 过滤
	 * 
	 * @param qFilters
	 */
	private void addFilters(List<FilterCondition> qFilters) {		
		MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
		Object orgId = param.getCustomParam("org");
		// A null org adds no condition, so the rows are limited only by the filters the base class
		// returns.
		if (orgId != null) {
			FilterCondition condition = new FilterCondition("org", "=", orgId);
			qFilters.add(condition);
		}
	}
	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		// The resource key is the one PurRefundApplyBillListPlugin uses, so both lists load the
		// same localized prompt text.
		String dateMsg = ResManager.loadKDString("申请日期", "PurRefundApplyBillListPlugin_afterBindData_0",
				"scmc-mobpm-form");
		setFilterKeyPrompt("daterangefield", dateMsg);
	} 
	
}
