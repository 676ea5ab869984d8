/*
 * Reads the bill's billstatus and passes it with the view to
 * LabelAndToolVisibleUtils.setLabelAndToolVisible. This runs after super.afterBindData, so the
 * model already holds the bound bill.
 */
package kd.scmc.mobpm.plugin.form.purrefundapply;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scmc.mobpm.common.utils.LabelAndToolVisibleUtils;

public class PurRefundApplyEditPlugin extends AbstractMobBillPlugIn {

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);
        String billStatus = getModel().getDataEntity().getString("billstatus");
        LabelAndToolVisibleUtils.setLabelAndToolVisible(getView(), billStatus);
    }
}
