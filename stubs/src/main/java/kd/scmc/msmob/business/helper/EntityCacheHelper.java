// Stand-in for the host platform's bill cache of the mobile pages: the bill each bill page shows, shared with the entry pages it opens.
package kd.scmc.msmob.business.helper;

import java.util.Map;
import java.util.WeakHashMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.scmc.msmob.plugin.tpl.basetpl.EntryEditTplPlugin;

public class EntityCacheHelper {

    private static final Map<IFormView, DynamicObject> CACHE = new WeakHashMap<>();

    public static DynamicObject getPcEntityFromCache(AbstractFormPlugin plugin) {
        return CACHE.get(key(plugin));
    }

    /** Host: keeps the bill for the page (and the entry pages it opens). */
    public static void putPcEntityToCache(AbstractFormPlugin plugin, DynamicObject pcEntity) {
        CACHE.put(key(plugin), pcEntity);
    }

    /** The bill page: the page itself, or for an entry page the bill page that opened it. */
    private static IFormView key(AbstractFormPlugin plugin) {
        CloseCallBack opener = plugin.getView().getFormShowParameter().getCloseCallBack();
        return plugin instanceof EntryEditTplPlugin && opener != null ? opener.getPlugin().getView() : plugin.getView();
    }
}
