// Stand-in for the host platform's mobile bill list template: the form entity's bills under getFilters(), the date range and status fields, in getSortMap() order.
package kd.scmc.msmob.plugin.tpl.basetpl;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;
import kd.scmc.msmob.common.enums.BillSortType;
import kd.scmc.msmob.pojo.FilterCondition;
import standin.FormModel;
import standin.Store;
import standin.Values;

public abstract class MobBillListTplPlugin extends AbstractMobFormPlugin implements RowClickEventListener {

    private static final String LIST = "entryentity";
    private static final String START_DATE = "daterangefield_startdate";
    private static final String END_DATE = "daterangefield_enddate";
    private static final String STATUS = "combofield";

    private List<DynamicObject> bills = new ArrayList<>();

    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        addClickListeners("btnnew");
        EntryGrid list = getControl(LIST);
        list.addRowClickListener(this);
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        IDataModel model = getModel();
        model.beginInit();
        getInitFilterInfo().forEach(model::setValue);
        model.endInit();
        query();
    }

    /** Initial values of the filter fields, by field. */
    protected Map<String, Object> getInitFilterInfo() {
        return new HashMap<>();
    }

    /** The order of the bills: field to direction. */
    protected Map<String, BillSortType> getSortMap() {
        return new LinkedHashMap<>();
    }

    /** The conditions of the list: the date range on biztime and the status filter, where set. */
    public List<FilterCondition> getFilters() {
        List<FilterCondition> filters = new ArrayList<>();
        IDataModel model = getModel();
        if (model.getValue(START_DATE) != null) {
            filters.add(new FilterCondition("biztime", ">=", model.getValue(START_DATE)));
        }
        if (model.getValue(END_DATE) != null) {
            filters.add(new FilterCondition("biztime", "<=", model.getValue(END_DATE)));
        }
        if (!"".equals(model.getValue(STATUS))) {
            filters.add(new FilterCondition("billstatus", "=", model.getValue(STATUS)));
        }
        return filters;
    }

    /** Fills each row from its bill: the bill's id, and each field the bill has. */
    public void setModelValue() {
        FormModel model = (FormModel) getModel();
        for (int row = 0; row < bills.size(); row++) {
            DynamicObject bill = bills.get(row);
            for (String field : fields()) {
                if ("billid".equals(field)) {
                    model.setValue(field, bill.getPkValue(), row);
                } else if (bill.containsProperty(field)) {
                    model.setValue(field, bill.get(field), row);
                }
            }
        }
    }

    /** Shows in each row the names its bill's entry lines hold in those fields, joined. */
    public void summaryFields(String... fields) {
        for (int row = 0; row < bills.size(); row++) {
            DynamicObject bill = bills.get(row);
            for (String field : fields) {
                Set<String> names = new LinkedHashSet<>();
                for (String entry : bill.getDynamicObjectType().getEntryNames()) {
                    for (DynamicObject line : bill.getDynamicObjectCollection(entry)) {
                        Object name = line.containsProperty(field + ".name") ? line.get(field + ".name") : line.get(field);
                        names.add(Values.text(name));
                    }
                }
                getModel().setValue(field, String.join(", ", names), row);
            }
        }
    }

    public void setFilterKeyPrompt(String filterKey, String prompt) {
        ((MobileFormView) getView()).show(filterKey + ".prompt", prompt);
    }

    public void setViewPageShowParameter(MobileFormShowParameter showParameter) {
        if (this instanceof IMobPagePlugin) {
            showParameter.setFormId(((IMobPagePlugin) this).getBillViewFormKey());
        }
    }

    public void setEditPageShowParameter(MobileFormShowParameter showParameter) {
        if (this instanceof IMobPagePlugin) {
            showParameter.setFormId(((IMobPagePlugin) this).getBillEditFormKey());
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        super.propertyChanged(e);
        String field = e.getProperty().getName();
        if (START_DATE.equals(field) || END_DATE.equals(field) || STATUS.equals(field)) {
            query();
        }
    }

    @Override
    public void refreshData() {
        query();
    }

    @Override
    public void click(EventObject evt) {
        super.click(evt);
        if ("btnnew".equals(((Control) evt.getSource()).getKey())) {
            MobileFormShowParameter showParameter = new MobileFormShowParameter();
            showParameter.setCustomParam("org", getView().getFormShowParameter().getCustomParam("org"));
            showParameter.getOpenStyle().setShowType(ShowType.Floating);
            setEditPageShowParameter(showParameter);
            getView().showForm(showParameter);
        }
    }

    @Override
    public void entryRowClick(RowClickEvent evt) {
        MobileFormShowParameter showParameter = new MobileFormShowParameter();
        showParameter.setCustomParam("billid", bills.get(evt.getRow()).getPkValue());
        showParameter.getOpenStyle().setShowType(ShowType.Floating);
        setViewPageShowParameter(showParameter);
        getView().showForm(showParameter);
    }

    private List<String> fields() {
        List<String> fields = new ArrayList<>();
        ((FormModel) getModel()).getDataEntityType().entry(LIST).getProperties().forEach(p -> fields.add(p.getName()));
        return fields;
    }

    private void query() {
        String entity = ((MobileFormView) getView()).getSpec().entity();
        List<QFilter> filters = new ArrayList<>();
        for (FilterCondition condition : getFilters()) {
            filters.add(new QFilter(condition.getFieldName(), condition.getCompareType(), condition.getValue()));
        }
        List<Object> params = new ArrayList<>();
        String where = QFilter.where(entity, filters, params);
        List<String> order = new ArrayList<>();
        getSortMap().forEach((field, type) -> order.add(Store.column(entity, field) + " " + type.name()));
        order.add("id");
        bills = Store.load(entity, where, params, String.join(", ", order));
        IDataModel model = getModel();
        model.beginInit();
        model.deleteEntryData(LIST);
        model.batchCreateNewEntryRow(LIST, bills.size());
        setModelValue();
        model.endInit();
    }
}
