/*
 * Purchase order mobile list built on MobPmBillListPlugin. It labels the date range filter,
 * summarises by material, and points the view and edit pages at the order's view and edit forms.
 * It merges the core default filter values and adds an org condition taken from the show
 * parameter's "org" custom param.
 */
package kd.scmc.mobpm.plugin.form.order;

import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.MobileFormShowParameter;
import kd.scmc.mobpm.plugin.form.tpl.MobPmBillListPlugin;
import kd.scmc.msmob.pojo.FilterCondition;

/**
 * 采购订单标准列表
 *
 */
public class PurOrderBillListPlugin extends MobPmBillListPlugin {

	@Override
	public void afterBindData(EventObject e) {

		super.afterBindData(e);
		// The prompt text is loaded through ResManager, so it follows the user's language.
		setFilterKeyPrompt("daterangefield",
				ResManager.loadKDString("订单日期", "PurOrderBillListPlugin_afterBindData_0", "scmc-mobpm-form", new Object[0]));

	}

	@Override
	public void setModelValue() {

		super.setModelValue();
		summaryFields("material");

	}

	@Override
	public void setViewPageShowParameter(MobileFormShowParameter showParameter) {

		super.setViewPageShowParameter(showParameter);
		// Set after super so this form id overrides whatever the template set.
		showParameter.setFormId("mobpm_purorderbillview");

	}

	@Override
	public void setEditPageShowParameter(MobileFormShowParameter showParameter) {

		super.setEditPageShowParameter(showParameter);
		showParameter.setFormId("mobpm_purorderbilledit");

	}

	@Override
	public List<FilterCondition> getFilters() {

		List<FilterCondition> filters = super.getFilters();
		addFilters(filters);
		return filters;

	}
	
	@Override
    protected Map<String, Object> getInitFilterInfo() {
		
		// 动态初始化过滤条件默认值
		Map<String, Object> filterInfo = super.getInitFilterInfo();

		// Core values are put last, so on a duplicate key they replace the template's defaults.
		Map<String, Object> initCoreFilterInfo = getInitCoreFilterInfo();
		filterInfo.putAll(initCoreFilterInfo);

		return filterInfo;

	}
	
	/**
	 * 添加界面发起动态的过滤条件
	 * 
	 * @param qFilters
	 *            过滤条件
	 */
	private void addFilters(List<FilterCondition> qFilters) {

		MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
		// 组织过滤
		Object orgId = param.getCustomParam("org");
		// A null org, as sent from the home page when no org is chosen, adds no org condition; any
		// other value is passed on as is.
		if(orgId != null){
			FilterCondition condition = new FilterCondition("org", "=",
					orgId);
			qFilters.add(condition);

		}

	}

}
