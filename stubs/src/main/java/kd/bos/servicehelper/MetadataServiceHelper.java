// Stand-in for the host platform's metadata service: the type of a form or entity.
package kd.bos.servicehelper;

import kd.bos.entity.MainEntityType;
import standin.FormSpec;
import standin.Store;

public class MetadataServiceHelper {

    public static MainEntityType getDataEntityType(String entityName) {
        FormSpec form = FormSpec.find(entityName);
        return form != null ? form.type() : Store.entityType(entityName);
    }
}
