// Stand-in for the host platform's chart control: its series and axes, shown as text.
package kd.bos.form.chart;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class Chart extends Control {

    private final List<Object> parts = new ArrayList<>();

    public void clearData() {
        parts.clear();
        refresh();
    }

    <T> T add(T part) {
        parts.add(part);
        refresh();
        return part;
    }

    void refresh() {
        List<String> texts = new ArrayList<>();
        for (Object part : parts) {
            texts.add(part.toString());
        }
        getView().show(getKey(), String.join(" | ", texts));
    }
}
