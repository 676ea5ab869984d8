// Stand-in for the host platform's list filter condition: field, compare word and value.
package kd.scmc.msmob.pojo;

public class FilterCondition {

    private final String fieldName;
    private final String compareType;
    private final Object value;

    public FilterCondition(String fieldName, String compareType, Object value) {
        this.fieldName = fieldName;
        this.compareType = compareType;
        this.value = value;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getCompareType() {
        return compareType;
    }

    public Object getValue() {
        return value;
    }
}
