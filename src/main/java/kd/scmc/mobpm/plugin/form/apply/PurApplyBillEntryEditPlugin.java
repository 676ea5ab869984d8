/*
 * Drives the mobile entry edit page for one purchase apply line. It sets whether the model number
 * is visible and whether the tax-inclusive price can be edited, and it narrows the material and
 * tax rate lookups. The current row is found by the page cache key "row", which indexes the cached
 * PC entity's entry collection. Org, bill type, business type and biz time for the filters come
 * from the model or the cached bill. A purchase change handler is registered at construction, and
 * propertyChanged also reacts to material changes.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.Arrays;
import java.util.Date;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.IPageCache;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.scmc.mobpm.business.MaterialHelper;
import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.mobpm.common.utils.FormUtils;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * @describe 采购申请单移动端分录编辑页插件类
 */
public class PurApplyBillEntryEditPlugin extends EntryEditTplPlugin implements IPurApplyPagePlugin, BeforeF7SelectListener {

    /**
     * Keys returned by getFieldKeys; the entry view page lists a shorter set without qty, baseqty,
     * baseunit, taxamount, amount, mobentryid, org and istax.
     */
    private static final String[] MODEL_FIELD_KEYS = {
            "material",
            "currencyfield",
            "amountandtax",
            "priceandtax",
            "applyqty",
            "qty",
            "unit",
            "baseqty",
            "baseunit",
            "taxamount",
            "amount",
            "reqdate",
            "billid",
            "pcentitykey",
            "mobentryid",
            "taxrateid",
            "org",
            "istax"
    };

    public PurApplyBillEntryEditPlugin() {
        registerPropertyChangedHandler(new PurChaseChangedHandler());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        // Only material and taxrateid are routed to beforeF7Select from this page; any other field
        // falls to the default case.
        FormUtils.addF7Listener(this, "material", "taxrateid");
    }

    /**
     * 返回移动端的entryEntity
     * @return 移动端entryEntity
     */
    @Override
    public String getEntryEntity() {
        return "entryentity";
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        // 设置型号是否可见
        DynamicObject material = (DynamicObject) this.getModel().getValue("material");
        // The order is: model number visibility, then price editability, then a tip when the bill
        // is not tax-inclusive.
        this.setModelNumVisible(material);
        // 新建行时，判断含税单价是否可以编辑
        this.setPriceEditable();
        // 不含税时给出提示
        this.setTaxTipNotification();
    }

    /**
     * 处理单价是否可编辑的逻辑
     */
    private void setPriceEditable() {
        // istax must hold a value here, because the cast unboxes it; when it is false, priceandtax
        // is disabled.
        boolean isTax = (boolean) this.getModel().getValue("istax");
        this.getView().setEnable(isTax, "priceandtax");
    }

    private void setTaxTipNotification() {
        boolean tax = (boolean) this.getModel().getValue("istax");
        // The tip is shown only when a new row is created, not when switching rows, since
        // goPreviousOrGoNext does not call this method.
        if (!Boolean.TRUE.equals(tax)) {
            this.getView().showTipNotification(ResManager.loadKDString("当前单据不含税，无法修改含税单价。",
                    "PurApplyBillEntryEditPlugin_1", "scmc-mobpm-form"));
        }
    }

    /**
     * f7字段选择之前回调
     * @param e 参数
     */
    @Override
    public void beforeF7Select(BeforeF7SelectEvent e) {
        IPageCache pageCache = this.getPageCache();
        // 采购组织
        DynamicObject org = (DynamicObject) this.getModel().getValue("org");
        // The model's org must be set; its pk feeds the material purchase info filter.
        Long orgId = (Long) org.getPkValue();
        DynamicObject pcEntityFromCache = EntityCacheHelper.getPcEntityFromCache(this);
        // The page cache entry "row" must be present and numeric; for example "2" selects the
        // third PC entry row.
        int rowIndex = Integer.parseInt(pageCache.get("row"));
        DynamicObject currentEntry = pcEntityFromCache.getDynamicObjectCollection(getPcEntryName()).get(rowIndex);
        // 业务类型
        DynamicObject bizType = pcEntityFromCache.getDynamicObject("biztype");
        // 单据类型
        DynamicObject billType = pcEntityFromCache.getDynamicObject("billtype");
        Long billTypeId = (billType == null) ? null : (Long)billType.getPkValue();
        String fieldKey = e.getProperty().getName();
        ListShowParameter showParameter = (ListShowParameter) e.getFormShowParameter();
        switch (fieldKey) {
            case "material":
                // 按行类型过滤物料并排序
                DynamicObject lineType = currentEntry.getDynamicObject("linetype");
                // 当行类型为空时，给出提示
                if (lineType == null) {
                    this.getView().showTipNotification(ResManager.loadKDString("未设置默认行类型。",
                            "PurApplyBillEntryEditPlugin_2", "scmc-mobpm-form"));
                    // Cancelling stops the material list from opening, so no material can be
                    // picked until the row has a line type.
                    e.setCancel(true);
                    return;
                }
                // The material filters depend on the bill type, business type and the current
                // row's line type; a missing bill or business type is passed as null.
                List<QFilter> materialFilter = MaterialHelper.getQFilterByLineType(billTypeId, (bizType == null) ? null : (Long)bizType.getPkValue(), (Long)lineType.getPkValue(), this.getPcEntityKey(), true);
                // 按采购组织过滤物料采购信息
                QFilter orgFilter = BaseDataServiceHelper.getBaseDataFilter("bd_materialpurchaseinfo", orgId);
                // When the helper returns null the org filter is dropped as well, and only the
                // sort order is applied.
                if (materialFilter != null) {
                    materialFilter.add(orgFilter);
                    showParameter.getListFilterParameter().getQFilters().addAll(materialFilter);
                }
                showParameter.getListFilterParameter().setOrderBy(BillSortType.DESC.name());
                break;
            case "taxrateid":
                // 筛选--该税率对象要在开始使用日期到失效日期这区间内
                Date bizTime = (Date) pcEntityFromCache.get("biztime");
                // 开始使用日期<=业务时间
                QFilter activeFilter = new QFilter("activedate", "<=", bizTime);
                // 失效日期>业务时间
                QFilter expFilter = new QFilter("expdate", ">", bizTime);
                // A tax rate with no expiry date counts as never expiring. Example: a rate active
                // from day 1 and expiring on day 10 is listed for a biz time from day 1 up to, but
                // not including, day 10.
                expFilter = QFilter.isNull("expdate").or(expFilter);
                // The combined filter is (expdate is null or expdate > biztime) and activedate <=
                // biztime.
                QFilter qFilter = expFilter.and(activeFilter);
                showParameter.getListFilterParameter().getQFilters().add(qFilter);
                break;
            default:
                break;
        }
    }

    public List<String> getFieldKeys() {
        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove keys.
        return Arrays.asList(MODEL_FIELD_KEYS);
    }

    /**
     * 分录上一行/下一行切换调用
     * @param key 按钮标识
     */
    @Override
    protected void goPreviousOrGoNext(String key) {
        // After switching rows, model number visibility and price editability are recomputed for
        // the row now shown; the tax tip is not repeated.
        super.goPreviousOrGoNext(key);
        // 设置型号是否可见
        DynamicObject material = (DynamicObject) this.getModel().getValue("material");
        this.setModelNumVisible(material);
        this.setPriceEditable();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        // 监听物料字段变化
        String fieldKey = e.getProperty().getName();
        ChangeData[] changeSet = e.getChangeSet();
        // Each change is checked in order; for material, the last change in the set decides the
        // visibility.
        for (ChangeData changeData : changeSet) {
            Object newValue = changeData.getNewValue();
            if (newValue == null && !"material".equals(fieldKey)) {
                // A null new value of another field ends handling of the whole change set, so any
                // later changes in it are not checked. A cleared material hides the model number.
                return;
            }
            if ("material".equals(fieldKey)) {
                DynamicObject material = (DynamicObject) newValue;
                // 设置型号是否可见
                this.setModelNumVisible(material);
            }
        }
    }

    /**
     * 设置型号是否可见
     * @param material 物料
     */
    private void setModelNumVisible(DynamicObject material) {
        // 若物料存在且型号不为空，则设置型号字段可见
        boolean isNotEmptyModelNum = material != null && StringUtils.isNotEmpty(material.getString("masterid.modelnum"));
        // Example: no material, or a material whose master data has an empty modelnum, hides the
        // model field.
        this.getView().setVisible(isNotEmptyModelNum, "model");
    }
}
