// Stand-in for the host platform's chart label: how a series labels its data.
package kd.bos.form.chart;

public class Label {

    private boolean show;
    private Position position;
    private String formatter;
    private String color;
    private String borderRadius;

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setFormatter(String formatter) {
        this.formatter = formatter;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setBorderRadius(String borderRadius) {
        this.borderRadius = borderRadius;
    }

    @Override
    public String toString() {
        return show ? "label " + formatter + " " + position + " " + color + (borderRadius == null ? "" : " " + borderRadius) : "no label";
    }
}
