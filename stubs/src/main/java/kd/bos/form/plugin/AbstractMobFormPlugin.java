// Stand-in for the host platform's mobile form plug-in.
package kd.bos.form.plugin;

public class AbstractMobFormPlugin extends AbstractFormPlugin {

    /** Called when the user pulls the form to refresh it. */
    public void refreshData() {
    }
}
