/*
 * Mobile entry detail page for a purchase order, reached through the entry view form key. It maps
 * "entryentity" with a shorter field list than the edit page: no tax amounts, base quantities or
 * receive limits. All other behaviour comes from MobPmEntryViewTplPlugin.
 */
package kd.scmc.mobpm.plugin.form.order;

import java.util.Arrays;
import java.util.List;

import kd.scmc.mobpm.plugin.form.tpl.MobPmEntryViewTplPlugin;

/**
 *	采购订单移动端标准分录明细插件
 */
public class PurOrderBillEntryViewPlugin extends MobPmEntryViewTplPlugin {
	
	public static final String ENTRY_ENTITY = "entryentity";
	
	// 表体数据实体标识
	private static final String[] MODEL_FIELD_KEYS = { "material", "settlecurrency", "deliverdate", "amountandtax", "priceandtax", "qty",
			"unit", "billid", "pcentitykey", "mobentryid" };

	public PurOrderBillEntryViewPlugin() {

		super();

	}

	@Override
	public String getEntryEntity() {

		return ENTRY_ENTITY;

	}

	@Override
	public List<String> getFieldKeys() {

		return Arrays.asList(MODEL_FIELD_KEYS);

	}
}
