/*
 * Stand-in for the host platform's entity type (the host is not to be had): a name and the
 * properties that the entity's metadata declares.
 */
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.Collections;
import java.util.Set;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObjectType {

    private final String name;

    private final DataEntityPropertyCollection properties;

    public DynamicObjectType(String name) {
        this(name, Collections.emptySet());
    }

    public DynamicObjectType(String name, Set<String> propertyNames) {
        this.name = name;
        this.properties = new DataEntityPropertyCollection(propertyNames);
    }

    public String getName() {
        return name;
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
