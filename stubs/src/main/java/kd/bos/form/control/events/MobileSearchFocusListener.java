// Stand-in for the host platform's listener of taps on the mobile search box.
package kd.bos.form.control.events;

public interface MobileSearchFocusListener {

    void focus();
}
