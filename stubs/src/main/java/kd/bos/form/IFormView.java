// Stand-in for the host platform's form view: controls, visibility, notifications and child forms of one open form.
package kd.bos.form;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

public interface IFormView {

    IDataModel getModel();

    <T extends Control> T getControl(String key);

    void setVisible(Boolean visible, String... keys);

    void setEnable(Boolean enable, String... keys);

    void showForm(FormShowParameter parameter);

    void showErrorNotification(String message);

    void showTipNotification(String message);

    void updateView();

    void updateView(String key);

    FormShowParameter getFormShowParameter();

    IPageCache getPageCache();
}
