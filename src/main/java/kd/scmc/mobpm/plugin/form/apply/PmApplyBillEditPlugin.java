/*
 * After the edit page binds its data, reads the bill status from the data entity and passes it
 * with the view to a shared utility that shows or hides the signature control and the system
 * toolbar.
 */
package kd.scmc.mobpm.plugin.form.apply;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scmc.mobpm.common.utils.LabelAndToolVisibleUtils;

/**
 * @describe 采购申请单编辑页插件类
 */
public class PmApplyBillEditPlugin extends AbstractMobBillPlugIn {

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        // 设置签名控件和系统工具条的显隐性
        String billStatus = this.getModel().getDataEntity().getString("billstatus");
        LabelAndToolVisibleUtils.setLabelAndToolVisible(this.getView(), billStatus);
    }
}
