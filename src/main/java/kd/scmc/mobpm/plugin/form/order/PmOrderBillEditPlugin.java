/*
 * After data binding, reads the order's billstatus value and passes it with the view to
 * LabelAndToolVisibleUtils, which sets label and toolbar visibility from that status.
 */
package kd.scmc.mobpm.plugin.form.order;

import java.util.EventObject;

import kd.bos.bill.AbstractMobBillPlugIn;
import kd.scmc.mobpm.common.utils.LabelAndToolVisibleUtils;

/**
 * 
 *	 采购订单编辑插件，重写afterBindData方法
 */
public class PmOrderBillEditPlugin extends AbstractMobBillPlugIn {

	public PmOrderBillEditPlugin() {

		super();

	}

	@Override
	public void afterBindData(EventObject e) {

		super.afterBindData(e);
		String billStatus = this.getModel().getDataEntity().getString("billstatus");
		LabelAndToolVisibleUtils.setLabelAndToolVisible(getView(), billStatus);

	}

}
