/*
 * Stand-in for the host attendance plan app's period service (the host is not to be had). A
 * period entry is a wtp_periodentry row of an attperiod, from begindate to enddate; its files are
 * those of the same attperiod whose attendance range meets the entry.
 */
package kd.wtc.wtp.business.attperiod;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class AttPeriodService {

    /** For each stored entry of the ids, the business ids of its files. */
    public static Map<Long, Set<Long>> getPeriodEntryFileIdMapByPeriodEntryId(Set<Long> periodEntryIds) {
        Map<Long, Set<Long>> entryFileIds = new HashMap<>(periodEntryIds.size());
        DynamicObject[] entries = new HRBaseServiceHelper("wtp_periodentry").query("attperiod,begindate,enddate",
                new QFilter("id", "in", periodEntryIds).toArray());
        for (DynamicObject entry : entries) {
            QFilter filter = new QFilter("attperiod", "=", entry.get("attperiod"))
                    .and("startdate", "<=", entry.getDate("enddate"))
                    .and("enddate", ">=", entry.getDate("begindate"));
            DynamicObject[] files = new HRBaseServiceHelper("wtp_attfilebase").query("boid", filter.toArray());
            entryFileIds.put(entry.getLong("id"), Arrays.stream(files).map(file -> file.getLong("boid")).collect(Collectors.toSet()));
        }
        return entryFileIds;
    }
}
