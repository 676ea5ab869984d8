/*
 * Edit page for a bill. It registers PurChaseChangedHandler at construction so property changes
 * pass through it. It opens entries in the entry edit form from IReqApplyBillPagePlugin, and its
 * view target is the bill view form.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

public class ReqApplyBillEditPlugin extends MobPushTargetBillInfoPlugin
		implements IReqApplyBillPagePlugin, IMobBillEditable {

	public ReqApplyBillEditPlugin() {
		this.registerPropertyChangedHandler(new PurChaseChangedHandler());
	}

	@Override
	public String getEntryFormKey() {
		// The entry key comes from the base class, though getEntryEditFormKey returns the same key
		// for any value.
		String entryKey = getEntryEntity();
		return getEntryEditFormKey(entryKey);
	}

	@Override
	public String getViewFormId() {
		return getBillViewFormKey();
	}

}
