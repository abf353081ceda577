/*
 * Tests the attendance settlement services: which file versions settle and settle-lock documents
 * list, how sub admin orgs are gathered, and id-based settle queries. setUp stores six files under
 * org 100: 11 is normal under admin org 110, 12 ends on 10 February 2026, 13 has status "2", 14 is
 * under admin org 120, 15 is normal, and 16 starts in 2027. It also stores a period entry 901
 * covering March 2026.
 */
package kd.wtc.wtte.business.settle;

import static kd.wtc.wtte.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.ShowType;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.store.MemoryStore;
import kd.wtc.wtte.common.enums.attsettle.LockModeEnum;
import kd.wtc.wtte.common.enums.attsettle.SettleModeEnum;

class AttSettleTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        attFile(11, 1, 100, 110, "1", date(2026, 1, 1), date(2999, 12, 31));
        attFile(12, 2, 100, 110, "1", date(2026, 1, 1), date(2026, 2, 10));
        attFile(13, 3, 100, 110, "2", date(2026, 1, 1), date(2999, 12, 31));
        attFile(14, 4, 100, 120, "1", date(2026, 1, 1), date(2999, 12, 31));
        attFile(15, 5, 100, 110, "1", date(2026, 1, 1), date(2999, 12, 31));
        attFile(16, 6, 100, 110, "1", date(2027, 1, 1), date(2999, 12, 31));
        for (long id = 11; id <= 16; id++) {
            // Attaches period 900 to each of files 11 to 16 by saving again under the same id.
            save("wtp_attfilebase", "id", id, "attperiod", ref(900));
        }
        save("wtp_periodentry", "id", 901L, "attperiod", ref(900), "begindate", date(2026, 3, 1), "enddate", date(2026, 3, 31));
    }

    /**
     * Builds an org entry row with the given org type and org id, whose experson collection lists
     * the file boids to leave out.
     */
    private static DynamicObject orgEntry(String orgType, long orgId, long... excludedBoIds) {
        DynamicObject entry = obj(null, "orgtype", orgType, "orgclass", ref(orgId));
        entry.getDynamicObjectCollection("experson").addAll(Arrays.stream(excludedBoIds)
                .mapToObj(boid -> obj(null, "fbasedataid", obj(null, "boid", boid))).collect(Collectors.toList()));
        return entry;
    }

    private static List<?> listedIds(DynamicObject doc) {
        // Every listing must open wtp_settlefilequerylist as a modal at width 1000 and pass the
        // ids in the custom parameter "ids".
        ListShowParameter parameter = (ListShowParameter) AttSettleServiceImpl.getInstance().showAttFileInfoDetails(doc);
        assertEquals("wtp_settlefilequerylist", parameter.getBillFormId());
        assertEquals(ShowType.Modal, parameter.getOpenStyle().getShowType());
        assertEquals("1000", parameter.getOpenStyle().getInlineStyleCss().getWidth());
        return (List<?>) parameter.getCustomParam("ids");
    }

    @Test
    void settleListShowsTheOrgsNormalFilesOfThePeriodLessExcluded() {
        // Only 11 remains for March 2026 under admin org 110: 12 has ended, 13 has status "2", 16
        // has not started and boid 5 (file 15) is excluded. The haos_org entry for 120 brings in
        // nothing, since every file's org is 100.
        DynamicObject doc = obj("wtte_settle", "settleperiod", ref(901), "orgentry",
                rows(orgEntry("haos_adminorghr", 110, 5), orgEntry("haos_org", 120)));
        assertEquals(List.of(11L), listedIds(doc));
    }

    @Test
    void settleListWithoutOrgEntriesListsNothing() {
        // A document with no orgentry rows lists nothing, not every file.
        assertEquals(List.of(), listedIds(obj("wtte_settle", "settleperiod", ref(901))));
    }

    @Test
    void byPersonModeNarrowsToThePeriodAndExactDateLockToItsDay() {
        DynamicObject period = obj("wtp_periodentry", "id", 901L, "begindate", date(2026, 1, 1), "enddate", date(2026, 1, 31));
        DynamicObject doc = obj("wtte_settle", "settlemode", SettleModeEnum.BYPERSON.getSettleMode(), "settleperiod", period,
                "orgentry", rows(orgEntry("haos_adminorghr", 110)));
        // By-person settlement lists 11 and 15 from admin org 110. File 12, which ends on 10
        // February 2026, is not among them.
        assertEquals(List.of(11L, 15L), listedIds(doc));

        DynamicObject lock = obj("wtte_settlelock", "settlemode", SettleModeEnum.BYPERSON.getSettleMode(), "settleperiod", period,
                "lockway", LockModeEnum.BYEXACTDATE.getLockMode(), "lockenddate", date(2026, 2, 5),
                "orgentry", rows(orgEntry("haos_adminorghr", 110)));
        // Locking at the exact date of 5 February brings 12 back because it is still valid that
        // day. Moving the date to 20 February, after its end, drops it again.
        assertEquals(List.of(11L, 12L, 15L), listedIds(lock));
        lock.set("lockenddate", date(2026, 2, 20));
        assertEquals(List.of(11L, 15L), listedIds(lock));
    }

    @Test
    void subAdminOrgsAreAddedToTheGivenOnes() {
        // Admin org tree: 111 under 110, 112 under 111, and 113 under 111 with a bsled of
        // 2020-01-01.
        save("haos_adminorghr", "id", 111L, "parentorg", ref(110));
        save("haos_adminorghr", "id", 112L, "parentorg", ref(111));
        save("haos_adminorghr", "id", 113L, "parentorg", ref(111), "bsled", date(2020, 1, 1));
        // Sub orgs come first, then the given 110. 113, with its bsled of 2020-01-01, is left out.
        assertEquals(List.of(111L, 112L, 110L), AttSettleServiceImpl.getSubAdminOrg(new java.util.ArrayList<>(List.of(110L))));
    }

    @Test
    void settleQueriesMatchIdsAndTheExtraFilter() {
        save("wtte_settle", "id", 1L, "settlemode", "A", "billno", "S1");
        save("wtte_settle", "id", 2L, "settlemode", "B", "billno", "S2");
        save("wtte_settle", "id", 3L, "settlemode", "A", "billno", "S3");
        save("wtte_settletaskdetail", "id", 10L, "taskid", 7L, "state", "1");
        save("wtte_settletaskdetail", "id", 11L, "taskid", 8L, "state", "1");
        AttSettleQueryServiceImpl service = AttSettleQueryServiceImpl.getInstance();

        // Ids 1 and 2 narrowed by settlemode A leave only S1.
        DynamicObject[] settles = service.queryAttSettle(null, List.of(1L, 2L), new QFilter("settlemode", "=", "A"));
        assertEquals(1, settles.length);
        assertEquals("S1", settles[0].getString("billno"));
        // Selecting only "settlemode" still returns the ids but leaves billno empty.
        DynamicObject[] projected = service.queryAttSettle("settlemode", List.of(1L, 3L), null);
        assertEquals(Set.of(1L, 3L), Arrays.stream(projected).map(s -> s.getLong("id")).collect(Collectors.toSet()));
        assertNull(projected[0].get("billno"));
        assertEquals(10L, service.queryAttSettleTaskDetail(null, List.of(7L), null)[0].getLong("id"));
        // The extra filter state=2 excludes detail 10 even though its taskid matches.
        assertEquals(0, service.queryAttSettleTaskDetail("state", List.of(7L), new QFilter("state", "=", "2")).length);
    }
}
