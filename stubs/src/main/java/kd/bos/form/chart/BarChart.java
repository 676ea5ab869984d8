// Stand-in for the host platform's bar chart control.
package kd.bos.form.chart;

public class BarChart extends Chart {

    public BarSeries createSeries(String name) {
        return add(new BarSeries(this, name));
    }

    public Axis createXAxis(String name, AxisType type) {
        return add(new Axis(this, "x", type));
    }

    public Axis createYAxis(String name, AxisType type) {
        return add(new Axis(this, "y", type));
    }

    public void setMargin(Position position, String margin) {
        // the margin only places the chart on the screen
    }
}
