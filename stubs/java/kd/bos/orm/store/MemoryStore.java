/*
 * Stand-in for the host platform's database (the host is not to be had): the one in-memory store
 * behind every data call of the stand-ins. Rows are kept per entity by id; what goes in and what
 * comes out are copies, so a change counts only once it is saved.
 */
package kd.bos.orm.store;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;

public final class MemoryStore {

    private static final Map<String, Map<Long, DynamicObject>> TABLES = new ConcurrentHashMap<>();

    private MemoryStore() {
    }

    private static Map<Long, DynamicObject> table(String entity) {
        return TABLES.computeIfAbsent(entity, name -> new LinkedHashMap<>());
    }

    /**
     * The rows that meet every filter (a null filter is no condition), holding id and the named
     * properties, or all properties when the list is empty. "a.b" keeps the whole of "a".
     */
    public static synchronized List<DynamicObject> select(String entity, String properties, QFilter[] filters) {
        DynamicObjectType type = MetadataServiceHelper.getDataEntityType(entity);
        List<String> names = properties == null || properties.trim().isEmpty() ? null
                : Arrays.stream(("id," + properties).split(",")).map(String::trim).filter(name -> !name.isEmpty())
                .map(name -> name.contains(".") ? name.substring(0, name.indexOf('.')) : name)
                .distinct().collect(Collectors.toList());
        return table(entity).values().stream()
                .filter(row -> filters == null || Arrays.stream(filters).filter(Objects::nonNull).allMatch(filter -> filter.test(row)))
                .map(row -> row.copy(type, names))
                .collect(Collectors.toList());
    }

    /** Inserts the row, or writes its values over the stored row of the same id; an id is given when absent. */
    public static synchronized DynamicObject save(String entity, DynamicObject row) {
        if (row.getLong("id") == 0L) {
            row.set("id", DB.genGlobalLongId());
        }
        DynamicObject copy = row.copy(null, null);
        DynamicObject stored = table(entity).get(row.getLong("id"));
        if (stored == null) {
            table(entity).put(row.getLong("id"), copy);
        } else {
            stored.getValues().putAll(copy.getValues());
        }
        return row;
    }

    /** Empties the store. */
    public static synchronized void clear() {
        TABLES.clear();
    }
}
