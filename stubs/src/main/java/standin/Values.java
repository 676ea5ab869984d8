// Stand-in host: converts values to a field's kind, compares and prints them.
package standin;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.DataEntityProperty;

public final class Values {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private Values() {
    }

    public static Object convert(DataEntityProperty field, Object value) {
        if (value instanceof DynamicObject && !"basedata".equals(field.getKind())) {
            value = ((DynamicObject) value).getPkValue();
        }
        switch (field.getKind()) {
            case "text":
                return value == null ? "" : String.valueOf(value);
            case "boolean":
                return value == null ? Boolean.FALSE : value instanceof Boolean ? value : Boolean.valueOf(value.toString());
            case "integer":
                return value == null ? null : value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
            case "long":
                return value == null ? null : value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString());
            case "decimal":
                if (value == null) {
                    return null;
                }
                BigDecimal decimal = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
                return field.getScale() == null ? decimal : decimal.setScale(field.getScale(), RoundingMode.HALF_UP);
            case "date":
                if (value instanceof Number) {
                    return new Date(((Number) value).longValue());
                }
                return value == null || value instanceof Date ? value : parseDate(value.toString());
            case "basedata":
                if (value == null || value instanceof DynamicObject) {
                    return value;
                }
                List<DynamicObject> rows = Store.load(field.getRefEntity(), "id = ?",
                        Collections.singletonList(value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString())), null);
                return rows.isEmpty() ? null : rows.get(0);
            default:
                return value;
        }
    }

    /** A date in the text forms the client sends: "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd". */
    public static Date parseDate(String text) {
        for (String pattern : new String[]{DATE_TIME, "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof BigDecimal && b instanceof BigDecimal) {
            return ((BigDecimal) a).compareTo((BigDecimal) b) == 0;
        }
        if (a instanceof DynamicObject && b instanceof DynamicObject) {
            return Objects.equals(((DynamicObject) a).getPkValue(), ((DynamicObject) b).getPkValue());
        }
        return Objects.equals(a, b);
    }

    /** How a value shows: a date without its time at midnight, a reference as its id and name. */
    public static String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime((Date) value);
            boolean midnight = calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0;
            return new SimpleDateFormat(midnight ? "yyyy-MM-dd" : DATE_TIME).format((Date) value);
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof DynamicObject) {
            DynamicObject object = (DynamicObject) value;
            String name = object.getString("name") != null ? object.getString("name") : object.getString("number");
            return object.getPkValue() + (name == null ? "" : " " + name);
        }
        return String.valueOf(value);
    }
}
