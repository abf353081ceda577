package kd.wtc.wtte;

import java.time.LocalDate;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/** Builds the test data in the store. */
public final class TestData {

    private TestData() {
    }

    /** An object of the entity type (null for none) holding the name-value pairs. */
    public static DynamicObject obj(String entity, Object... pairs) {
        DynamicObject object = new DynamicObject(entity == null ? null : MetadataServiceHelper.getDataEntityType(entity));
        for (int i = 0; i < pairs.length; i += 2) {
            object.set((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    /** An object holding only its id. */
    public static DynamicObject ref(long id) {
        return obj(null, "id", id);
    }

    public static DynamicObject save(String entity, Object... pairs) {
        return new HRBaseServiceHelper(entity).saveOne(obj(entity, pairs));
    }

    public static DynamicObject load(String entity, long id) {
        return new HRBaseServiceHelper(entity).loadSingle(id);
    }

    public static DynamicObjectCollection rows(DynamicObject... rows) {
        DynamicObjectCollection collection = new DynamicObjectCollection();
        for (DynamicObject row : rows) {
            collection.add(row);
        }
        return collection;
    }

    public static Date date(int year, int month, int day) {
        return WTCDateUtils.toDate(LocalDate.of(year, month, day));
    }

    /** A version of an attendance file of the org and admin org, valid from start to end. */
    public static DynamicObject attFile(long id, long boid, long org, long adminOrg, String status, Date start, Date end) {
        return save("wtp_attfilebase", "id", id, "boid", boid, "org", ref(org), "affiliateadminorg", ref(adminOrg),
                "attperson", obj(null, "id", boid + 1000, "name", "P" + boid), "atttag", obj(null, "attendstatus", status),
                "usablestatus", "1", "startdate", start, "enddate", end, "bsed", start, "bsled", end);
    }
}
