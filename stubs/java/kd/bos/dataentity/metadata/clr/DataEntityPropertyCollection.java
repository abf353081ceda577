/*
 * Stand-in for the host platform's property collection of an entity type (the host is not to be
 * had).
 */
package kd.bos.dataentity.metadata.clr;

import java.util.Set;

public class DataEntityPropertyCollection {

    private final Set<String> names;

    public DataEntityPropertyCollection(Set<String> names) {
        this.names = names;
    }

    public boolean containsKey(String name) {
        return names.contains(name);
    }
}
