/*
 * Shows only the buttons and status label that suit a bill status on a mobile form.
 */
package kd.scmc.mobpm.common.utils;

import kd.bos.form.IFormView;
import kd.scmc.msmob.common.enums.BillStatusEnum;

public class LabelAndToolVisibleUtils {
public static void setLabelAndToolVisible(IFormView view,String billStatus) {
    	
    	// Hides all eleven controls first, so each branch below only has to turn on its own set. A
    	// status that matches no branch leaves every control hidden.
    	view.setVisible(Boolean.FALSE, "buttonaudit","buttondelete","buttonsave","buttonsubmit","buttonunaudit","buttonunsubmit","buttonpush","labelaudit","labelclose","labelsubmit","labelsave");
    	
    	// billStatus must be non-null, because it is the receiver of equals.
    	if (billStatus.equals(BillStatusEnum.SAVE.getValue())) {//暂存状态
    		view.setVisible(Boolean.TRUE, "labelsave","buttonsave","buttondelete","buttonsubmit");
		}else if (billStatus.equals(BillStatusEnum.SUBMIT.getValue())) {//提交状态
			view.setVisible(Boolean.TRUE, "buttonaudit","buttonunsubmit","labelsubmit");
		}else if (billStatus.equals(BillStatusEnum.AUDIT.getValue())) {//审核状态
			view.setVisible(Boolean.TRUE, "buttonpush","buttonunaudit","labelaudit");
		}else if (billStatus.equals(BillStatusEnum.CLOSE.getValue())) {//关闭状态
			view.setVisible(Boolean.TRUE, "labelclose");
		}
    }
}
