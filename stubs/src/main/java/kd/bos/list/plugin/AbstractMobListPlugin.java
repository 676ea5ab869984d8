// Stand-in for the host platform's standard mobile list: one row a bill of the bill form's entity under setFilter's filters; a tapped row opens the bill form.
package kd.bos.list.plugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;
import standin.Store;

public class AbstractMobListPlugin extends AbstractMobFormPlugin implements RowClickEventListener {

    private static final String LIST = "billlistap";

    public void setFilter(SetFilterEvent e) {
    }

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        EntryGrid grid = getControl(LIST);
        grid.addRowClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        list();
    }

    @Override
    public void refreshData() {
        list();
    }

    private void list() {
        SetFilterEvent event = new SetFilterEvent();
        setFilter(event);
        String entity = ((MobileFormView) getView()).getSpec().entity();
        List<Object> params = new ArrayList<>();
        String where = QFilter.where(entity, event.getQFilters(), params);
        List<DynamicObject> bills = Store.load(entity, where, params, "id");
        IDataModel model = getModel();
        model.beginInit();
        model.deleteEntryData(LIST);
        model.batchCreateNewEntryRow(LIST, bills.size());
        for (int row = 0; row < bills.size(); row++) {
            // This stub fills only these four fields of each row, unlike the platform's list,
            // which shows the columns its list layout defines.
            for (String field : new String[]{"id", "billno", "billstatus", "biztime"}) {
                model.setValue(field, bills.get(row).get(field), row);
            }
        }
        model.endInit();
    }

    @Override
    public void entryRowClick(RowClickEvent evt) {
        MobileFormShowParameter parameter = new MobileFormShowParameter();
        parameter.setFormId(((MobileFormView) getView()).getSpec().billForm());
        parameter.setCustomParam("pkId", getModel().getValue("id", evt.getRow()));
        parameter.getOpenStyle().setShowType(ShowType.Floating);
        getView().showForm(parameter);
    }
}
