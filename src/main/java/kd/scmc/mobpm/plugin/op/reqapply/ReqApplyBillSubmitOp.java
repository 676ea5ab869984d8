/*
 * Adds nothing to BillTplSubmitOp, so this operation runs only the inherited behaviour.
 */
package kd.scmc.mobpm.plugin.op.reqapply;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSubmitOp;

public class ReqApplyBillSubmitOp extends BillTplSubmitOp {
}
