/*
 * Bill detail page that opens entries in the entry view form and edits in the bill edit form.
 * After the base status handling, it shows the unaudit button when the bill is audited.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBizBillInfoTplPlugin;

public class ReqApplyBillViewPlugin extends MobBizBillInfoTplPlugin implements IReqApplyBillPagePlugin {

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
		// 控制反审核按钮是否显示
		String billStatus = (String) this.getModel().getValue("billStatus");
		// The status read under key "billStatus" must be non-null here. The button is only ever
		// made visible by this method, never hidden.
		if (billStatus.equals(BillStatusEnum.AUDIT.getValue()))
			this.getView().setVisible(Boolean.TRUE, "buttonunaudit");
	}
}
