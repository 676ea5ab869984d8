// Stand-in for the host platform's entity property: a field of an entity or form.
package kd.bos.dataentity.metadata;

public class DataEntityProperty {

    private final String name;
    private final String kind;
    private final String refEntity;
    private Integer scale;
    private String defaultValue;

    /** kind: text, decimal, integer, long, boolean, date or basedata (then refEntity names the entity it refers to). */
    public DataEntityProperty(String name, String kind, String refEntity) {
        this.name = name;
        this.kind = kind;
        this.refEntity = refEntity;
    }

    public String getName() {
        return name;
    }

    public String getKind() {
        return kind;
    }

    public String getRefEntity() {
        return refEntity;
    }

    public Integer getScale() {
        return scale;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
