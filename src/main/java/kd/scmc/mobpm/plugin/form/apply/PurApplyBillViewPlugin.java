/*
 * Drives the purchase apply bill's mobile view page: it opens the entry view form for entries and
 * the bill edit form for editing, and after the base toolbar setup shows the unaudit button when
 * the bill is audited.
 */
package kd.scmc.mobpm.plugin.form.apply;

import kd.scmc.msmob.common.enums.BillStatusEnum;
import kd.scmc.msmob.plugin.tpl.basetpl.MobPushTargetBillInfoPlugin;

/**
 * @describe 采购申请单移动端详情页插件类
 */
public class PurApplyBillViewPlugin extends MobPushTargetBillInfoPlugin implements IPurApplyPagePlugin {

    @Override
    public String getEntryFormKey() {
        String entryKey = getEntryEntity();
        return getEntryViewFormKey(entryKey);
    }

    @Override
    public String getEditFormId() {
        return this.getBillEditFormKey();
    }

    /**
     * 用于重写，设置单据工具条的界面呈现
     */
    @Override
    public void setBillStatus() {
        super.setBillStatus();
        // The status must be non-null, since equals is called on it; other statuses leave the
        // unaudit button as the base setup left it.
        String billStatus = (String) this.getModel().getValue("billStatus");
        // 已审核状态下显示反审核按钮
        if (billStatus.equals(BillStatusEnum.AUDIT.getValue())) {
            this.getView().setVisible(Boolean.TRUE, "buttonunaudit");
        }
    }
}
