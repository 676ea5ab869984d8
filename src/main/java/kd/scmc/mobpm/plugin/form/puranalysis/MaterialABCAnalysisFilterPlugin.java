/*
 * Binds the filter page to the material ABC analysis form key and its filter form key.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

public class MaterialABCAnalysisFilterPlugin extends ABCAnalysisFilterPlugin {

    @Override
    public String getFormKey() {
        return "mobpm_materialabcanalysis";
    }

    @Override
    public String getFilterFormKey() {
        return "mobpm_matabcanalfilter";
    }

}
