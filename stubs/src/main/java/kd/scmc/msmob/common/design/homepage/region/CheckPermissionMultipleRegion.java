// Stand-in for the host platform's home page region whose controls show by permission.
package kd.scmc.msmob.common.design.homepage.region;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.metadata.form.ContainerAp;
import kd.scmc.msmob.pojo.CardData;

public class CheckPermissionMultipleRegion {

    private final IFormView view;

    public CheckPermissionMultipleRegion(String id, String parentId, String homePageId, IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    /** The org the home page shows. */
    public Long getOrgId() {
        DynamicObject org = (DynamicObject) view.getModel().getValue("org");
        return org == null ? null : (Long) org.getPkValue();
    }

    /** Control key to whether the user may use it. */
    public Map<String, Boolean> checkPermission() {
        return new HashMap<>();
    }

    /** Builds the region: each control it checks is shown only where allowed. */
    public void buildControl(ContainerAp<?> homePageContainer, CardData setting, IFormView view) {
        checkPermission().forEach((key, allowed) -> view.setVisible(allowed, key));
    }
}
