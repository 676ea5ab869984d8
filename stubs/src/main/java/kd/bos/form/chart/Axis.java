// Stand-in for the host platform's chart axis: its categories and display properties.
package kd.bos.form.chart;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class Axis {

    private final Chart chart;
    private final String direction;
    private final AxisType type;
    private String[] categorys = new String[0];
    private final Map<String, Object> properties = new LinkedHashMap<>();

    Axis(Chart chart, String direction, AxisType type) {
        this.chart = chart;
        this.direction = direction;
        this.type = type;
    }

    public void setCategorys(String[] categorys) {
        this.categorys = categorys;
        chart.refresh();
    }

    public void setPropValue(String key, Object value) {
        properties.put(key, value);
        chart.refresh();
    }

    @Override
    public String toString() {
        return direction + " " + type + (categorys.length == 0 ? "" : " " + Arrays.toString(categorys))
                + (properties.get("max") instanceof BigDecimal ? " max " + ((BigDecimal) properties.get("max")).stripTrailingZeros().toPlainString() : "");
    }
}
