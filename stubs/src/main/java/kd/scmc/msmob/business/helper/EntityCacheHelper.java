// Stand-in for the host platform's bill cache of the mobile pages: the bill a page shows, shared with the pages it opens, by entity and bill id.
package kd.scmc.msmob.business.helper;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.mvc.form.MobileFormView;

public class EntityCacheHelper {

    private static final Map<String, DynamicObject> CACHE = new HashMap<>();

    public static DynamicObject getPcEntityFromCache(AbstractFormPlugin plugin) {
        return CACHE.get(key(plugin));
    }

    /** Host: keeps the bill for the page (and the pages it opens with its billid). */
    public static void putPcEntityToCache(AbstractFormPlugin plugin, DynamicObject pcEntity) {
        plugin.getPageCache().put("billid", String.valueOf(pcEntity.getPkValue()));
        CACHE.put(key(plugin), pcEntity);
    }

    private static String key(AbstractFormPlugin plugin) {
        String billId = plugin.getPageCache().get("billid");
        if (billId == null) {
            billId = String.valueOf((Object) plugin.getView().getFormShowParameter().getCustomParam("billid"));
        }
        return ((MobileFormView) plugin.getView()).getSpec().entity() + "#" + billId;
    }
}
