// Stand-in for the host platform's chart positions.
package kd.bos.form.chart;

public enum Position {
    top, right
}
