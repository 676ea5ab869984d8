/*
 * Drives the purchase apply bill's mobile edit page, which works on a backing PC entity held in
 * the entity cache and loads it onto the mobile page. A new bill takes its org from the page's
 * custom parameter, and the remote pm service fills its defaults. Each new default entry row gets
 * an id and seq before the service extends it, and the returned entity is then reloaded into the
 * page. The business type lookup is limited to types allowed for the cached bill's bill type.
 * After a save it fills a blank bill number and may take a modify lock; after a submit it
 * refreshes the model from the cache.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.operate.MutexHelper;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.mpscmm.msbd.business.helper.BizTypeHelper;
import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.mobpm.business.PurChaseDeleteHandler;
import kd.scmc.mobpm.common.utils.FormUtils;
import kd.scmc.mobpm.plugin.form.apply.handler.PurChaseAddRowHandler;
import kd.scmc.msmob.business.helper.DataSourceConfigHelper;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.DataSourceHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * @describe 采购申请单移动端编辑页插件类
 */
public class PurApplyBillEditPlugin extends MobPushTargetBillInfoPlugin implements IPurApplyPagePlugin, IMobBillEditable, BeforeF7SelectListener {

    /**
     * The three handlers cover field changes, entry row deletion and entry row addition on this
     * page.
     */
    public PurApplyBillEditPlugin(){
        registerPropertyChangedHandler(new PurChaseChangedHandler());
        registerEntryRowDeletedHandler(new PurChaseDeleteHandler());
        // 分录新增行
        registerEntryRowAddedHandler(new PurChaseAddRowHandler());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Registering as F7 listener on biztype is what routes that field's lookups into
        // beforeF7Select below.
        FormUtils.addF7Listener(this, "biztype");
    }

    @Override
    public String getEntryFormKey() {
        // getEntryEditFormKey is not overridden here, so this resolves to mobpm_purapplyentryedit
        // for any entry entity.
        return getEntryEditFormKey(this.getEntryEntity());
    }

    @Override
    public void click(EventObject e) {
        // 点击事件交由可编辑性插件处理
        this.editabilityPlugin.click(e);
    }

    @Override
    protected void initDataOfNewPcEntity(DynamicObject newPcEntity) {
        // 初始化组织
        IDataModel model = this.getModel();
        // The org is set on the mobile model first and then read back from the model onto the PC
        // entity, so the PC entity gets the model's stored value rather than the raw parameter.
        MobileFormShowParameter param = (MobileFormShowParameter) this.getView().getFormShowParameter();
        // 组织
        Object orgId = param.getCustomParam("org");
        model.setValue("org", orgId);
        newPcEntity.set("org", getModel().getValue("org"));
        // The return value of the service call is ignored, so only changes it makes to the passed
        // entity itself take effect.
        DispatchServiceHelper.invokeBizService("scmc", "pm", "PurService4Mobile", "createNewData4Mob", new Object[]{newPcEntity});
    }

    @Override
    protected void newDefaultEntryRow(DynamicObject newPcEntity) {
        super.newDefaultEntryRow(newPcEntity);
        // 拿到分录对应的实体标识
        String pcEntryKey = DataSourceConfigHelper.getPcEntryKey(this.getDataSourceConfig(), this.getEntryEntity());
        DynamicObjectCollection pcEntryCollection = newPcEntity.getDynamicObjectCollection(pcEntryKey);
        // The row count is read after addNew, so it includes the new row: with two existing rows
        // the new one gets seq 3, making seq 1-based.
        DynamicObject newPcEntryRow = pcEntryCollection.addNew();
        int currentEntryRowCount = pcEntryCollection.getRowCount();
        // 获取新行的id值
        long generatedNewEntryId = DB.genLongId(pcEntryKey);
        newPcEntryRow.set("id", generatedNewEntryId);
        if (newPcEntryRow.containsProperty("seq")) {
            newPcEntryRow.set("seq", currentEntryRowCount);
        }
        // The capacity of 12 is only an initial size; the list holds just the one new id.
        List<Long> entryIdList = new ArrayList<>(12);
        // addRow4Mob returns the PC entity to use from then on, and that returned object, not the
        // local one, is what updateEntityCache reloads into the page.
        entryIdList.add(generatedNewEntryId);
        // 分录新增行拓展方法
        newPcEntity = (DynamicObject)DispatchServiceHelper.invokeBizService("scmc", "pm", "PurService4Mobile", "addRow4Mob", new Object[]{newPcEntity, pcEntryKey, entryIdList});
        // 更新缓存
        MainEntityType mainEntityType = MetadataServiceHelper.getDataEntityType(this.getPcEntityKey());
        // 更新entityCache数据
        this.updateEntityCache(mainEntityType, newPcEntity);
    }

    /**
     * Nothing is reloaded when the service returned null or the entity type metadata was not
     * found; the entity type is used only for this check.
     */
    private void updateEntityCache(MainEntityType dataEntityType, DynamicObject pcEntity) {
        if (pcEntity == null || dataEntityType == null) {
            return;
        }

        DataSourceHelper.loadPcEntityToMobilePage(this, pcEntity, true);
    }

    @Override
    public String getViewFormId() {
        // The view page opened from this edit page is mobpm_purapplybillview from
        // IPurApplyPagePlugin.
        return this.getBillViewFormKey();
    }

    /**
     * f7字段选择之前回调
     * @param e 参数
     */
    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        // The PC entity must already be in the entity cache, since billtype is read from it before
        // the field is checked.
        String fieldKey = e.getProperty().getName();
        DynamicObject pcEntityFromCache = EntityCacheHelper.getPcEntityFromCache(this);
        DynamicObject billType = pcEntityFromCache.getDynamicObject("billtype");
        ListShowParameter showParameter = (ListShowParameter)e.getFormShowParameter();
        String formId  = getPcEntityKey();
        switch (fieldKey) {
            case "biztype":
                // 动态配置单据对应的业务类型
                Long billTypeId = (billType == null) ? null : (Long)billType.getPkValue();
                List<Long> bizTypeIds = BizTypeHelper.getAllBizTypes(formId, billTypeId, "pm_billtypeparameter");
                // When the helper returns null the lookup stays unfiltered; an empty list still
                // adds an id-in filter with no ids.
                if (bizTypeIds != null) {
                    QFilter bizTypeFilter = new QFilter("id", "in", bizTypeIds);
                    showParameter.getListFilterParameter().getQFilters().add(bizTypeFilter);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 操作执行后事件
     * @param args 参数
     */
    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {

        OperationResult operationResult = args.getOperationResult();
        String operateKey = args.getOperateKey();
        switch (operateKey) {
            case "save" :
                // 编辑状态下保存后，给单据编号赋值
                if (operationResult.isSuccess()) {
                    this.setBillNo(operationResult);
                    // Only after a successful save, and only when modify permission is granted, is
                    // the modify mutex requested for this view on the first saved pk id.
                    Boolean isModify = checkModifyPermission();
                    if (Boolean.TRUE.equals(isModify)) {
                        // 申请单据修改锁
                        StringBuilder errMsg = new StringBuilder();
                        Object pkId = operationResult.getSuccessPkIds().get(0);
                        MutexHelper.require(this.getView(), getPcEntityKey(), pkId, "modify", Boolean.TRUE, errMsg);
                    }
                }
                break;
            case "submit":
                // Submit does not check success; the model is refreshed from the cached PC entity
                // either way.
                this.updateModelValue();
                break;
            default:
                break;
        }
        // The base handling runs after the bill number, lock and model updates above.
        super.afterDoOperation(args);
    }

    /**
     * 使用缓存中的单据数据刷新页面模型
     */
    private void updateModelValue () {
        // curData is replaced with a one-element array holding the cached entity before
        // setModelValue is called.
        DynamicObject pcEntityCache = EntityCacheHelper.getPcEntityFromCache(this);
        this.curData = new DynamicObject[]{pcEntityCache};
        this.setModelValue();
    }

    private void setBillNo(OperationResult operationResult) {
        // Only an empty-string billno is overwritten; null or an existing number is kept. Example:
        // a saved pk of 123 is looked up as key "123" in the bill number map.
        if ("".equals(this.getModel().getValue("billno"))) {
            String pcId = operationResult.getSuccessPkIds().get(0).toString();
            String billNo = operationResult.getBillNos().get(pcId);
            this.getModel().setValue("billno", billNo);
        }
    }
}
