/*
 * Drill-down page of the timely receipt rate report that shows each custom parameter it was opened
 * with as the text of the label whose key equals the parameter name.
 */
package kd.scmc.mobpm.plugin.form.puranalysis;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.control.Label;
import kd.bos.form.plugin.AbstractMobFormPlugin;

/***
 *   及时到货率分析报表下钻
 */
public class TimelyReceiptRateDetailPlugin extends AbstractMobFormPlugin {

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		MobileFormShowParameter formShowParameter = (MobileFormShowParameter)this.getView().getFormShowParameter();
		Map<String, Object> customParams = formShowParameter.getCustomParams();
		if (customParams != null && !customParams.isEmpty()) {
			// 参数名即标签控件标识，将参数值显示到对应标签
			for (Map.Entry<String, Object> entry : customParams.entrySet()) {
				// Every parameter key must name a Label on this form; String.valueOf shows a null
				// value as "null".
				Label label = this.getView().getControl(entry.getKey());
				label.setText(String.valueOf(entry.getValue()));
			}
		}
	}
}
