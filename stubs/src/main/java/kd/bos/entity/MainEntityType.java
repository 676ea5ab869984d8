// Stand-in for the host platform's main entity type: the type of a bill, base data or form.
package kd.bos.entity;

import kd.bos.dataentity.metadata.DynamicObjectType;

public class MainEntityType extends DynamicObjectType {

    public MainEntityType(String name) {
        super(name);
    }
}
