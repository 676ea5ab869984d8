// Stand-in for the host platform's submit operation of a mobile bill: status B, then stored as save does.
package kd.scmc.msmob.plugin.tpl.optpl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperationResult;
import kd.scmc.msmob.common.enums.BillStatusEnum;

public class BillTplSubmitOp extends BillTplSaveOp {

    @Override
    public OperationResult execute(DynamicObject bill) {
        bill.set("billstatus", BillStatusEnum.SUBMIT.getValue());
        return super.execute(bill);
    }
}
