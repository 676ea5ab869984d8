/*
 * Material ABC analysis page built on the template plugin. It supplies the material query and the
 * analysis and filter form keys. It opens the detail page with the current filter as a floating
 * form, and the scheme list as a modal form whose closing is handled under the "selectscheme"
 * action.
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

public class MaterialABCAnalysisPlugin extends ABCAnalysisTplPlugin {

    @Override
    public List<ABCAnalysisInfo> queryData(QFilter qFilter, Map<String, BigDecimal> abcRate) {
        return PurAnalysisQueryDataPlugin.queryMaterialABCAnalysisData(this.getClass().getName(),qFilter, abcRate);
    }

    @Override
    public String getFormKey() {
        return "mobpm_materialabcanalysis";
    }

    @Override
    public String getFilterFormId() {
        return "mobpm_matabcanalfilter";
    }

    @Override
    public void linkToDetailPage() {
        Map<String, Object> map = buildParams();
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        // The detail form receives the same org, date and rate parameters that the filter page
        // gets, but no scheme id.
        formShowParameter.setFormId("mobpm_matabcanaldetail");
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        formShowParameter.setCustomParams(map);
        this.getView().showForm(formShowParameter);
    }

    @Override
    public void linkToSchemePage() {
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId("frequently_scheme_list");
        // The action id must equal the one closedCallBack checks, or the chosen scheme is ignored.
        formShowParameter.setCloseCallBack(new CloseCallBack(this, "selectscheme"));
        Object schemeId = getModel().getValue("schemeid");
        // Blank scheme ids are skipped; otherwise the id is passed as a Long parsed from its
        // string form.
        if (schemeId != null && StringUtils.isNotEmpty(String.valueOf(schemeId))) {
            // 传递方案id
            formShowParameter.setCustomParam("schemeId", Long.valueOf(String.valueOf(schemeId)));
        }
        // 传递过滤表单标识
        formShowParameter.setCustomParam("formKey", "mobpm_matabcanalfilter");
        // 传递方案类型
        formShowParameter.setCustomParam("schemetype", "mobpm_materialabcanalysis");
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        this.getView().showForm(formShowParameter);
    }

}
