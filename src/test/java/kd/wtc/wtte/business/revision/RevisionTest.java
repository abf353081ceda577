/*
 * Tests revision helpers: the prompt strings of RevisionKDStringHelper, the way ValiteBreakHandler
 * stops at the first failing check, opening the revision detail list, and RevisionHelp's readers
 * for date ranges, attendance items and file versions. Expected texts are compared literally, so
 * changing a resource text breaks these tests.
 */
package kd.wtc.wtte.business.revision;

import static kd.wtc.wtte.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.store.MemoryStore;
import kd.wtc.wtte.business.revision.handle.imp.ValiteBreakHandler;
import kd.wtc.wtte.business.revision.valite.imp.RequiredInputValite;
import kd.wtc.wtte.business.utils.RevisionHelp;
import kd.wtc.wtte.common.enums.RevisionFunEnum;
import kd.wtc.wtte.common.vo.revision.RevisionValiteReq;

class RevisionTest {

    @Test
    void promptsFillTheirArguments() {
        // The dates are passed in reverse order, 2 March before 1 March, and the prompt must still
        // contain both as Date.toString renders them.
        String between = RevisionKDStringHelper.dataBetween(date(2026, 3, 2), date(2026, 3, 1));
        assertTrue(between.contains(date(2026, 3, 2).toString()) && between.contains(date(2026, 3, 1).toString()), between);
        assertEquals("已维护过A 2026-01-01 至 2026-01-31 的重置数据，不可再对数据进行重置，新增数据失败。",
                RevisionKDStringHelper.reseptDetail("A", date(2026, 1, 1), date(2026, 1, 31)));
        assertEquals("“适用范围”和“补充转移人员”不能均为空，请按条件选择或单独选择人员进行修正。",
                RevisionKDStringHelper.attFileEmpty(RevisionKDStringHelper.getPersonFlexMessage("wtte_batchdaydetailmove")));
        // A form id with no known person label gives an empty label.
        assertEquals("", RevisionKDStringHelper.getPersonFlexMessage("other"));
        assertEquals("请按要求填写“重置值”。", RevisionKDStringHelper.valueScopeError(RevisionFunEnum.PERIODRESET));
        assertEquals("至少需要保留一条日明细调整数据。", RevisionKDStringHelper.leastOne(RevisionFunEnum.TRIM));
        // A null function gives the same text as MOVE, while RESET and PERIODTRIM get different
        // texts.
        assertEquals(RevisionKDStringHelper.attfileUseAbleError(RevisionFunEnum.MOVE), RevisionKDStringHelper.attfileUseAbleError(null));
        assertNotEquals(RevisionKDStringHelper.attfileUseAbleError(RevisionFunEnum.RESET),
                RevisionKDStringHelper.attfileUseAbleError(RevisionFunEnum.PERIODTRIM));
    }

    /**
     * Chains RequiredInputValite with a second check that always adds a marker. The marker appears
     * only if the first check passed, which shows that process stops at the first failure. The
     * method asserts process's boolean and returns the collected errors.
     */
    private static List<String> validate(RevisionValiteReq req, boolean passes) {
        ValiteBreakHandler handler = new ValiteBreakHandler();
        handler.getRevisionValiteList().add(new RequiredInputValite());
        handler.getRevisionValiteList().add((errors, r) -> errors.add("second validator ran"));
        List<String> errors = new ArrayList<>();
        assertEquals(passes, handler.process(req, errors));
        return errors;
    }

    @Test
    void handlerStopsAtTheFirstFailingCheck() {
        RevisionValiteReq req = new RevisionValiteReq();
        req.setFormId("wtte_batchperiodtrim");
        // Only formId is set. The org id is still 0, so the org message is the only error even
        // though the dates are missing too.
        assertEquals(List.of(RevisionKDStringHelper.attOrgEmpty()), validate(req, false));
        req.setAttOrgId(100L);
        req.setStartDate(date(2026, 1, 1));
        assertEquals(List.of(RevisionKDStringHelper.dateEmpty()), validate(req, false));
        req.setEndDate(date(2026, 1, 31));
        // The dates are set but scope and persons are still empty; this is the person label
        // expected for the period trim form.
        assertEquals(List.of(RevisionKDStringHelper.attFileEmpty("补充调整人员")), validate(req, false));
        req.setAddPersonIds(Set.of(1L));
        // RequiredInputValite now passes and process returns true, so the second check's marker is
        // the only message.
        assertEquals(List.of("second validator ran"), validate(req, true));
    }

    @Test
    void openRevisionPageShowsTheDetailList() {
        List<FormShowParameter> shown = new ArrayList<>();
        // A null function shows nothing.
        RevisionHelp.openRevisionPage(null, shown::add, 1L);
        assertTrue(shown.isEmpty());
        Locale locale = Locale.getDefault();
        try {
            // The default locale is set to US for this call only and restored in finally, so other
            // tests keep their locale.
            Locale.setDefault(Locale.US);
            RevisionHelp.openRevisionPage(RevisionFunEnum.PERIODMOVE, shown::add, 42L);
        } finally {
            Locale.setDefault(locale);
        }
        ListShowParameter list = (ListShowParameter) shown.get(0);
        assertEquals("期间汇总转移 详情", list.getCaption());
        assertEquals(RevisionFunEnum.PERIODMOVE.getStepPage(), list.getBillFormId());
        // The list filter keeps rows whose revisionhisid equals the id passed in, 42, and rejects
        // 43.
        assertTrue(list.getListFilterParameter().getFilter().test(obj(null, "revisionhisid", 42L)));
        assertFalse(list.getListFilterParameter().getFilter().test(obj(null, "revisionhisid", 43L)));
    }

    @Test
    void revisionHelpersReadDatesItemsAndFiles() {
        List<DynamicObject> rows = List.of(
                obj(null, "revisionstartdate", date(2026, 3, 1), "revisionenddate", date(2026, 3, 5)),
                obj(null, "revisionstartdate", date(2026, 2, 1), "revisionenddate", date(2026, 4, 1)),
                obj(null, "revisionstartdate", date(2026, 1, 1)));
        // The third row starts earlier, on 1 January, but has no end date and is skipped. That
        // makes the minimum start 2 February and the maximum end 1 April.
        assertEquals(date(2026, 2, 1), RevisionHelp.getMaxOrMinDate(rows, true));
        assertEquals(date(2026, 4, 1), RevisionHelp.getMaxOrMinDate(rows, false));

        assertEquals(Set.of(51L, 52L), RevisionHelp.getAttItemIds(obj(null, "attitem",
                rows(obj(null, "fbasedataid", obj(null, "boid", 51L)), obj(null, "fbasedataid", obj(null, "boid", 52L))))));
        // attitem can be a collection of rows with fbasedataid or a single object, and both give
        // boids. An empty collection gives an empty set.
        assertEquals(Set.of(53L), RevisionHelp.getAttItemIds(obj(null, "attitem", obj(null, "boid", 53L))));
        assertEquals(Set.of(), RevisionHelp.getAttItemIds(obj(null, "attitem", rows())));

        // The store is cleared here because this class has no setUp.
        MemoryStore.clear();
        attFile(11, 5, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        attFile(21, 6, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        // Only boid 5 is asked for, so only file 11 comes back.
        List<DynamicObject> files = RevisionHelp.queryAttFileBaseData(Set.of(5L));
        assertEquals(1, files.size());
        assertEquals(date(2020, 1, 1), files.get(0).getDate("startdate"));
    }
}
