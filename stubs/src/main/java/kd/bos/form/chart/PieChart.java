// Stand-in for the host platform's pie chart control.
package kd.bos.form.chart;

public class PieChart extends Chart {

    public PieSeries createSeries(String name) {
        return add(new PieSeries(this, name));
    }
}
