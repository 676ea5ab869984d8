/*
 * Mobile edit page for one purchase order entry row. getEntryEntity and getFieldKeys tell the
 * template which entry and fields to map between page and bill. Changes run through the same
 * change handler as the bill edit page. The model field shows only when the current row's material
 * has a model number, checked on new data and after each move to the previous or next entry.
 */
package kd.scmc.mobpm.plugin.form.order;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

/**
 * 采购订单移动端标准分录编辑插件
 */
public class PurOrderBillEntryEditPlugin extends EntryEditTplPlugin implements IPurOrderPagePlugin {
	
	public static final String ENTRY_ENTITY = "entryentity";
	
	/**
	 * 表体数据实体标识
	 * 前台与后台数据实体交互映射字段
	 */
	private static final String[] MODEL_FIELD_KEYS = { "material", "settlecurrency", "deliverdate", "amountandtax", "priceandtax", "qty",
			"unit", "baseqty", "receivebaseqtyup", "receivebaseqtydown", "receiveqtyup", "receiveqtydown", "taxamount", "amount",
			"curamountandtax", "curamount", "curtaxamount", "billid", "pcentitykey", "mobentryid" };

	//注册字段值变更处理器
	public PurOrderBillEntryEditPlugin() {

		super();

		registerPropertyChangedHandler(new PurChaseChangedHandler());

	}

	@Override
	public String getEntryEntity() {

		return ENTRY_ENTITY;

	}

	@Override
	public List<String> getFieldKeys() {

		// Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
		// remove keys.
		return Arrays.asList(MODEL_FIELD_KEYS);

	}

	@Override
	public void afterCreateNewData(EventObject e) {

		super.afterCreateNewData(e);
		// Runs after super so the check sees the material of the row just loaded.
		setModelNumVisible();

	}

	@Override
	protected void goPreviousOrGoNext(String key) {//切换分录后刷新型号字段的可见性

		super.goPreviousOrGoNext(key);
		// Calling super first switches the row, so visibility is recomputed for the newly shown
		// entry.
		setModelNumVisible();

	}

	//物料有型号时显示型号字段，否则隐藏
	private void setModelNumVisible() {
		IFormView view = getView();
		IDataModel model = getModel();
		DynamicObject material = (DynamicObject) model.getValue("material");//获取物料
		// Reads the model number through the material's master record; a null material or an empty
		// model number hides the field.
		boolean isNotEmptyModelNum = material != null && StringUtils.isNotEmpty(material.getString("masterid.modelnum"));//物料不为空且物料的型号不为空
		view.setVisible(isNotEmptyModelNum, new String[] { "model" });//控制型号字段可见性

	}

}
