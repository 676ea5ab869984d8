/*
 * Identifiers for the mobile purchase view and edit forms ("mobpm_" prefix) and for the purchase
 * bills and reports they show ("pm_" prefix).
 */
package kd.scmc.mobpm.common.consts;

/**
 * MobPmEntityConst: 移动PM实体常量
 */
public class MobPmEntityConst {
    /**
     * The view and edit forms come in bill-level and entry-level pairs. Refund apply has only a
     * bill view.
     */
    public static final String PUR_APPLY_BILL_VIEW = "mobpm_purapplybillview";
    public static final String PUR_APPLY_BILL_EDIT = "mobpm_purapplybilledit";
    public static final String PUR_APPLY_ENTRY_VIEW = "mobpm_purapplyentryview";
    public static final String PUR_APPLY_ENTRY_EDIT = "mobpm_purapplyentryedit";
    public static final String PUR_ORDER_BILL_VIEW = "mobpm_purorderbillview";
    public static final String MOBPM_PURORDER_ENTRY_VIEW = "mobpm_purorderentryview";
    public static final String MOBPM_PURORDER_ENTRY_EDIT = "mobpm_purorderentryedit";
    public static final String PUR_ORDER_BILL_EDIT = "mobpm_purorderbilledit";
    public static final String PUR_REFUND_APPLY_BILL_VIEW = "mobpm_purrefundapplyview";

    /**
     * Purchase bill identifiers that the mobile forms above present.
     */
    public static final String PUR_APPLY_BILL = "pm_purapplybill";

    public static final String PUR_ORDER_BILL = "pm_purorderbill";

    public static final String PUR_REFUND_APPLY_BILL = "pm_purrefundapplybill";

    // 供应商ABC分析
    public static final String MOBPM_SUPPLIER_ABC_ANALYSIS = "mobpm_supplierabcanalysis";

    public static final String MOBPM_SUPPLIER_ABC_ANALYSIS_FILTER = "mobpm_supabcanalfilter";

    public static final String MOBPM_SUPPLIER_ABC_ANALYSIS_DETAIL = "mobpm_supabcanaldetail";

    // 物料ABC分析
    public static final String MOBPM_MATERIAL_ABC_ANALYSIS = "mobpm_materialabcanalysis";

    public static final String MOBPM_MATERIAL_ABC_ANALYSIS_FILTER = "mobpm_matabcanalfilter";

    public static final String MOBPM_MATERIAL_ABC_ANALYSIS_DETAIL = "mobpm_matabcanaldetail";

    // 及时交货率
    public static final String MOBPM_TIMELY_RECEIPT_RATE = "mobpm_timelyreceiptrate";

    public static final String MOBPM_TIMELY_RECEIPT_FILTER = "mobpm_timelyrecratefilter";

    public static final String MOBPM_TIMELY_RECEIPT_DETAIL = "mobpm_timelyrecratedetail";

    /**
     * Requirement apply bill, whose mobile forms are listed in ReqApplyBillEntityConst.
     */
    public static final String REQUIRE_APPLY_BILL = "pm_requirapplybill";

    // ABC分析
    public static final String SUPPLIER_ABC = "pm_supplier_abc";

    public static final String MATERIAL_ABC = "pm_material_abcrpt";

    // 及时交货率
    public static final String TIMELY_RECEIPT_RATE = "pm_receivingtimeraterpt";

}
