// Stand-in for the host platform's mobile bill page template of bills that can be pushed to (push itself is left out).
package kd.scmc.msmob.plugin.tpl.basetpl;

public class MobPushTargetBillInfoPlugin extends MobBizBillInfoTplPlugin {
}
