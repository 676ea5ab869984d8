// Stand-in for the host platform's mark of a mobile bill page that edits its bill.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobBillEditable {
}
