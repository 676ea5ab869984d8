// Stand-in for the host platform's chart series: named values with their colours, a label and display properties.
package kd.bos.form.chart;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Series {

    private final Chart chart;
    private final String name;
    private final List<String> data = new ArrayList<>();
    private final Map<String, Object> properties = new LinkedHashMap<>();
    private Label label;

    Series(Chart chart, String name) {
        this.chart = chart;
        this.name = name;
    }

    public void addData(String name, BigDecimal value, String color) {
        data.add(name + " " + (value == null ? "" : value.stripTrailingZeros().toPlainString()) + " " + color);
        chart.refresh();
    }

    public void setLabel(Label label) {
        this.label = label;
        chart.refresh();
    }

    public void setPropValue(String key, Object value) {
        properties.put(key, value);
        chart.refresh();
    }

    @Override
    public String toString() {
        return "series " + name + ": " + String.join("; ", data) + " (" + label + ")" + (properties.isEmpty() ? "" : " " + properties.keySet());
    }
}
