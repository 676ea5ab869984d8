/*
 * Supplier ABC report page whose data comes from the shared supplier ABC query, with overrides
 * naming the report and filter form keys. The detail page opens floating with the parameters from
 * buildParams. The scheme list opens modal and reports back through the selectscheme callback.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.orm.query.QFilter;
import kd.scmc.mobpm.pojo.ABCAnalysisInfo;

import org.apache.commons.lang3.StringUtils;

/**
 * 供应商ABC分析
 *
 */
public class SupplierABCAnalysisPlugin extends ABCAnalysisTplPlugin {

	/**
	 * .重写ABCAnalysisTplPlugin的queryData方法
	 *
	 * @param qFilter
	 *            查询条件
	 * @param abcRate 阈值比率
	 */
	@Override
	public List<ABCAnalysisInfo> queryData(QFilter qFilter, Map<String, BigDecimal> abcRate) {
		return PurAnalysisQueryDataPlugin.querySupplierABCAnalysisData(this.getClass().getName(), qFilter, abcRate);
	}

	@Override
	public String getFormKey() {
		return "mobpm_supplierabcanalysis";
	}

	@Override
	public String getFilterFormId() {
		return "mobpm_supabcanalfilter";
	}

	@Override
	public void linkToDetailPage() {
		// Parameters built by the base template become the detail form's custom parameters.
		Map<String, Object> map = buildParams();
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		formShowParameter.setFormId("mobpm_supabcanaldetail");
		// 以弹层的形式打开页面
		formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
		formShowParameter.setCustomParams(map);
		this.getView().showForm(formShowParameter);
	}

	@Override
	public void linkToSchemePage() {
		MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
		formShowParameter.setFormId("frequently_scheme_list");
		formShowParameter.setCloseCallBack(new CloseCallBack(this, "selectscheme"));
		Object schemeId = getModel().getValue("schemeid");
		// A scheme id is passed only when schemeid holds a non-empty value, and its text must
		// parse as a long.
		if (schemeId != null && StringUtils.isNotEmpty(String.valueOf(schemeId))) {
			formShowParameter.setCustomParam("schemeId", Long.valueOf(String.valueOf(schemeId)));
		}
		// formKey and schemetype match getFilterFormId and getFormKey, so the listed schemes
		// belong to this report.
		formShowParameter.setCustomParam("formKey", "mobpm_supabcanalfilter");
		formShowParameter.setCustomParam("schemetype","mobpm_supplierabcanalysis");
		formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
		getView().showForm(formShowParameter);
	}

}
