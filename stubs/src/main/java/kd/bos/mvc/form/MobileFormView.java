// Stand-in for the host platform's mobile form view: one open form, its controls, what they show, and the events it sends its plug-ins.
package kd.bos.mvc.form;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.RefreshResultType;
import kd.bos.form.cardentry.CardEntry;
import kd.bos.form.chart.BarChart;
import kd.bos.form.chart.PieChart;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.Label;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.OrgEdit;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.MobileSearch;
import standin.FormModel;
import standin.FormSpec;
import standin.Host;
import standin.PageCache;
import standin.Values;

public class MobileFormView implements IFormView {

    private final Host host;
    private final FormSpec spec;
    private final FormShowParameter parameter;
    private final FormModel model;
    private final PageCache pageCache = new PageCache();
    private final List<AbstractFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, List<AbstractFormPlugin>> clickListeners = new HashMap<>();
    private final Map<String, String> shown = new TreeMap<>();
    private final Map<String, CloseCallBack> hostForms = new HashMap<>();

    public MobileFormView(Host host, FormSpec spec, FormShowParameter parameter) {
        this.host = host;
        this.spec = spec;
        this.parameter = parameter;
        this.model = new FormModel(spec.type(), this);
        spec.controls().forEach((key, type) -> {
            Control control = newControl(type);
            control.bind(key, this);
            controls.put(key, control);
        });
    }

    private static Control newControl(String type) {
        switch (type) {
            case "Label":
                return new Label();
            case "PieChart":
                return new PieChart();
            case "BarChart":
                return new BarChart();
            case "EntryGrid":
                return new EntryGrid();
            case "CardEntry":
                return new CardEntry();
            case "MobileSearch":
                return new MobileSearch();
            case "BasedataEdit":
                return new BasedataEdit();
            case "OrgEdit":
                return new OrgEdit();
            default:
                return new Control();
        }
    }

    /** Host: creates the form's plug-ins and runs them through opening the form. */
    public void start() throws ReflectiveOperationException {
        for (String className : spec.plugins()) {
            AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
            plugin.setView(this);
            plugins.add(plugin);
        }
        EventObject event = new EventObject(this);
        plugins.forEach(AbstractFormPlugin::initialize);
        plugins.forEach(p -> p.registerListener(event));
        plugins.forEach(p -> p.afterCreateNewData(event));
        plugins.forEach(p -> p.afterBindData(event));
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key.toLowerCase());
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            show(key + ".visible", String.valueOf(visible));
        }
    }

    @Override
    public void setEnable(Boolean enable, String... keys) {
        for (String key : keys) {
            show(key + ".enable", String.valueOf(enable));
        }
    }

    @Override
    public void showForm(FormShowParameter showParameter) {
        host.open(showParameter, this);
    }

    @Override
    public void showErrorNotification(String message) {
        // Notifications only become host events in this stub; the platform's view shows them to
        // the user on the client instead.
        host.event("error: " + message);
    }

    @Override
    public void showTipNotification(String message) {
        host.event("tip: " + message);
    }

    public void setRefreshResult(String message, int duration, RefreshResultType type) {
        host.event("refresh " + type + ": " + message);
    }

    /**
     * The updateView overloads have empty bodies in this stub, unlike the platform's view, which
     * pushes the form's pending changes to the client; here snapshot reports what the form shows.
     */
    @Override
    public void updateView() {
        // what the form shows is printed after each command
    }

    @Override
    public void updateView(String key) {
        // what the form shows is printed after each command
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IPageCache getPageCache() {
        return pageCache;
    }

    public FormSpec getSpec() {
        return spec;
    }

    public List<AbstractFormPlugin> getPlugins() {
        return plugins;
    }

    /** Host: what a control shows (visibility, text, chart), by line. */
    public void show(String line, String text) {
        shown.put(line, text);
    }

    public String shown(String line) {
        return shown.get(line);
    }

    /** Host: the form's first control of that type, or null. */
    public <T extends Control> T first(Class<T> type) {
        for (Control control : controls.values()) {
            if (type.isInstance(control)) {
                return type.cast(control);
            }
        }
        return null;
    }

    public void addClickListener(AbstractFormPlugin plugin, String key) {
        clickListeners.computeIfAbsent(key.toLowerCase(), k -> new ArrayList<>()).add(plugin);
    }

    /** Host: the user taps a control. */
    public void click(String key) {
        Control control = getControl(key);
        if (control == null) {
            throw new IllegalArgumentException("form " + spec.getFormId() + " has no control " + key);
        }
        for (AbstractFormPlugin plugin : clickListeners.getOrDefault(key.toLowerCase(), new ArrayList<>())) {
            plugin.click(new EventObject(control));
        }
    }

    public void propertyChanged(DataEntityProperty field, int row, Object newValue) {
        PropertyChangedArgs args = new PropertyChangedArgs(field, new ChangeData[]{new ChangeData(row, newValue)});
        for (AbstractFormPlugin plugin : plugins) {
            plugin.propertyChanged(args);
        }
    }

    /** Host: a form the host owns was opened with that callback; the console's close answers it. */
    public void openedHostForm(CloseCallBack callBack) {
        hostForms.put(callBack.getActionId(), callBack);
    }

    public void closeHostForm(String actionId, Object returnData) {
        CloseCallBack callBack = hostForms.remove(actionId);
        if (callBack == null) {
            throw new IllegalArgumentException("no open form answers " + actionId);
        }
        callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(actionId, returnData));
    }

    /** Host: all the form shows, a line a field, entry row or control state. */
    public Map<String, String> snapshot() {
        Map<String, String> lines = new LinkedHashMap<>();
        for (DataEntityProperty field : spec.type().getProperties()) {
            lines.put(field.getName(), Values.text(model.getValue(field.getName())));
        }
        for (String entry : spec.type().getEntryNames()) {
            List<DynamicObject> rows = model.rows(entry);
            for (int row = 0; row < rows.size(); row++) {
                List<String> values = new ArrayList<>();
                for (DataEntityProperty field : spec.type().entry(entry).getProperties()) {
                    values.add(field.getName() + "=" + Values.text(rows.get(row).get(field.getName())));
                }
                lines.put(entry + "[" + row + "]", String.join(", ", values));
            }
        }
        lines.putAll(shown);
        return lines;
    }
}
