// Stand-in for the host platform's save operation of a mobile bill: stores the bill, giving it an id, status A and a bill number where it has none.
package kd.scmc.msmob.plugin.tpl.optpl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.entity.operate.result.OperationResult;
import kd.scmc.msmob.common.enums.BillStatusEnum;
import standin.Store;

public class BillTplSaveOp {

    /** Host: runs the operation on the bill. */
    public OperationResult execute(DynamicObject bill) {
        if (bill.getPkValue() == null) {
            bill.set("id", DB.genLongId(bill.getDynamicObjectType().getName()));
        }
        if (bill.getString("billstatus") == null || bill.getString("billstatus").isEmpty()) {
            bill.set("billstatus", BillStatusEnum.SAVE.getValue());
        }
        if (bill.getString("billno") == null || bill.getString("billno").isEmpty()) {
            bill.set("billno", "NO-" + bill.getPkValue());
        }
        Store.save(bill);
        OperationResult result = new OperationResult();
        result.setSuccess(true);
        result.getSuccessPkIds().add(bill.getPkValue());
        result.getBillNos().put(String.valueOf(bill.getPkValue()), bill.getString("billno"));
        return result;
    }
}
