// Stand-in for the host platform's loader of a bill into its mobile page.
package kd.scmc.msmob.business.helper.change;

import kd.bos.dataentity.entity.DynamicObject;
import kd.scmc.msmob.business.helper.EntityCacheHelper;
import kd.scmc.msmob.plugin.tpl.basetpl.MobBizBillInfoTplPlugin;

public class DataSourceHelper {

    /** Caches the bill for the page; with showOnPage, the page shows it at once. */
    public static void loadPcEntityToMobilePage(MobBizBillInfoTplPlugin page, DynamicObject pcEntity, boolean showOnPage) {
        if (showOnPage) {
            page.loadPcEntity(pcEntity);
        } else {
            EntityCacheHelper.putPcEntityToCache(page, pcEntity);
        }
    }
}
