// Stand-in for the host platform's business data service: new objects of an entity or form type, and rows read from the store.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import standin.FormSpec;
import standin.Store;

public class BusinessDataServiceHelper {

    public static DynamicObject newDynamicObject(String entityName) {
        FormSpec form = FormSpec.find(entityName);
        return new DynamicObject(form != null ? form.type() : Store.entityType(entityName));
    }

    /** The entity's objects under the filters, by pk (all their properties are read). */
    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectProperties, QFilter[] filters) {
        List<Object> params = new ArrayList<>();
        String where = QFilter.where(entityName, Arrays.asList(filters), params);
        Map<Object, DynamicObject> objects = new LinkedHashMap<>();
        for (DynamicObject object : Store.load(entityName, where, params, "id")) {
            objects.put(object.getPkValue(), object);
        }
        return objects;
    }
}
