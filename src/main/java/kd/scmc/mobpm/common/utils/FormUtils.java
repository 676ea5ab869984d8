/*
 * Registers a plugin as the before-selection listener of named basic-data fields on its own form.
 */
package kd.scmc.mobpm.common.utils;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * 移动端表单操作工具类
 */
public class FormUtils {
	
	/**
	 * 添加基础资料控件过滤监听
	 */
	public static void addF7Listener(BeforeF7SelectListener form, String... f7Name) {
		// The listener must also be the plugin that owns the controls, so anything that is not an
		// AbstractFormPlugin is rejected with a localised error naming its class.
		if (!(form instanceof AbstractFormPlugin)) {
            throw new KDBizException(String.format(
                    ResManager.loadKDString("%s插件不是kd.bos.form.plugin.AbstractFormPlugin子类，不能使用FormUtils.addF7Listener",
                            "FormUtils_0", "scmc-mobpm-form", new Object[0]), form.getClass().getSimpleName()));
        }

        AbstractFormPlugin localForm = (AbstractFormPlugin) form;
        for (String controlName: f7Name) {
            BasedataEdit f7 = localForm.getControl(controlName);
            // Names with no matching control on the form are skipped silently.
            if (f7 != null) {
            	f7.addBeforeF7SelectListener(form);
            }
        }
	}
}
