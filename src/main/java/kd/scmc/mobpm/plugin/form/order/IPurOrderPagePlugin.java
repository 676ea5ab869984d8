/*
 * Default methods that supply fixed form ids for the purchase order's mobile bill and entry pages.
 * The entry variants ignore the entry key and return the same id for every entry.
 */
package kd.scmc.mobpm.plugin.form.order;

import kd.scmc.msmob.plugin.tpl.basetpl.IMobPagePlugin;

public interface IPurOrderPagePlugin extends IMobPagePlugin {//采购订单移动端页面表单标识接口
	
	//采购订单移动端详情表单标识
	default String getBillViewFormKey() {
		return "mobpm_purorderbillview";
	}
	
	//采购订单移动端编辑表单标识
	default String getBillEditFormKey() {
		return "mobpm_purorderbilledit";
	}
	
	//采购订单分录移动端详情表单标识
	default String getEntryViewFormKey(String entryKey) {
		return "mobpm_purorderentryview";
	}
	//采购订单分录移动端编辑表单标识
	default String getEntryEditFormKey(String entryKey) {
		return "mobpm_purorderentryedit";
	}

}
