/*
 * Drives a mobile filter form for a timely receipt rate query, holding an organisation and a date
 * range. When the form is created, it is filled from a saved scheme whose id arrives as a show
 * parameter, or else from defaults. Three buttons are handled: one opens the scheme list, one
 * saves a named scheme, and one runs the query. Saving opens a modal name dialog, and its close
 * callback serializes the form entity into a scheme. Querying stores the entity as the recent
 * scheme and then opens the analysis form. The page cache keys "schemeId" and "name" carry the
 * current scheme between these steps.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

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
 * 到货及时率查询过滤条件插件
 */
public class TimelyReceiptRateFilterPlugin extends AbstractMobFormPlugin implements BeforeF7SelectListener {

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // These keys must match the cases in click, or the buttons do nothing.
        this.addClickListeners("schemebtn", "savebtn", "querybtn");
        BasedataEdit purOrgF7 = getControl("org");
        // Registering this plugin on the org field makes beforeF7Select run before the
        // organisation picker opens.
        purOrgF7.addBeforeF7SelectListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // Filling the model here populates the filter fields before the user first sees the form.
        initData();
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        Control source = (Control) evt.getSource();
        String opKey = source.getKey();
        switch (opKey) {
        case "schemebtn":
            this.linkToSchemePage();
            break;
        case "savebtn":
            // Both save and query require an organisation, because handleDescription reads the org
            // name without a null check.
            boolean checkResult = this.inputLegalCheck();
            if (checkResult) {
                this.saveSchemeOp();
            }
            break;
        case "querybtn":
            checkResult = this.inputLegalCheck();
            if (checkResult) {
                this.linkToAnalysisPage();
            }
            break;

        default:
            break;
        }
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        String actionId = closedCallBackEvent.getActionId();
        // This action id is the one given to the CloseCallBack in saveSchemeOp, so only the
        // save-name dialog reaches this branch.
        if ("savebtn".equals(actionId)) {
            @SuppressWarnings("unchecked")
            Map<String, String> returnData = (Map<String, String>) closedCallBackEvent.getReturnData();
            // The dialog closed without confirming returns no data.
            if (returnData == null) {
                return;
            }
            String type = returnData.get("type");
            // Only a return type of "1" saves; any other type, or a missing type, leaves the
            // scheme untouched.
            if ("1".equals(type)) {
                String name = returnData.get("name");
                DynamicObject entity = this.getModel().getDataEntity(true);
                boolean checkFilter = this.checkFilter(name);
                if (checkFilter) {
                    String description = this.handleDescription(entity);
                    // The entity is serialized as a one-element array; initData deserializes it
                    // and takes index 0.
                    String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[] {entity},
                            entity.getDynamicObjectType());
                    Long id = SchemeOpHelper.saveScheme("mobpm_timelyreceiptrate", name, content, description);
                    // Caching the id and name lets a later save prefill the same name and lets the
                    // scheme list receive the current scheme id.
                    this.getPageCache().put("schemeId", String.valueOf(id));
                    this.getPageCache().put("name", name);
                }
            }
        }
    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent evt) {
        String name = evt.getProperty().getName();
        if ("org".equals(name)) {
            FormShowParameter formShowParameter = evt.getFormShowParameter();
            // The picker's "range" parameter is set to the purchase organisations returned by the
            // permission helper.
            List<Object> purOrgColl = PermissionHelper.getAllHasPermPurOrgs();
            formShowParameter.setCustomParam("range", purOrgColl);
        }
    }

    private void initData() {
        MobileFormShowParameter formShowParameter = (MobileFormShowParameter) this.getView().getFormShowParameter();
        Object schemeId = formShowParameter.getCustomParam("schemeId");
        // The id is read as an Object and converted through its string form, so a non-numeric
        // value makes Long.valueOf throw NumberFormatException.
        if (schemeId != null && !StringUtils.isEmpty(String.valueOf(schemeId))) {
            DynamicObject schemeDyn = SchemeOpHelper.getSingleScheme(Long.valueOf(String.valueOf(schemeId)));
            this.getPageCache().put("schemeId", String.valueOf(schemeId));
            this.getPageCache().put("name", schemeDyn.getString("schemename"));
            String scheme = schemeDyn.getString("content_tag");
            MainEntityType dataEntityType = this.getModel().getDataEntityType();
            DynamicObject filterDyn;
            // A scheme with empty content yields a blank entity, so the org is left as is and both
            // dates are set to null.
            if (StringUtils.isNotEmpty(scheme)) {
                Object[] entityArr = DynamicObjectSerializeUtil.deserialize(scheme, dataEntityType);
                filterDyn = (DynamicObject) entityArr[0];
            } else {
                filterDyn = new DynamicObject(dataEntityType);
            }
            DynamicObject org = filterDyn.getDynamicObject("org");
            Date startDate = filterDyn.getDate("daterange_startdate");
            Date endDate = filterDyn.getDate("daterange_enddate");
            // The org is set by primary key only when present, but the dates are always written,
            // even when they are null.
            if (org != null) {
                this.getModel().setValue("org", org.getPkValue());
            }
            this.getModel().setValue("daterange_startdate", startDate);
            this.getModel().setValue("daterange_enddate", endDate);
        } else {
            // 默认值
            Date thisWeekStartDate = DateUtils.getThisWeekStartDate();
            Date thisWeekEndDate = DateUtils.getThisWeekEndDate();
            this.getModel().setValue("org", formShowParameter.getCustomParam("org"));
            this.getModel().setValue("daterange_startdate", thisWeekStartDate);
            this.getModel().setValue("daterange_enddate", thisWeekEndDate);
        }
    }

    private void linkToSchemePage() {
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId("msmob_scheme_list");
        String schemeId = this.getPageCache().get("schemeId");
        // The scheme id is passed only after a scheme was loaded or saved on this page.
        if (StringUtils.isNotEmpty(schemeId)) {
            formShowParameter.setCustomParam("schemeId", Long.valueOf(schemeId));
        }
        // The list form receives this filter's form key and scheme type, so that it can find and
        // reopen schemes of this kind.
        formShowParameter.setCustomParam("formKey", "mobpm_timelyrecratefilter");
        formShowParameter.setCustomParam("schemetype", "mobpm_timelyreceiptrate");
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        this.getView().showForm(formShowParameter);
    }

    private void saveSchemeOp() {
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId("mob_save_scheme");
        // The name is null until a scheme is loaded or saved, so the first save opens the dialog
        // with no name.
        String name = this.getPageCache().get("name");
        formShowParameter.setCustomParam("name", name);
        // Closing the dialog calls back closedCallBack on this plugin with action id "savebtn".
        CloseCallBack callBack = new CloseCallBack(this, "savebtn");
        formShowParameter.setCloseCallBack(callBack);
        formShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        this.getView().showForm(formShowParameter);
    }

    private void linkToAnalysisPage() {
        // The current filter values are captured for the recent scheme before the analysis form
        // opens.
        DynamicObject entity = this.getModel().getDataEntity(true);
        // 保存最近方案
        String description = this.handleDescription(entity);
        String content = DynamicObjectSerializeUtil.serialize(new DynamicObject[] {entity},
                entity.getDynamicObjectType());
        // The recent scheme is saved under the same scheme type used for named schemes.
        SchemeOpHelper.saveRecentScheme("mobpm_timelyreceiptrate", content, description);
        // 跳转
        MobileFormShowParameter formShowParameter = new MobileFormShowParameter();
        formShowParameter.setFormId("mobpm_timelyreceiptrate");
        formShowParameter.getOpenStyle().setShowType(ShowType.Floating);
        this.getView().showForm(formShowParameter);
    }

    private String handleDescription(DynamicObject entity) {
        // Builds "orgname;start~end". For example, org "East" with formatted dates S and E gives
        // "East;S~E". The org must not be null.
        List<String> description = new ArrayList<>(2);
        DynamicObject org = entity.getDynamicObject("org");
        description.add(org.getString("name"));
        Date startDate = entity.getDate("daterange_startdate");
        Date endDate = entity.getDate("daterange_enddate");
        String startDateToString = DateUtils.getDateToString(startDate, false);
        String endDateToString = DateUtils.getDateToString(endDate, false);
        String dateToString = startDateToString + "~" + endDateToString;
        description.add(dateToString);
        return StringUtils.join(description, ";");
    }

    private boolean checkFilter(String name) {
        // This rejects empty names and the reserved recent-scheme name, so a named scheme cannot
        // take the name of the one saved on each query.
        if (StringUtils.isEmpty(name)) {
            this.getView()
                    .showErrorNotification(ResManager.loadKDString("名称不能为空。", "ABCAnalysisFilterPlugin_1", "scmc-mobpm-form"));
            return false;
        }
        if (SchemeEnum.RECENT_SCHEME_NAME.getName().equals(name)) {
            this.getView().showErrorNotification(
                    ResManager.loadKDString("名称不能为'最近方案'。", "ABCAnalysisFilterPlugin_2", "scmc-mobpm-form"));
            return false;
        }
        return true;
    }

    /**
     * Only the organisation is checked; null dates pass and reach DateUtils.getDateToString
     * unchanged.
     */
    private boolean inputLegalCheck() {
        IDataModel model = this.getModel();
        DynamicObject org = (DynamicObject) model.getValue("org");
        if (org == null) {
            this.getView().showErrorNotification(ResManager.loadKDString("组织不能为空。", "ABCAnalysisFilterPlugin_0", "scmc-mobpm-form"));
            return false;
        }
        return true;
    }

}
