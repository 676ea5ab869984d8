// Stand-in for the host platform's query filter: becomes a SQL condition over an entity's columns, its values bound as parameters.
package kd.bos.orm.query;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import standin.Store;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final String sql;
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this(property, cp, value, null);
    }

    private QFilter(String property, String cp, Object value, String sql) {
        this.property = property;
        this.cp = cp;
        this.value = value;
        this.sql = sql;
    }

    public static QFilter isNull(String property) {
        return new QFilter(property, "is null", null);
    }

    /** The given SQL after the property and compare word, passed through as written. */
    public static QFilter sqlExpress(String property, String cp, String sql) {
        return new QFilter(property, cp, null, sql);
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{"AND", filter});
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{"OR", filter});
        return this;
    }

    public Object getValue() {
        return value;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The SQL condition over the entity's table; each value is appended to params. */
    public String toSql(String table, List<Object> params) {
        String condition = own(table, params);
        for (Object[] nest : nests) {
            condition = "(" + condition + " " + nest[0] + " " + ((QFilter) nest[1]).toSql(table, params) + ")";
        }
        return condition;
    }

    private String own(String table, List<Object> params) {
        String column = Store.column(table, property);
        if (sql != null) {
            return "(" + column + " " + cp + " " + sql + ")";
        }
        switch (cp.trim().toLowerCase()) {
            case "is null":
                return "(" + column + " IS NULL)";
            case "in":
                List<Object> values = value instanceof Collection ? new ArrayList<>((Collection<?>) value) : new ArrayList<>();
                if (value != null && value.getClass().isArray()) {
                    for (int i = 0; i < Array.getLength(value); i++) {
                        values.add(Array.get(value, i));
                    }
                }
                if (values.isEmpty()) {
                    return "(1 = 0)";
                }
                params.addAll(values);
                return "(" + column + " IN (" + values.stream().map(v -> "?").collect(Collectors.joining(",")) + "))";
            case "!=":
            case "<>":
                params.add(value);
                return "(" + column + " <> ?)";
            default:
                // Only these compare words pass in this stub; others, such as like or not in,
                // throw here, though the platform's QFilter accepts them.
                if (!Arrays.asList("=", "<", "<=", ">", ">=").contains(cp.trim())) {
                    throw new IllegalArgumentException("compare " + cp + " is not supported");
                }
                params.add(value);
                return "(" + column + " " + cp.trim() + " ?)";
        }
    }

    /** All the filters as one condition (empty for none). */
    public static String where(String table, Collection<QFilter> filters, List<Object> params) {
        List<String> conditions = new ArrayList<>();
        for (QFilter filter : filters) {
            if (filter != null) {
                conditions.add(filter.toSql(table, params));
            }
        }
        return String.join(" AND ", conditions);
    }
}
