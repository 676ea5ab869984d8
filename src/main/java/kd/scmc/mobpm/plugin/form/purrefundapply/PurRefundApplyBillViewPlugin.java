/*
 * Shows a bill detail page using only behavior inherited from MobBizBillInfoTplPlugin.
 */
package kd.scmc.mobpm.plugin.form.purrefundapply;

import kd.scmc.msmob.plugin.tpl.basetpl.MobBizBillInfoTplPlugin;

public class PurRefundApplyBillViewPlugin extends MobBizBillInfoTplPlugin {
}
