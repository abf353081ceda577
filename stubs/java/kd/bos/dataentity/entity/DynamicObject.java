/*
 * Stand-in for the host platform's data entity (the host is not to be had): a map of values with
 * its entity type. Dotted names such as "planid.id" read through nested objects.
 */
package kd.bos.dataentity.entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

public class DynamicObject {

    private final DynamicObjectType type;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public DynamicObject() {
        this(null);
    }

    public DynamicObject(DynamicObjectType type) {
        this.type = type == null ? new DynamicObjectType(null) : type;
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }

    public Object get(String name) {
        int dot = name.indexOf('.');
        if (dot < 0) {
            return values.get(name);
        }
        Object parent = values.get(name.substring(0, dot));
        return parent instanceof DynamicObject ? ((DynamicObject) parent).get(name.substring(dot + 1)) : null;
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }

    public long getLong(String name) {
        Object value = get(name);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null || value.toString().isEmpty() ? 0L : Long.parseLong(value.toString());
    }

    public Date getDate(String name) {
        return (Date) get(name);
    }

    public boolean getBoolean(String name) {
        Object value = get(name);
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    public DynamicObject getDynamicObject(String name) {
        return (DynamicObject) get(name);
    }

    public DynamicObjectCollection getDynamicObjectCollection(String name) {
        Object value = get(name);
        if (value == null && name.indexOf('.') < 0) {
            value = new DynamicObjectCollection();
            values.put(name, value);
        }
        return value == null ? new DynamicObjectCollection() : (DynamicObjectCollection) value;
    }

    /** The stored values, for the in-memory store. */
    public Map<String, Object> getValues() {
        return values;
    }

    /** A copy of the given type holding the named top-level values (all when names is null), nested objects copied too. */
    public DynamicObject copy(DynamicObjectType copyType, Iterable<String> names) {
        DynamicObject copy = new DynamicObject(copyType);
        for (String name : names == null ? values.keySet() : names) {
            if (values.containsKey(name)) {
                copy.values.put(name, copyValue(values.get(name)));
            }
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof DynamicObject) {
            DynamicObject object = (DynamicObject) value;
            return object.copy(object.type, null);
        }
        if (value instanceof DynamicObjectCollection) {
            DynamicObjectCollection collection = new DynamicObjectCollection();
            ((DynamicObjectCollection) value).forEach(row -> collection.add(row.copy(row.type, null)));
            return collection;
        }
        return value;
    }

    @Override
    public String toString() {
        return type.getName() == null ? values.toString() : type.getName() + values;
    }
}
