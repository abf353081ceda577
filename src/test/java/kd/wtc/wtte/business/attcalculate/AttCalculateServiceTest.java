/*
 * Tests static helpers of AttCalculateService used by the calculation page. They save the page
 * object as a calculation result, cache the selected attendance file versions in an HRPageCache,
 * build the task request map, open the progress form and answer licence checks. setUp stores two
 * versions of file boid 5, whose admin org changes from 110 to 120 on 2026-01-01, and one version
 * of boid 6.
 */
package kd.wtc.wtte.business.attcalculate;

import static kd.wtc.wtte.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.orm.store.MemoryStore;
import kd.hr.hbp.bussiness.cert.HRCertCommonHelper;
import kd.hr.hbp.common.cache.HRPageCache;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtte.business.timedtask.QTTimingTaskHelper;

class AttCalculateServiceTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        attFile(11, 5, 100, 110, "1", date(2020, 1, 1), date(2025, 12, 31));
        attFile(14, 5, 100, 120, "1", date(2026, 1, 1), date(2999, 12, 31));
        attFile(21, 6, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
    }

    @Test
    void updateCalResultSavesThePageObject() {
        // The current user becomes the saved creator, checked below as 77.
        RequestContext.get().setCurrUserId(77L);
        DynamicObject page = obj(null, "startdate", date(2026, 1, 1), "enddate", date(2026, 1, 31), "version", "V1",
                "savestep", true, "desc", "d", "planid", ref(701), "org", ref(100));
        // The returned id is written back onto the page object and also saved as the result's
        // taskid.
        long id = AttCalculateService.updateCalResult(page, new HRPageCache());

        DynamicObject saved = load("wtte_calresult", id);
        assertEquals(id, page.getLong("id"));
        assertEquals(id, saved.getLong("taskid"));
        assertEquals(date(2026, 1, 31), saved.getDate("enddate"));
        assertEquals("V1", saved.getString("version"));
        assertEquals(701L, saved.getLong("planid.id"));
        assertEquals(77L, saved.getLong("creator"));
        // evaproperty is not among the page values, so the "2" is filled in by updateCalResult
        // itself.
        assertEquals("2", saved.getString("evaproperty"));
    }

    @Test
    void buildPageCacheKeepsOneVersionPerFile() {
        HRPageCache cache = new HRPageCache();
        // false means files were found. ids now holds 11 and 21, and personMap, keyed by boid,
        // puts boid 5 under admin org 110.
        assertFalse(AttCalculateService.buildPageCache(new Object[]{11L, 21L}, cache));
        assertEquals(Set.of(11L, 21L), cache.get("ids", Set.class));
        assertEquals(110L, ((Map<?, ?>) cache.get("personMap", Map.class).get(5L)).get("affiliateadminorg"));

        // Version 14 of boid 5 replaces version 11, keeping one version per boid. ids becomes {14,
        // 21}, boids stays {5, 6}, and boid 5 moves to admin org 120.
        assertFalse(AttCalculateService.buildPageCache(new Object[]{14L}, cache));
        assertEquals(Set.of(14L, 21L), cache.get("ids", Set.class));
        assertEquals(Set.of(5L, 6L), cache.get("boids", Set.class));
        assertEquals(120L, ((Map<?, ?>) cache.get("personMap", Map.class).get(5L)).get("affiliateadminorg"));
        assertEquals(Set.of(5L, 6L), cache.get("personMap", Map.class).keySet());
    }

    @Test
    void buildPageCacheWithoutPermissionDataLeavesTheCache() {
        HRPageCache cache = new HRPageCache();
        // Id 99 matches no file, so the method returns true and writes nothing to the cache.
        assertTrue(AttCalculateService.buildPageCache(new Object[]{99L}, cache));
        assertNull(cache.get("ids", Set.class));
    }

    @Test
    void appendHelpersMergeIntoTheCache() {
        HRPageCache cache = new HRPageCache();
        // Id sets are unioned, so {1} followed by {2} gives {1, 2}.
        AttCalculateService.appendAttFileBaseIds2Cache(new HashSet<>(Set.of(1L)), cache);
        AttCalculateService.appendAttFileBaseIds2Cache(Set.of(2L), cache);
        assertEquals(Set.of(1L, 2L), cache.get("ids", Set.class));
        Map<Long, Map<String, Object>> first = new HashMap<>(Map.of(1L, Map.of("org", 1L)));
        AttCalculateService.appendAttShareCache(first, cache);
        // personMap entries merge by key and later values win: key 1 goes from org 1 to org 2, and
        // key 3 is added.
        AttCalculateService.appendAttShareCache(Map.of(1L, Map.of("org", 2L), 3L, Map.of()), cache);
        assertEquals(Map.of(1L, Map.of("org", 2L), 3L, Map.of()), cache.get("personMap", Map.class));
    }

    @Test
    void startTaskShowsTheProgressForm() {
        // dynToReqMap copies savestep to saveStep and planid.id to planId, and stores its second
        // argument under number.
        Map<String, Object> reqMap = AttCalculateService.dynToReqMap(obj(null, "savestep", true, "planid", ref(701)), 5L);
        assertEquals(5L, reqMap.get("number"));
        assertEquals(true, reqMap.get("saveStep"));
        assertEquals(701L, reqMap.get("planId"));

        List<FormShowParameter> shown = new ArrayList<>();
        WTCTaskRequestStd request = new WTCTaskRequestStd();
        CloseCallBack closeCallBack = new CloseCallBack(this, "tie");
        // Shown forms go into a list rather than a view. Exactly one wtte_tie form must appear,
        // carrying the same callback and a WTCTaskForm that wraps this request.
        AttCalculateService.startTask(request, shown::add, closeCallBack);
        assertEquals(1, shown.size());
        assertEquals("wtte_tie", shown.get(0).getFormId());
        assertSame(closeCallBack, shown.get(0).getCloseCallBack());
        assertSame(request, ((WTCTaskForm) shown.get(0).getCustomParam("taskForm")).getTaskRequest());
    }

    @Test
    void licenceChecksAreRefused() {
        Map<String, List<Long>> idMap = Map.of("effectIds", List.of(1L, 2L), "disabledIds", List.of(3L));
        // With licence checks refused, the answer is marked forbidden, and datas keeps only the
        // effectIds list, dropping disabledIds.
        Map<String, Object> checked = AttCalculateService.checkCertReturnMsg("app", "form", idMap);
        assertEquals(Boolean.TRUE, checked.get("isforbidden"));
        assertEquals(List.of(1L, 2L), checked.get("datas"));

        List<Map<String, Object>> files = List.of(Map.of("attFileBoId", 5L));
        // certCheck must return the same value as HRCertCommonHelper.refusal().
        assertEquals(HRCertCommonHelper.refusal(), QTTimingTaskHelper.certCheck(files));
    }
}
