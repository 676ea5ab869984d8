// Stand-in host: the data model of an open form, built from its form file.
package standin;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.DynamicObjectType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.mvc.form.MobileFormView;

public class FormModel implements IDataModel {

    private final MainEntityType type;
    private final DynamicObject data;
    private final MobileFormView view;
    private final Map<String, Integer> focusRows = new HashMap<>();
    private int init;

    public FormModel(MainEntityType type, MobileFormView view) {
        this.type = type;
        this.view = view;
        this.data = new DynamicObject(type);
        applyDefaults(type, data);
    }

    private static void applyDefaults(DynamicObjectType type, DynamicObject target) {
        for (DataEntityProperty field : type.getProperties()) {
            target.set(field.getName(), Values.convert(field, field.getDefaultValue()));
        }
    }

    /** The entry that holds the field, or null for a header field. */
    public String entryOf(String key) {
        if (type.getProperty(key) != null) {
            return null;
        }
        for (String entry : type.getEntryNames()) {
            if (type.entry(entry).getProperty(key) != null) {
                return entry;
            }
        }
        throw new IllegalArgumentException("form " + type.getName() + " has no field " + key);
    }

    public boolean hasField(String key) {
        try {
            entryOf(key);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    public DataEntityProperty field(String key) {
        String entry = entryOf(key);
        return entry == null ? type.getProperty(key) : type.entry(entry).getProperty(key);
    }

    public DynamicObjectCollection rows(String entry) {
        return data.getDynamicObjectCollection(entry);
    }

    public int focusRow(String entry) {
        return focusRows.getOrDefault(entry.toLowerCase(), 0);
    }

    public void setFocusRow(String entry, int row) {
        focusRows.put(entry.toLowerCase(), row);
    }

    /** Host: shows a bill on the form: each field from the bill's property of its name, each entry from the bill's entry it shows. */
    public void load(DynamicObject bill, Function<String, String> pcEntry) {
        beginInit();
        try {
            for (DataEntityProperty field : type.getProperties()) {
                if (bill.containsProperty(field.getName())) {
                    setValue(field.getName(), bill.get(field.getName()));
                }
            }
            for (String entry : type.getEntryNames()) {
                DynamicObjectCollection lines = bill.getDynamicObjectCollection(pcEntry.apply(entry));
                if (lines == null) {
                    continue;
                }
                deleteEntryData(entry);
                batchCreateNewEntryRow(entry, lines.size());
                for (int row = 0; row < lines.size(); row++) {
                    for (DataEntityProperty field : type.entry(entry).getProperties()) {
                        DynamicObject line = lines.get(row);
                        if ("mobentryid".equals(field.getName())) {
                            setValue(field.getName(), line.getPkValue(), row);
                        } else if (line.containsProperty(field.getName())) {
                            setValue(field.getName(), line.get(field.getName()), row);
                        }
                    }
                }
            }
        } finally {
            endInit();
        }
    }

    @Override
    public Object getValue(String key) {
        String entry = entryOf(key);
        return entry == null ? data.get(key) : getValue(key, focusRow(entry));
    }

    @Override
    public Object getValue(String key, int row) {
        String entry = entryOf(key);
        if (entry == null) {
            return data.get(key);
        }
        return row < rows(entry).size() ? rows(entry).get(row).get(key) : null;
    }

    @Override
    public void setValue(String key, Object value) {
        String entry = entryOf(key);
        setValue(key, value, entry == null ? 0 : focusRow(entry));
    }

    @Override
    public void setValue(String key, Object value, int row) {
        DataEntityProperty field = field(key);
        String entry = entryOf(key);
        DynamicObject target = entry == null ? data : rows(entry).get(row);
        Object old = target.get(field.getName());
        Object converted = Values.convert(field, value);
        target.set(field.getName(), converted);
        if (init == 0 && !Values.same(old, converted)) {
            view.propertyChanged(field, row, converted);
        }
    }

    @Override
    public void beginInit() {
        init++;
    }

    @Override
    public void endInit() {
        init--;
    }

    @Override
    public void deleteEntryData(String entry) {
        rows(entry).clear();
    }

    @Override
    public int[] batchCreateNewEntryRow(String entry, int count) {
        int[] created = new int[count];
        for (int i = 0; i < count; i++) {
            applyDefaults(type.entry(entry), rows(entry).addNew());
            created[i] = rows(entry).size() - 1;
        }
        return created;
    }

    @Override
    public int getEntryRowCount(String entry) {
        return rows(entry).size();
    }

    @Override
    public DynamicObject getDataEntity() {
        return data;
    }

    /**
     * The includeEntry argument is ignored in this stub, which always returns the same data object
     * with all its entry rows, unlike the platform's model, where the argument says whether the
     * entry data is to be included.
     */
    @Override
    public DynamicObject getDataEntity(boolean includeEntry) {
        return data;
    }

    @Override
    public MainEntityType getDataEntityType() {
        return type;
    }
}
