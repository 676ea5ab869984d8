// Stand-in for the host platform's mobile bill plug-in: the bill named by the pkId param is loaded into the form.
package kd.bos.bill;

import java.util.Collections;
import java.util.EventObject;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.bos.mvc.form.MobileFormView;
import standin.FormModel;
import standin.Store;

public class AbstractMobBillPlugIn extends AbstractMobFormPlugin {

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        MobileFormView view = (MobileFormView) getView();
        Object pkId = view.getFormShowParameter().getCustomParam("pkId");
        List<DynamicObject> bills = Store.load(view.getSpec().entity(), "id = ?", Collections.singletonList(pkId), null);
        if (!bills.isEmpty()) {
            ((FormModel) getModel()).load(bills.get(0), view.getSpec()::pcEntry);
        }
    }
}
