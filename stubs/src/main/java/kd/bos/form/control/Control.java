// Stand-in for the host platform's control: one keyed element of an open form.
package kd.bos.form.control;

import kd.bos.mvc.form.MobileFormView;

public class Control {

    private String key;
    private MobileFormView view;

    /** Host: places the control on its form. */
    public void bind(String key, MobileFormView view) {
        this.key = key;
        this.view = view;
    }

    public String getKey() {
        return key;
    }

    protected MobileFormView getView() {
        return view;
    }
}
