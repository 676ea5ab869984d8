/*
 * View page for one row of entryentity. It uses the edit page's field keys minus mobentryid and
 * registers no property-changed handler. The model control is shown only when the row's material
 * has a non-empty modelnum. This is rechecked after new data is created and after clicks on the
 * godownuo or goupop controls.
 */
package kd.scmc.mobpm.plugin.form.reqapply;

import java.util.Arrays;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

public class ReqApplyBillEntryViewPlugin extends EntryEditTplPlugin {

	private static final String[] MODEL_FIELD_KEYS = new String[] { "billid",
			"pcentitykey", "material", "qty", "unit", "reqdate" };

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
	public void click(EventObject evt) {
		super.click(evt);
		// The event source is cast to Control. super.click runs first, so the material read
		// afterwards reflects whatever the base click handling set.
		Control source = (Control) evt.getSource();
		String key = source.getKey();
		if ("godownuo".equals(key) || "goupop".equals(key)) {
			// 根据料型号控制
			this.setModelNumVisible();
		}
	}

	/**
	 * 根据料型号控制
	 */
	private void setModelNumVisible() {
		IFormView view = this.getView();
		IDataModel model = this.getModel();
		DynamicObject material = (DynamicObject) model.getValue("material");
		// 根据料型号控制
		boolean isNotEmptyModelNum = material != null
				&& StringUtils.isNotEmpty(material.getString("modelnum"));
		view.setVisible(isNotEmptyModelNum, "model");
	}
}
