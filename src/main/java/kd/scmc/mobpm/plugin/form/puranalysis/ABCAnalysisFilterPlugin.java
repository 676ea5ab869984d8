/*
 * Drives the filter form for an ABC analysis, where the user picks an organization, a date range
 * and the A/B/C rates, and can load, save or run the filter as a scheme. On new data, the fields
 * come either from a scheme whose id is passed in, deserialized from its stored content, or from
 * the passed organization plus the current week. The save and query buttons both validate first.
 * Saving opens a modal name dialog whose close callback stores the serialized form data as a named
 * scheme, while querying stores it as the recent scheme and opens the analysis form. The current
 * scheme id and name are kept in the page cache so the scheme list and the save dialog can start
 * from them, and subclasses supply both form keys.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.servicehelper.util.DynamicObjectSerializeUtil;
import kd.scmc.mobpm.business.PermissionHelper;
import kd.scmc.msmob.business.helper.SchemeOpHelper;
import kd.scmc.msmob.common.enums.SchemeEnum;
import kd.scmc.msmob.common.utils.DateUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * ABC分析过滤条件插件
 */
public abstract class ABCAnalysisFilterPlugin extends AbstractMobFormPlugin implements BeforeF7SelectListener {

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners("schemebtn", "savebtn", "querybtn");
		// The organization F7 gets a before-select listener so its choices can be narrowed in
		// beforeF7Select.
		BasedataEdit purOrgF7 = this.getControl("org");
		purOrgF7.addBeforeF7SelectListener(this);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		initData();
	}

	@Override
	public void beforeF7Select(BeforeF7SelectEvent evt) {
		String name = evt.getProperty().getName();
		if ("org".equals(name)) {
			FormShowParameter formShowParameter = evt.getFormShowParameter();
			// The purchasing organizations the user has permission for are handed to the selection
			// form as its "range" custom parameter.
			List<Object> purOrgColl = PermissionHelper.getAllHasPermPurOrgs();
			formShowParameter.setCustomParam("range", purOrgColl);
		}
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control) evt.getSource();
		String opKey = source.getKey();
		switch (opKey) {
		case "schemebtn":
			linkToSchemePage();
			break;
		case "savebtn":
			// Saving and querying share inputLegalCheck, so neither proceeds without an
			// organization and rates that sum to 100.
			boolean result = inputLegalCheck();
			if(result) {
				linkToSaveSchemePage();
			}
            break;
		case "querybtn":
			result = inputLegalCheck();
			if(result) {
				linkToAnalysisPage();
			}
            break;
		}
	}

	@Override
	public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
		super.closedCallBack(closedCallBackEvent);
		String actionId = closedCallBackEvent.getActionId();
		// The action id "savebtn" is the one given to the save dialog by linkToSaveSchemePage.
		if ("savebtn".equals(actionId)) {
			@SuppressWarnings("unchecked")
			Map<String, String> returnData = (Map<String, String>) closedCallBackEvent.getReturnData();
			// The dialog closed without confirming returns no data.
			if (returnData == null) {
				return;
			}
			String type = returnData.get("type");
			// Only type "1" is handled; any other value leaves the form and the cache unchanged.
			if ("1".equals(type)) {// 新增方案
				String name = returnData.get("name");
				DynamicObject entity = this.getModel().getDataEntity(true);
				// An empty name or the reserved recent-scheme name shows an error and saves
				// nothing.
				boolean checkFilter = checkFilter(name);
				if(checkFilter) {
					String description = handleDescription(entity);
					String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[] { entity }, entity.getDynamicObjectType());
					// The new id and the name are cached, so the scheme list opens on this scheme
					// and the next save dialog is prefilled with the name.
					Long id = SchemeOpHelper.saveScheme(getFormKey(), name, content, description);
					this.getPageCache().put("schemeId", String.valueOf(id));
					this.getPageCache().put("name", name);
				}
			}
		}
	}
	
	/**
	 * Key of the analysis form; it also serves as the scheme type when schemes are saved and
	 * listed.
	 */
	public abstract String getFormKey();
	/**
	 * Key of this filter form, passed to the scheme list as formKey.
	 */
	public abstract String getFilterFormKey();

	/**
	 * Opens the modal save dialog prefilled with the cached scheme name, which is null until a
	 * scheme has been loaded or saved. The result comes back through closedCallBack under the
	 * action id "savebtn".
	 */
	private void linkToSaveSchemePage() {
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		formShowParameter.setFormId("mob_save_scheme");
		String name = this.getPageCache().get("name");
		formShowParameter.setCustomParam("name", name);
		CloseCallBack callBack = new CloseCallBack(this, "savebtn");
		formShowParameter.setCloseCallBack(callBack);
		formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
		this.getView().showForm(formShowParameter);
	}

	/**
	 * Records the current filter as the recent scheme for getFormKey() before opening that form in
	 * a floating window.
	 */
	private void linkToAnalysisPage() {
		DynamicObject entity = this.getModel().getDataEntity(true);
		String description = handleDescription(entity);
		String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[] { entity }, entity.getDynamicObjectType());
		SchemeOpHelper.saveRecentScheme(getFormKey(), content, description);
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		formShowParameter.setFormId(getFormKey());
		formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		this.getView().showForm(formShowParameter);
	}

	/**
	 * Builds the scheme summary from three parts joined by ";": the organization name, the two
	 * dates joined by "~", and the rates as "A:B:C=a:b:c". With rates 70, 20 and 10, the last part
	 * reads "A:B:C=70:20:10", and BigDecimal's toString keeps any scale, giving for example 70.00.
	 * Both paths that reach this method begin with a click that passed inputLegalCheck, which
	 * requires an organization.
	 */
	private String handleDescription(DynamicObject entity) {
		List<String> description = new ArrayList<>(3);
		DynamicObject orgObj = entity.getDynamicObject("org");
		description.add(orgObj.getString("name"));
		Date startDate = entity.getDate("daterange_startdate");
		Date endDate = entity.getDate("daterange_enddate");
		String startDateToString = DateUtils.getDateToString(startDate, false);
		String endDateToString = DateUtils.getDateToString(endDate, false);
		String dateToString = startDateToString + "~" + endDateToString;
		description.add(dateToString);
		BigDecimal rankARate = entity.getBigDecimal("rate_a");
		BigDecimal rankBRate = entity.getBigDecimal("rate_b");
		BigDecimal rankCRate = entity.getBigDecimal("rate_c");
		String abcRate = String.format("A:B:C=%s:%s:%s", rankARate, rankBRate, rankCRate);
		description.add(abcRate);
		return StringUtils.join(description, ";");
	}

	private void initData() {
		MobileFormShowParameter formShowParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
		Object schemeId = formShowParameter.getCustomParam("schemeId");
		// A missing or blank schemeId means a fresh filter. The organization comes from the caller
		// and the range defaults to this week's start and end dates as DateUtils gives them; the
		// rates are not set here.
		if (schemeId == null || StringUtils.isEmpty(String.valueOf(schemeId))) {
			// 解析参数
			Map<String, Object> customParams = formShowParameter.getCustomParams();
			Date thisWeekStartDate = DateUtils.getThisWeekStartDate();
			Date thisWeekEndDate = DateUtils.getThisWeekEndDate();
			this.getModel().setValue("org", customParams.get("org"));
			this.getModel().setValue("daterange_startdate", thisWeekStartDate);
			this.getModel().setValue("daterange_enddate", thisWeekEndDate);
		} else {
			DynamicObject schemeDyn = SchemeOpHelper.getSingleScheme(Long.valueOf(String.valueOf(schemeId)));
			// Loading a scheme caches its id and name, so saving again and reopening the scheme
			// list both refer to it.
			this.getPageCache().put("schemeId", String.valueOf(schemeId));
			this.getPageCache().put("name", schemeDyn.getString("schemename"));
			String scheme = schemeDyn.getString("content_tag");
			MainEntityType dataEntityType = this.getModel().getDataEntityType();
			DynamicObject filterDyn;
			// Stored content is deserialized against this form's entity type and its first object
			// is used. Empty content yields a blank entity whose values are copied instead.
			if (StringUtils.isNotEmpty(scheme)) {
				Object[] entityArr = DynamicObjectSerializeUtil.deserialize(scheme, dataEntityType);
				filterDyn = (DynamicObject) entityArr[0];
			} else {
				filterDyn = new DynamicObject(dataEntityType);
			}
			DynamicObject orgObj = filterDyn.getDynamicObject("org");
			Date startDate = filterDyn.getDate("daterange_startdate");
			Date endDate = filterDyn.getDate("daterange_enddate");
			BigDecimal rankARate = filterDyn.getBigDecimal("rate_a");
			BigDecimal rankBRate = filterDyn.getBigDecimal("rate_b");
			BigDecimal rankCRate = filterDyn.getBigDecimal("rate_c");
			// The organization is set by primary key and only when present, while the dates and
			// rates are copied even when null.
			if (orgObj != null) {
				this.getModel().setValue("org", orgObj.getPkValue());
			}
			this.getModel().setValue("daterange_startdate", startDate);
			this.getModel().setValue("daterange_enddate", endDate);
			this.getModel().setValue("rate_a", rankARate);
			this.getModel().setValue("rate_b", rankBRate);
			this.getModel().setValue("rate_c", rankCRate);
		}
	}

	private void linkToSchemePage() {
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		formShowParameter.setFormId("msmob_scheme_list");
		String schemeId = this.getPageCache().get("schemeId");
		if (StringUtils.isNotEmpty(schemeId)) {
			formShowParameter.setCustomParam("schemeId", Long.valueOf(schemeId));
		}
		formShowParameter.setCustomParam("formKey", this.getFilterFormKey());
		formShowParameter.setCustomParam("schemetype", getFormKey());
		formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		this.getView().showForm(formShowParameter);
	}

	/**
	 * 校验方案名称
	 * 
	 * @return
	 */
	private boolean checkFilter(String name) {
		if (StringUtils.isEmpty(name)) {
			this.getView().showErrorNotification(ResManager.loadKDString("名称不能为空。", "ABCAnalysisFilterPlugin_1", "scmc-mobpm-form",new Object[0]));
			return false;
		}
		// The reserved recent-scheme name from SchemeEnum cannot be used as a user scheme name.
		if (SchemeEnum.RECENT_SCHEME_NAME.getName().equals(name)) {
			this.getView().showErrorNotification(ResManager.loadKDString("名称不能为'最近方案'。", "ABCAnalysisFilterPlugin_2", "scmc-mobpm-form",new Object[0]));
			return false;
		}
		return true;
	}
	
	/**
	 * 校验组织非空及ABC类比例之和为100
	 * @return
	 */
	private boolean inputLegalCheck() {
		IDataModel model = this.getModel();
		DynamicObject org = (DynamicObject)model.getValue("org");
		if(org==null) {
			this.getView().showErrorNotification(ResManager.loadKDString("组织不能为空。", "ABCAnalysisFilterPlugin_0", "scmc-mobpm-form",new Object[0]));
			return false;
		}
		BigDecimal rateA = (BigDecimal) model.getValue("rate_a");
		BigDecimal rateB = (BigDecimal) model.getValue("rate_b");
		BigDecimal rateC = (BigDecimal) model.getValue("rate_c");
		// The three rates are added directly, so each must have a value. compareTo ignores scale,
		// so 100.00 passes. For example, 50 + 30 + 20 = 100 passes, while 50 + 30 + 15 = 95 shows
		// the error.
		BigDecimal sum = rateA.add(rateB).add(rateC);
		if (new BigDecimal("100").compareTo(sum) != 0) {
			this.getView().showErrorNotification(ResManager.loadKDString("ABC类比例之和必须等于100%。", "ABCAnalysisFilterPlugin_3", "scmc-mobpm-form",new Object[0]));
			return false;
		}
		return true;
	}

}
