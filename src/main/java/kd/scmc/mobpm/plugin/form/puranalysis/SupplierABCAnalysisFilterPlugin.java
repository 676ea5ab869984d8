/*
 * Binds the shared ABC filter form logic to the supplier report and supplier filter form keys.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

/**
 * 供应商ABC分析筛选条件
 *
 */
public class SupplierABCAnalysisFilterPlugin extends ABCAnalysisFilterPlugin {

	@Override
	public String getFormKey() {
		return "mobpm_supplierabcanalysis";
	}
	
	@Override
	public String getFilterFormKey() {
		return "mobpm_supabcanalfilter";
	}
}
