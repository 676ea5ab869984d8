// Stand-in for the host platform's mobile entry page template: one line of the cached bill (the row param), previous/next, field changes through the handlers.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.mvc.form.MobileFormView;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.business.helper.change.context.PropertyChangedContext;
import kd.scmc.msmob.business.helper.change.handler.IPropertyChangedHandler;
import standin.FormModel;

public abstract class EntryEditTplPlugin extends AbstractMobFormPlugin {

    private static final String PREVIOUS = "goupop";
    private static final String NEXT = "godownuo";

    private final List<IPropertyChangedHandler> propertyChangedHandlers = new ArrayList<>();

    public abstract String getEntryEntity();

    /** The fields the page shows of the line (or of the bill where the line has no such field). */
    public abstract List<String> getFieldKeys();

    public void registerPropertyChangedHandler(IPropertyChangedHandler handler) {
        propertyChangedHandlers.add(handler);
    }

    public String getPcEntityKey() {
        return ((MobileFormView) getView()).getSpec().entity();
    }

    public String getPcEntryName() {
        return ((MobileFormView) getView()).getSpec().pcEntry(getEntryEntity());
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners(PREVIOUS, NEXT);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        getPageCache().put("row", String.valueOf((Object) getView().getFormShowParameter().getCustomParam("row")));
        loadRow();
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        String key = ((Control) evt.getSource()).getKey();
        if (PREVIOUS.equals(key) || NEXT.equals(key)) {
            goPreviousOrGoNext(key);
        }
    }

    /** Moves to the line before or after, within the bill's lines. */
    protected void goPreviousOrGoNext(String key) {
        int lines = EntityCacheHelper.getPcEntityFromCache(this).getDynamicObjectCollection(getPcEntryName()).size();
        int row = Integer.parseInt(getPageCache().get("row")) + (PREVIOUS.equals(key) ? -1 : 1);
        getPageCache().put("row", String.valueOf(Math.max(0, Math.min(lines - 1, row))));
        loadRow();
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        if (pcEntity == null || propertyChangedHandlers.isEmpty()) {
            return;
        }
        String field = e.getProperty().getName();
        int row = Integer.parseInt(getPageCache().get("row"));
        boolean main = !pcEntity.getDynamicObjectCollection(getPcEntryName()).get(row).containsProperty(field);
        for (ChangeData change : e.getChangeSet()) {
            PropertyChangedContext context = new PropertyChangedContext(main, field, change.getNewValue(), getPcEntryName(), row, pcEntity);
            for (IPropertyChangedHandler handler : propertyChangedHandlers) {
                handler.onPropertyChanged(context);
            }
            pcEntity = context.getCalculatedResult();
        }
        EntityCacheHelper.putPcEntityToCache(this, pcEntity);
        loadRow();
    }

    private void loadRow() {
        DynamicObject pcEntity = EntityCacheHelper.getPcEntityFromCache(this);
        DynamicObject line = pcEntity.getDynamicObjectCollection(getPcEntryName()).get(Integer.parseInt(getPageCache().get("row")));
        FormModel model = (FormModel) getModel();
        model.beginInit();
        for (String key : getFieldKeys()) {
            if (!model.hasField(key)) {
                continue;
            }
            Object value;
            if ("billid".equals(key)) {
                value = pcEntity.getPkValue();
            } else if ("pcentitykey".equals(key)) {
                value = getPcEntityKey();
            } else if ("mobentryid".equals(key)) {
                value = line.getPkValue();
            } else {
                value = line.containsProperty(key) ? line.get(key) : pcEntity.get(key);
            }
            model.setValue(key, value);
        }
        model.endInit();
    }
}
