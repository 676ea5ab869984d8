// Stand-in for the host platform's mobile app home page template: the login org, the builder's regions, button permissions and the chart hooks.
package kd.scmc.msmob.plugin.tpl.basetpl.home;

import java.util.EventObject;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractMobFormPlugin;
import kd.scmc.msmob.common.design.homepage.handle.HomePageBuilder;

public abstract class AbstractMobAppHomeBaseTplPlugin extends AbstractMobFormPlugin {

    protected abstract HomePageBuilder getHomePageBuilder();

    /** Sets the date range of the to-do business. */
    public abstract void setAgEndBusinessDate();

    /** Button key to whether it shows. */
    public abstract Map<String, Boolean> checkPermission(Long org);

    public abstract Object getChartData();

    public abstract void buildHomePageChart();

    @Override
    public void afterCreateNewData(EventObject e) {
        super.afterCreateNewData(e);
        getModel().setValue("org", RequestContext.get().getOrgId());
        DynamicObject org = (DynamicObject) getModel().getValue("org");
        buildHomePage(org == null ? null : (Long) org.getPkValue());
    }

    protected void buildHomePage(Long orgId) {
        setAgEndBusinessDate();
        getHomePageBuilder().build();
        checkPermission(orgId).forEach((key, visible) -> getView().setVisible(visible, key));
        if (getChartData() != null) {
            buildHomePageChart();
        }
    }
}
