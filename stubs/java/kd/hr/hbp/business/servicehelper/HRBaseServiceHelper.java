/*
 * Stand-in for the host platform's data service of one entity (the host is not to be had). Every
 * call reads or writes the one in-memory store.
 */
package kd.hr.hbp.business.servicehelper;

import java.util.List;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.store.MemoryStore;

public class HRBaseServiceHelper {

    private final String entityName;

    public HRBaseServiceHelper(String entityName) {
        this.entityName = entityName;
    }

    public DynamicObject[] query(String properties, QFilter[] filters) {
        return MemoryStore.select(entityName, properties, filters).toArray(new DynamicObject[0]);
    }

    public DynamicObject queryOne(String properties, QFilter[] filters) {
        List<DynamicObject> rows = MemoryStore.select(entityName, properties, filters);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public DynamicObject[] queryOriginalArray(String properties, QFilter[] filters) {
        return query(properties, filters);
    }

    public DynamicObject[] loadDynamicObjectArray(QFilter[] filters) {
        return query(null, filters);
    }

    public DynamicObject loadSingle(Object pk) {
        return queryOne(null, new QFilter("id", "=", pk).toArray());
    }

    public boolean isExists(QFilter filter) {
        return !MemoryStore.select(entityName, "id", filter.toArray()).isEmpty();
    }

    public DataSet queryDataSet(String algoKey, String properties, QFilter[] filters) {
        return new DataSet(MemoryStore.select(entityName, properties, filters));
    }

    public DynamicObject saveOne(DynamicObject object) {
        return MemoryStore.save(entityName, object);
    }

    public void updateOne(DynamicObject object) {
        MemoryStore.save(entityName, object);
    }

    public void update(DynamicObject[] objects) {
        for (DynamicObject object : objects) {
            MemoryStore.save(entityName, object);
        }
    }
}
