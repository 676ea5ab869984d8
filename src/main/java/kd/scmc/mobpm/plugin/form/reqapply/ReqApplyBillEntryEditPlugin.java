/*
 * Edit page for one row of the entryentity entry. It binds the keys in MODEL_FIELD_KEYS, routes
 * property changes through PurChaseChangedHandler, and shows the model control only when the row's
 * material has a non-empty modelnum. That check runs after a new row's data is created and after
 * each move to the previous or next row, since both change which material is shown.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.mobpm.business.PurChaseChangedHandler;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;
import kd.scmc.msmob.plugin.tpl.basetpl.IMobBillEditable;

public class ReqApplyBillEntryEditPlugin extends EntryEditTplPlugin
		implements IReqApplyBillPagePlugin, IMobBillEditable {

	/**
	 * Field keys this page binds. getFieldKeys wraps them with Arrays.asList, which gives a
	 * fixed-size list, so callers cannot add or remove keys.
	 */
	private static final String[] MODEL_FIELD_KEYS = new String[] { "billid", "mobentryid", "pcentitykey", "material", "qty",
			"unit", "reqdate" };

	public ReqApplyBillEntryEditPlugin() {
		this.registerPropertyChangedHandler(new PurChaseChangedHandler());
	}

	@Override
	public String getEntryEntity() {
		return "entryentity";
	}

	@Override
	public List<String> getFieldKeys() {
		return Arrays.asList(MODEL_FIELD_KEYS);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// 隐藏型号，跟随物料的统一控制方式；
		this.setModelNumVisible();
	}

	@Override
	protected void goPreviousOrGoNext(String key) {
		super.goPreviousOrGoNext(key);
		// 根据料型号控制
		this.setModelNumVisible();
	}
	
	/**
	 * 根据料型号控制
	 */
	private void setModelNumVisible() {
		IFormView view = this.getView();
		IDataModel model = this.getModel();
		DynamicObject material = (DynamicObject) model.getValue("material");
		// 根据料型号控制
		boolean isNotEmptyModelNum = material != null && StringUtils.isNotEmpty(material.getString("modelnum"));
		view.setVisible(isNotEmptyModelNum, "model");
	}
}
