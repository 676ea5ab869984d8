/*
 * Mobile detail page for a purchase order. Its entries open in the entry view form, and editing
 * switches to the bill edit form, both resolved through the IPurOrderPagePlugin defaults. After
 * the base bill status handling it also shows the unaudit button for audited orders.
 */
package kd.scmc.mobpm.plugin.form.order;

import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * 移动端采购订单详情页面插件
 */
public class PurOrderBillViewPlugin extends MobPushTargetBillInfoPlugin implements IPurOrderPagePlugin {

	@Override
	public String getEntryFormKey() {

		String entryKey = getEntryEntity();
		return getEntryViewFormKey(entryKey);

	}

	@Override
	public String getEditFormId() {

		return getBillEditFormKey();

	}

	@Override
	public void setBillStatus() {

		super.setBillStatus();
		// Only an audited status shows "buttonunaudit"; for any other status its visibility stays
		// as the base setBillStatus left it.
		String billStatus = (String) getModel().getValue("billStatus");
		if (billStatus.equals(BillStatusEnum.AUDIT.getValue())) {
			getView().setVisible(Boolean.TRUE, new String[] { "buttonunaudit" });
		}

	}

}
