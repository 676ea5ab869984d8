// Stand-in host: opens forms and runs their plug-ins, takes the console's commands and reports what the current form shows.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.OrgEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.list.MobileListShowParameter;
import kd.bos.list.MobileSearch;
import kd.bos.mvc.form.MobileFormView;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.org.OrgUnitServiceHelper;

public class Host {

    private final Deque<MobileFormView> forms = new ArrayDeque<>();
    private final List<String> events = new ArrayList<>();
    private final Map<MobileFormView, Map<String, String>> printed = new HashMap<>();
    private MobileFormView lastShown;

    public MobileFormView current() {
        return forms.peek();
    }

    /** Opens a form as a child of the opener; a form the host owns (no form file) is only noted, for the console's close to answer. */
    public MobileFormView open(FormShowParameter parameter, MobileFormView opener) {
        parameter.getCustomParams().replaceAll((key, value) ->
                value instanceof Date ? new SimpleDateFormat(Values.DATE_TIME).format((Date) value) : value);
        String billForm = parameter instanceof MobileListShowParameter ? ((MobileListShowParameter) parameter).getBillFormId() : null;
        FormSpec spec = billForm != null ? FormSpec.list(billForm) : FormSpec.find(parameter.getFormId());
        String shownAs = (billForm != null ? billForm + " list" : parameter.getFormId()) + " (" + parameter.getOpenStyle().getShowType() + ") " + parameter.getCustomParams();
        if (spec == null) {
            event("opened host form " + shownAs);
            if (opener != null && parameter.getCloseCallBack() != null) {
                opener.openedHostForm(parameter.getCloseCallBack());
            }
            return null;
        }
        event("opened " + shownAs);
        MobileFormView view = new MobileFormView(this, spec, parameter);
        forms.push(view);
        try {
            view.start();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return view;
    }

    public void event(String text) {
        events.add(text);
    }

    /** Runs one console command; gives back what it printed: the events, then what changed on the current form. */
    public List<String> run(String line) {
        String command = line.trim();
        List<String> out = new ArrayList<>();
        if (command.isEmpty() || command.startsWith("#")) {
            return out;
        }
        try {
            execute(command);
        } catch (RuntimeException e) {
            events.add("failed: " + describe(e));
        }
        events.forEach(event -> out.add("! " + event));
        events.clear();
        MobileFormView view = current();
        if (view != null) {
            Map<String, String> now = view.snapshot();
            Map<String, String> before = view == lastShown && !"show".equals(command) ? printed.get(view) : null;
            if (before == null) {
                out.add("[" + view.getSpec().getFormId() + "]");
            }
            now.forEach((key, value) -> {
                if (before == null || !Objects.equals(before.get(key), value)) {
                    out.add("  " + key + " = " + value);
                }
            });
            if (before != null) {
                before.keySet().stream().filter(key -> !now.containsKey(key)).forEach(key -> out.add("  " + key + " = (none)"));
            }
            printed.put(view, now);
            lastShown = view;
        }
        return out;
    }

    private void execute(String command) {
        String[] words = command.split("\\s+");
        MobileFormView view = current();
        switch (words[0]) {
            case "user":
                RequestContext.get().setUserId(Long.parseLong(words[1]));
                break;
            case "org":
                RequestContext.get().setOrgId(Long.parseLong(words[1]));
                break;
            case "open":
                MobileFormShowParameter parameter = new MobileFormShowParameter();
                parameter.setFormId(words[1]);
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    parameter.setCustomParam(pair[0], value(pair[1], false));
                }
                open(parameter, view);
                break;
            case "click":
                view.click(words[1]);
                break;
            case "set":
                FormModel model = (FormModel) view.getModel();
                if (words.length > 3) {
                    int row = Integer.parseInt(words[3]);
                    model.setFocusRow(model.entryOf(words[1]), row);
                    model.setValue(words[1], value(words[2], true), row);
                } else {
                    model.setValue(words[1], value(words[2], true));
                }
                break;
            case "f7":
                event("f7 " + words[1] + ": " + f7(view, words[1]));
                break;
            case "rowclick":
                ((EntryGrid) view.getControl(words[1])).rowClick(Integer.parseInt(words[2]));
                break;
            case "search":
                view.first(MobileSearch.class).type(command.substring("search".length()).trim());
                break;
            case "focus":
                view.first(MobileSearch.class).focus();
                break;
            case "close":
                Map<String, String> returned = new LinkedHashMap<>();
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    returned.put(pair[0], pair.length > 1 ? pair[1] : "");
                }
                boolean single = words.length == 3 && !words[2].contains("=");
                // with no data the user dismissed the form without choosing
                view.closeHostForm(words[1], words.length == 2 ? null : single ? words[2] : returned);
                break;
            case "op":
                boolean done = false;
                for (AbstractFormPlugin plugin : view.getPlugins()) {
                    done |= plugin.invokeOperation(words[1]);
                }
                if (!done) {
                    throw new IllegalArgumentException("form " + view.getSpec().getFormId() + " has no operation " + words[1]);
                }
                break;
            case "refresh":
                for (AbstractFormPlugin plugin : view.getPlugins()) {
                    if (plugin instanceof AbstractMobFormPlugin) {
                        ((AbstractMobFormPlugin) plugin).refreshData();
                    }
                }
                break;
            case "back":
                MobileFormView closed = forms.pop();
                CloseCallBack callBack = closed.getFormShowParameter().getCloseCallBack();
                if (callBack != null) {
                    callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), null));
                }
                break;
            case "show":
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    /** Opens the picker of a basedata field: the ids it offers, or that it was cancelled. */
    private static String f7(MobileFormView view, String key) {
        DataEntityProperty field = ((FormModel) view.getModel()).field(key);
        if (!"basedata".equals(field.getKind())) {
            throw new IllegalArgumentException(key + " is not a basedata field");
        }
        ListShowParameter picker = new ListShowParameter();
        picker.setFormId("bos_listf7");
        picker.getOpenStyle().setShowType(ShowType.Modal);
        BeforeF7SelectEvent event = new BeforeF7SelectEvent(field, picker);
        BasedataEdit edit = view.getControl(key);
        edit.beforeF7Select(event);
        if (event.isCancel()) {
            return "cancelled";
        }
        List<QFilter> filters = new ArrayList<>(picker.getListFilterParameter().getQFilters());
        Object range = picker.getCustomParam("range");
        if (range != null) {
            filters.add(new QFilter("id", "in", range));
        }
        if (edit instanceof OrgEdit && ((OrgEdit) edit).getOrgFunc() != null) {
            filters.add(new QFilter("id", "in", OrgUnitServiceHelper.getAllOrg(((OrgEdit) edit).getOrgFunc())));
        }
        String order = picker.getListFilterParameter().getOrderBy();
        // a bare direction orders the rows by their id
        if (order != null && order.matches("(?i)asc|desc")) {
            order = "id " + order;
        }
        return "offers " + QueryServiceHelper.queryPrimaryKeys(field.getRefEntity(), filters.toArray(new QFilter[0]), order, -1);
    }

    /** A typed value: null, true/false, a whole number (Long), a decimal, a date yyyy-MM-dd where dates are read, else the text. */
    private static Object value(String text, boolean dates) {
        if ("null".equals(text)) {
            return null;
        }
        if ("true".equals(text) || "false".equals(text)) {
            return Boolean.valueOf(text);
        }
        if (text.matches("-?\\d+")) {
            return Long.valueOf(text);
        }
        if (text.matches("-?\\d+\\.\\d+")) {
            return new BigDecimal(text);
        }
        if (dates && text.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return Values.parseDate(text);
        }
        return text;
    }

    private static String describe(Throwable e) {
        while ((e instanceof InvocationTargetException || e instanceof IllegalStateException) && e.getCause() != null) {
            e = e.getCause();
        }
        String at = "";
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().startsWith("kd.scmc.mobpm")) {
                at = " at " + frame;
                break;
            }
        }
        return e + at;
    }
}
