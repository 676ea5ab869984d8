// Stand-in for the host platform's object serializer: data objects to JSON text and back (references as their ids).
package kd.bos.servicehelper.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.DataEntityProperty;
import kd.bos.dataentity.metadata.DynamicObjectType;
import standin.Values;

public class DynamicObjectSerializeUtil {

    public static String serialize(DynamicObject[] objects, DynamicObjectType type) {
        JSONArray array = new JSONArray();
        for (DynamicObject object : objects) {
            JSONObject json = new JSONObject(true);
            for (DataEntityProperty property : type.getProperties()) {
                Object value = object.get(property.getName());
                json.put(property.getName(), value instanceof DynamicObject ? ((DynamicObject) value).getPkValue() : value);
            }
            array.add(json);
        }
        return array.toJSONString();
    }

    public static Object[] deserialize(String text, DynamicObjectType type) {
        JSONArray array = JSON.parseArray(text);
        Object[] objects = new Object[array.size()];
        for (int i = 0; i < array.size(); i++) {
            DynamicObject object = new DynamicObject(type);
            for (DataEntityProperty property : type.getProperties()) {
                object.set(property.getName(), Values.convert(property, array.getJSONObject(i).get(property.getName())));
            }
            objects[i] = object;
        }
        return objects;
    }
}
