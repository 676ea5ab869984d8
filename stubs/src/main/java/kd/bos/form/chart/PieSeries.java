// Stand-in for the host platform's pie chart series.
package kd.bos.form.chart;

public class PieSeries extends Series {

    PieSeries(Chart chart, String name) {
        super(chart, name);
    }

    public void setRadius(String inner, String outer) {
        setPropValue("radius", inner + "," + outer);
    }
}
