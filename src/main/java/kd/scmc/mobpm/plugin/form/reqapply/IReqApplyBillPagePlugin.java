/*
 * Supplies fixed form keys for a bill's view and edit pages and for its entry view and edit pages.
 * The list, bill and entry plugins that implement this interface share these keys.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface IReqApplyBillPagePlugin extends IMobPagePlugin {

    public default String getBillViewFormKey() {
        return "mobpm_reqapplybillview";
    }

    public default String getBillEditFormKey(){
        return "mobpm_reqapplybilledit";
    }
    
    /**
     * entryKey is not used, so every entry key maps to the same form.
     */
    public default String getEntryViewFormKey(String entryKey) {
        return "mobpm_reqapplyentryview";
    }

    public default String getEntryEditFormKey(String entryKey){
        return "mobpm_reqapplyentryedit";
    }
    
}
