/*
 * Adds nothing to BillTplSubmitOp, so this operation runs only the inherited behaviour.
 */
package kd.scmc.mobpm.plugin.op.order;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSubmitOp;

public class PurOrderBillSubmitOp  extends BillTplSubmitOp {

}
