// Stand-in for the host platform's mobile search text change event.
package kd.bos.form.control.events;

import java.util.EventObject;

public class MobileSearchTextChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public MobileSearchTextChangeEvent(Object source) {
        super(source);
    }
}
