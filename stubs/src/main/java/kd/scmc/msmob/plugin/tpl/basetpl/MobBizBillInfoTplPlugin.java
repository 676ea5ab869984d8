// Stand-in for the host platform's mobile bill page template: the bill (PC entity) named by the billid param, or a new one, kept in a cache and shown on the mobile form; change handlers, entry pages and operations.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.form.CloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.scmc.msmob.business.helper.DataSourceConfigHelper;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.context.RowAddedContext;
import kd.scmc.msmob.business.helper.change.context.RowDeletedContext;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowAddedHandler;
import kd.scmc.msmob.business.helper.change.handler.IEntryRowDeletedHandler;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;
import standin.FormModel;
import standin.Store;

public class MobBizBillInfoTplPlugin extends AbstractMobFormPlugin implements RowClickEventListener {

    private static final String ENTRY_PAGE = "entrypage";

    protected DynamicObject[] curData;
    protected final MobBillEditabilityPlugin editabilityPlugin = new MobBillEditabilityPlugin(this);
    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();
    private final List<IEntryRowAddedHandler> rowAddedHandlers = new ArrayList<>();
    private final List<IEntryRowDeletedHandler> rowDeletedHandlers = new ArrayList<>();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    public void registerEntryRowAddedHandler(IEntryRowAddedHandler handler) {
        rowAddedHandlers.add(handler);
    }

    public void registerEntryRowDeletedHandler(IEntryRowDeletedHandler handler) {
        rowDeletedHandlers.add(handler);
    }

    /** The mobile entry that shows the bill's lines. */
    public String getEntryEntity() {
        return "entryentity";
    }

    /** The page a tapped entry row opens; none by default. */
    public String getEntryFormKey() {
        return null;
    }

    public String getEditFormId() {
        return null;
    }

    public String getViewFormId() {
        return null;
    }

    public String getPcEntityKey() {
        return ((MobileFormView) getView()).getSpec().entity();
    }

    /** Mobile entry to the bill entry it shows. */
    public Map<String, String> getDataSourceConfig() {
        Map<String, String> config = new LinkedHashMap<>();
        for (String entry : getModel().getDataEntityType().getEntryNames()) {
            config.put(entry, ((MobileFormView) getView()).getSpec().pcEntry(entry));
        }
        return config;
    }

    protected void initDataOfNewPcEntity(DynamicObject newPcEntity) {
    }

    protected void newDefaultEntryRow(DynamicObject newPcEntity) {
    }

    /** Whether the user holds the modify item on the bill's entity in the bill's org. */
    public Boolean checkModifyPermission() {
        DynamicObject org = EntityCacheHelper.getPcEntityFromCache(this).getDynamicObject("org");
        return org != null && PermissionServiceHelper.checkPermission(RequestContext.get().getCurrUserId(), (Long) org.getPkValue(),
                null, null, getPcEntityKey(), "modify") == 1;
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners("buttonedit", "buttonsave", "buttonsubmit", "buttonview", "addentry", "deleteentry");
        EntryGrid grid = getControl(getEntryEntity());
        if (grid != null) {
            grid.addRowClickListener(this);
        }
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        Object billId = getView().getFormShowParameter().getCustomParam("billid");
        if (billId != null) {
            EntityCacheHelper.putPcEntityToCache(this, Store.load(getPcEntityKey(), "id = ?", Collections.singletonList(billId), null).get(0));
        } else {
            DynamicObject newPcEntity = BusinessDataServiceHelper.newDynamicObject(getPcEntityKey());
            IDataModel model = getModel();
            model.beginInit();
            initDataOfNewPcEntity(newPcEntity);
            model.endInit();
            EntityCacheHelper.putPcEntityToCache(this, newPcEntity);
            newDefaultEntryRow(newPcEntity);
        }
        loadPcEntity(EntityCacheHelper.getPcEntityFromCache(this));
    }

    /** Host: caches the bill and shows it on the page, and on a view page the toolbar of its status. */
    public void loadPcEntity(DynamicObject pcEntity) {
        EntityCacheHelper.putPcEntityToCache(this, pcEntity);
        curData = new DynamicObject[]{pcEntity};
        setModelValue();
        if (!(this instanceof IMobBillEditable)) {
            setBillStatus();
        }
    }

    /** Shows curData's bill on the mobile form. */
    public void setModelValue() {
        Map<String, String> config = getDataSourceConfig();
        ((FormModel) getModel()).load(curData[0], entry -> DataSourceConfigHelper.getPcEntryKey(config, entry));
    }

    /** The toolbar of the status: saved, edit and submit; submitted, unsubmit and audit. */
    public void setBillStatus() {
        getView().setVisible(Boolean.FALSE, "buttonedit", "buttonsubmit", "buttonunsubmit", "buttonaudit", "buttonunaudit");
        Object billStatus = getModel().getValue("billstatus");
        if (BillStatusEnum.SAVE.getValue().equals(billStatus)) {
            getView().setVisible(Boolean.TRUE, "buttonedit", "buttonsubmit");
        } else if (BillStatusEnum.SUBMIT.getValue().equals(billStatus)) {
            getView().setVisible(Boolean.TRUE, "buttonunsubmit", "buttonaudit");
        }
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        if (this instanceof IMobBillEditable) {
            editabilityPlugin.click(evt);
        } else if ("buttonedit".equals(((Control) evt.getSource()).getKey())) {
            openBillPage(getEditFormId());
        }
    }

    void openBillPage(String formId) {
        if (formId == null) {
            return;
        }
        MobileFormShowParameter showParameter = new MobileFormShowParameter();
        showParameter.setFormId(formId);
        showParameter.setCustomParam("billid", EntityCacheHelper.getPcEntityFromCache(this).getPkValue());
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        getView().showForm(showParameter);
    }

    @Override
    public void entryRowClick(RowClickEvent evt) {
        if (getEntryFormKey() == null) {
            return;
        }
        MobileFormShowParameter showParameter = new MobileFormShowParameter();
        showParameter.setFormId(getEntryFormKey());
        showParameter.setCustomParam("billid", EntityCacheHelper.getPcEntityFromCache(this).getPkValue());
        showParameter.setCustomParam("pcentitykey", getPcEntityKey());
        showParameter.setCustomParam("row", evt.getRow());
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        showParameter.setCloseCallBack(new CloseCallBack(this, ENTRY_PAGE));
        getView().showForm(showParameter);
    }

    @Override
    public void closedCallBack(ClosedCallBackEvent closedCallBackEvent) {
        super.closedCallBack(closedCallBackEvent);
        if (ENTRY_PAGE.equals(closedCallBackEvent.getActionId())) {
            loadPcEntity(EntityCacheHelper.getPcEntityFromCache(this));
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        if (pcEntity == null || propertyChangedHandlers.isEmpty()) {
            return;
        }
        String field = e.getProperty().getName();
        boolean main = ((FormModel) getModel()).entryOf(field) == null;
        for (ChangeData change : e.getChangeSet()) {
            PropertyChangedContext context = new PropertyChangedContext(main, field, change.getNewValue(), pcEntryKey(), change.getRowIndex(), pcEntity);
            for (IPropertyChangedHandler handler : propertyChangedHandlers) {
                handler.onPropertyChanged(context);
            }
            pcEntity = context.getCalculatedResult();
        }
        loadPcEntity(pcEntity);
    }

    private String pcEntryKey() {
        return DataSourceConfigHelper.getPcEntryKey(getDataSourceConfig(), getEntryEntity());
    }

    void addEntryRow() {
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        DynamicObjectCollection lines = pcEntity.getDynamicObjectCollection(pcEntryKey());
        DynamicObject line = lines.addNew();
        line.set("id", DB.genLongId(pcEntryKey()));
        line.set("seq", lines.size());
        RowAddedContext context = new RowAddedContext(pcEntity, pcEntryKey(), line);
        for (IEntryRowAddedHandler handler : rowAddedHandlers) {
            handler.onEntryRowAdded(context);
        }
        loadPcEntity(context.getCalculatedResult());
    }

    /** Deletes the entry row last tapped, else the last row. */
    void deleteEntryRow() {
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        DynamicObjectCollection lines = pcEntity.getDynamicObjectCollection(pcEntryKey());
        int[] selected = ((EntryGrid) getControl(getEntryEntity())).getSelectRows();
        int row = selected.length > 0 ? selected[0] : lines.size() - 1;
        if (row < 0 || row >= lines.size()) {
            return;
        }
        RowDeletedContext context = new RowDeletedContext(pcEntity, pcEntryKey(), lines.get(row));
        for (IEntryRowDeletedHandler handler : rowDeletedHandlers) {
            handler.onEntryRowDeleted(context);
        }
        loadPcEntity(context.getCalculatedResult());
    }

    /** Runs the operation plug-in the form names for that key on the cached bill, then afterDoOperation. */
    @Override
    public boolean invokeOperation(String operateKey) {
        String opClass = ((MobileFormView) getView()).getSpec().op(operateKey);
        if (opClass == null) {
            return false;
        }
        OperationResult result;
        try {
            BillTplSaveOp op = (BillTplSaveOp) Class.forName(opClass).getDeclaredConstructor().newInstance();
            result = op.execute(EntityCacheHelper.getPcEntityFromCache(this));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        afterDoOperation(new AfterDoOperationEventArgs(operateKey, result));
        return true;
    }
}
