/*
 * Gives every purchase apply mobile page plugin the same fixed form keys for the bill view, bill
 * edit, entry view and entry edit pages.
 */
package kd.scmc.mobpm.plugin.form.apply;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

/**
 * @describe 采购申请单移动端相关公共参数
 */
public interface IPurApplyPagePlugin extends IMobPagePlugin {
    /**
     * 获取表单标识-采购申请单移动端详情页标识
     * @return 表单标识
     */
    default String getBillViewFormKey() {
        return "mobpm_purapplybillview";
    }

    /**
     * 获取表单标识-采购申请单移动端编辑页标识
     * @return 表单标识
     */
    default String getBillEditFormKey() {
        return "mobpm_purapplybilledit";
    }

    /**
     * 获取表单标识-采购申请单移动端详情分录页标识
     * @return 表单标识
     */
    @Override
    default String getEntryViewFormKey(String entryKey) {
        // The entry key argument is ignored here and in getEntryEditFormKey, so every entry entity
        // opens the same form.
        return "mobpm_purapplyentryview";
    }

    /**
     * 获取表单标识-采购申请单移动端分录编辑页标识
     * @return 表单标识
     */
    @Override
    default String getEntryEditFormKey(String entryKey) {
        return "mobpm_purapplyentryedit";
    }
}
