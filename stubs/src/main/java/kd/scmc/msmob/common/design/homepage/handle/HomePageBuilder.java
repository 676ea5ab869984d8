// Stand-in for the host platform's home page builder: builds the regions an app's home page has.
package kd.scmc.msmob.common.design.homepage.handle;

import java.util.List;

import kd.bos.form.IFormView;
import kd.bos.metadata.form.ContainerAp;
import kd.scmc.msmob.common.design.homepage.region.CheckPermissionMultipleRegion;
import kd.scmc.msmob.pojo.CardData;

public abstract class HomePageBuilder {

    private final IFormView view;

    protected HomePageBuilder(IFormView view) {
        this.view = view;
    }

    public IFormView getView() {
        return view;
    }

    /** The regions of the app's home page. */
    protected abstract List<CheckPermissionMultipleRegion> getRegions();

    public void build() {
        for (CheckPermissionMultipleRegion region : getRegions()) {
            region.buildControl(new ContainerAp<>(), new CardData(), view);
        }
    }
}
