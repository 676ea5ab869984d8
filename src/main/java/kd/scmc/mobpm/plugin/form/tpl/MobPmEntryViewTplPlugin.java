/*
 * Template for entry pages that shows the model control only when the chosen material's
 * masterid.modelnum is non-empty. It rechecks after new data is created and after each previous or
 * next move. getEntryEntity returns null and getFieldKeys returns an empty list here, so
 * subclasses must override them to bind any fields.
 */
package kd.scmc.mobpm.plugin.form.tpl;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

public class MobPmEntryViewTplPlugin extends EntryEditTplPlugin {

	@Override
	public String getEntryEntity() {
		return null;
	}

	@Override
	public List<String> getFieldKeys() {
		return Collections.emptyList();
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// 隐藏型号，跟随物料的统一控制方式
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
		boolean isNotEmptyModelNum = material != null
				&& StringUtils.isNotEmpty(material.getString("masterid.modelnum"));
		view.setVisible(isNotEmptyModelNum, "model");
	}
}
