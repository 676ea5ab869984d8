/*
 * Identifiers of the mobile view and edit forms for requirement apply bills and their entries.
 */
package kd.scmc.mobpm.common.consts;

public class ReqApplyBillEntityConst {

    public static final String MOBPM_REQ_APPLY_BILL_VIEW = "mobpm_reqapplybillview";
    public static final String MOBPM_REQ_APPLY_BILL_EDIT = "mobpm_reqapplybilledit";
    public static final String MOBPM_REQ_APPLY_ENTRY_VIEW = "mobpm_reqapplyentryview";
    public static final String MOBPM_REQ_APPLY_ENTRY_EDIT = "mobpm_reqapplyentryedit";
}
