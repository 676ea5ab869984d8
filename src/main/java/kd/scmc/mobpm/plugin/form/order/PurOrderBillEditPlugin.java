/*
 * Mobile edit page for a purchase order. The constructor registers the field change and entry row
 * delete handlers. The entry form and view form ids come from the IPurOrderPagePlugin defaults, so
 * entries open in the entry edit form and viewing the bill switches to the bill view form.
 */
package kd.scmc.mobpm.plugin.form.order;

import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.mobpm.business.PurChaseDeleteHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 *	 采购订单编辑页面插件
 */
public class PurOrderBillEditPlugin extends MobPushTargetBillInfoPlugin implements IPurOrderPagePlugin, IMobBillEditable {

	public PurOrderBillEditPlugin() {

		super();

		registerPropertyChangedHandler(new PurChaseChangedHandler());
		registerEntryRowDeletedHandler(new PurChaseDeleteHandler());

	}

	@Override
	public String getEntryFormKey() {

		return getEntryEditFormKey(getEntryEntity());

	}

	@Override
	public String getViewFormId() {

		return getBillViewFormKey();

	}

}
