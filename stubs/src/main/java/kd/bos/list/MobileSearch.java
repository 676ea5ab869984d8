// Stand-in for the host platform's mobile search box.
package kd.bos.list;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;
import kd.bos.form.control.events.MobileSearchFocusListener;
import kd.bos.form.control.events.MobileSearchTextChangeEvent;
import kd.bos.form.control.events.MobileSearchTextChangeListener;

public class MobileSearch extends Control {

    private final List<MobileSearchTextChangeListener> textChangeListeners = new ArrayList<>();
    private final List<MobileSearchFocusListener> focusListeners = new ArrayList<>();
    /** Null until the user types into the box. */
    private String text;

    public void addMobileSearchTextChangeListener(MobileSearchTextChangeListener listener) {
        textChangeListeners.add(listener);
    }

    public void addMobileSearchFocusListener(MobileSearchFocusListener listener) {
        focusListeners.add(listener);
    }

    public String getText() {
        return text;
    }

    /** Host: the user types into the box. */
    public void type(String text) {
        this.text = text;
        getView().show(getKey() + ".text", text);
        for (MobileSearchTextChangeListener listener : textChangeListeners) {
            listener.click(new MobileSearchTextChangeEvent(this));
        }
    }

    /** Host: the user taps the box. */
    public void focus() {
        for (MobileSearchFocusListener listener : focusListeners) {
            listener.focus();
        }
    }
}
