// Stand-in for the host platform's form keys of a bill's mobile pages.
package kd.scmc.msmob.plugin.tpl.basetpl;

public interface IMobPagePlugin {

    String getBillViewFormKey();

    String getBillEditFormKey();

    String getEntryViewFormKey(String entryKey);

    String getEntryEditFormKey(String entryKey);
}
