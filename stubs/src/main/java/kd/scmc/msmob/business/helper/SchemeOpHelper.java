// Stand-in for the host platform's scheme service: each user's filter schemes per form key in the store table msmob_scheme.
package kd.scmc.msmob.business.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.servicehelper.user.UserServiceHelper;
import kd.scmc.msmob.common.enums.SchemeEnum;
import standin.Store;

public class SchemeOpHelper {

    private static final String TABLE = "msmob_scheme";

    public static DynamicObject getRecentScheme(String formKey) {
        return find(formKey, SchemeEnum.RECENT_SCHEME_NAME.getName());
    }

    public static void saveRecentScheme(String formKey, String content, String description) {
        saveScheme(formKey, SchemeEnum.RECENT_SCHEME_NAME.getName(), content, description);
    }

    public static DynamicObject getSingleScheme(Long schemeId) {
        List<DynamicObject> schemes = Store.load(TABLE, "id = ?", Collections.singletonList(schemeId), null);
        return schemes.isEmpty() ? null : schemes.get(0);
    }

    /** Saves the scheme under that name (replacing the user's scheme of the same name) and gives its id. */
    public static Long saveScheme(String formKey, String name, String content, String description) {
        DynamicObject existing = find(formKey, name);
        if (existing != null) {
            Store.update("UPDATE " + TABLE + " SET content_tag = ?, description = ? WHERE id = ?", Arrays.asList(content, description, existing.getPkValue()));
            return (Long) existing.getPkValue();
        }
        long id = Store.nextId();
        Store.update("INSERT INTO " + TABLE + " (id, userid, schemetype, schemename, content_tag, description) VALUES (?, ?, ?, ?, ?, ?)",
                Arrays.asList(id, UserServiceHelper.getCurrentUserId(), formKey, name, content, description));
        return id;
    }

    private static DynamicObject find(String formKey, String name) {
        List<DynamicObject> schemes = Store.load(TABLE, "userid = ? AND schemetype = ? AND schemename = ?",
                Arrays.asList(UserServiceHelper.getCurrentUserId(), formKey, name), null);
        return schemes.isEmpty() ? null : schemes.get(0);
    }
}
