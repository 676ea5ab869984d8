// Stand-in for the host platform's entity type: named properties and entries, matched without regard to case.
package kd.bos.dataentity.metadata;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DynamicObjectType {

    private final String name;
    private final Map<String, DataEntityProperty> properties = new LinkedHashMap<>();
    private final Map<String, DynamicObjectType> entries = new LinkedHashMap<>();

    public DynamicObjectType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void add(DataEntityProperty property) {
        properties.put(property.getName().toLowerCase(), property);
    }

    public DataEntityProperty getProperty(String name) {
        return properties.get(name.toLowerCase());
    }

    public Collection<DataEntityProperty> getProperties() {
        return properties.values();
    }

    /** The type of the named entry, added when it is not there yet. */
    public DynamicObjectType entry(String name) {
        return entries.computeIfAbsent(name.toLowerCase(), DynamicObjectType::new);
    }

    public List<String> getEntryNames() {
        return new ArrayList<>(entries.keySet());
    }
}
