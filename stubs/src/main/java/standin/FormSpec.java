// Stand-in host: a form file (forms/FORMID.properties on the classpath) as the host reads it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.DynamicObjectType;
import kd.bos.entity.MainEntityType;

public final class FormSpec {

    private final String formId;
    private final Properties properties;
    private final MainEntityType type;
    private final Map<String, String> controls = new LinkedHashMap<>();

    private FormSpec(String formId, Properties properties) {
        this.formId = formId;
        this.properties = properties;
        this.type = new MainEntityType(formId);
        addFields(type, properties.getProperty("fields", ""));
        for (String key : properties.stringPropertyNames()) {
            if (key.startsWith("entry.")) {
                String entry = key.substring("entry.".length());
                addFields(type.entry(entry), properties.getProperty(key));
                controls.put(entry.toLowerCase(), "EntryGrid");
            }
        }
        for (DataEntityProperty field : type.getProperties()) {
            boolean basedata = "basedata".equals(field.getKind());
            controls.put(field.getName().toLowerCase(), !basedata ? "Control" : "bos_org".equals(field.getRefEntity()) ? "OrgEdit" : "BasedataEdit");
        }
        for (String control : items("controls")) {
            String[] parts = control.split(":");
            controls.put(parts[0].trim().toLowerCase(), parts.length > 1 ? parts[1].trim() : "Control");
        }
    }

    /** The form of that id, or null when the host owns it (no form file). */
    public static FormSpec find(String formId) {
        try (InputStream in = FormSpec.class.getResourceAsStream("/forms/" + formId + ".properties")) {
            if (in == null) {
                return null;
            }
            Properties properties = new Properties();
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            return new FormSpec(formId, properties);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The standard mobile list of a bill form: its list plug-ins over the bill form's entity, one row a bill. */
    public static FormSpec list(String billFormId) {
        FormSpec bill = find(billFormId);
        Properties properties = new Properties();
        properties.setProperty("plugins", bill.properties.getProperty("listplugins", ""));
        properties.setProperty("entity", bill.entity());
        properties.setProperty("bill", billFormId);
        properties.setProperty("entry.billlistap", "id:long, billno:text, billstatus:text, biztime:date");
        return new FormSpec(billFormId + ".list", properties);
    }

    private static void addFields(DynamicObjectType type, String fields) {
        for (String field : fields.split(",")) {
            if (field.trim().isEmpty()) {
                continue;
            }
            String[] nameAndRest = field.trim().split(":", 2);
            String[] kindAndDefault = nameAndRest[1].split("=", 2);
            String kind = kindAndDefault[0].trim();
            Integer scale = null;
            String ref = null;
            if (kind.startsWith("decimal(")) {
                scale = Integer.valueOf(kind.substring("decimal(".length(), kind.length() - 1));
                kind = "decimal";
            } else if (kind.startsWith("basedata/")) {
                ref = kind.substring("basedata/".length());
                kind = "basedata";
            }
            DataEntityProperty property = new DataEntityProperty(nameAndRest[0].trim(), kind, ref);
            property.setScale(scale);
            property.setDefaultValue(kindAndDefault.length > 1 ? kindAndDefault[1].trim() : null);
            type.add(property);
        }
    }

    private List<String> items(String key) {
        List<String> items = new ArrayList<>();
        for (String item : properties.getProperty(key, "").split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }

    public String getFormId() {
        return formId;
    }

    public List<String> plugins() {
        return items("plugins");
    }

    public String entity() {
        return properties.getProperty("entity");
    }

    /** The bill form a standard list lists, null for other forms. */
    public String billForm() {
        return properties.getProperty("bill");
    }

    public MainEntityType type() {
        return type;
    }

    /** Control key (lower case) to its type name. */
    public Map<String, String> controls() {
        return controls;
    }

    /** The operation plug-in class of that operation key, or null. */
    public String op(String key) {
        return properties.getProperty("op." + key);
    }

    /** The bill's entry that a mobile entry shows ("pcentry.ENTRY"), else the same name. */
    public String pcEntry(String entry) {
        return properties.getProperty("pcentry." + entry, entry);
    }
}
