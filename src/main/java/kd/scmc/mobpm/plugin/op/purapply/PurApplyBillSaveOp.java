/*
 * Adds nothing to BillTplSaveOp, so this operation runs only the inherited behaviour.
 */
package kd.scmc.mobpm.plugin.op.purapply;

import kd.scmc.msmob.plugin.tpl.optpl.BillTplSaveOp;

public class PurApplyBillSaveOp extends BillTplSaveOp {

}
