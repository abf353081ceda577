/*
 * Tests how quota accounting tasks are started and rolled back. It covers the last-year timed
 * task, the SDK entries QTTaskSDKGenerator and QTDCTaskSDKGenerator, the form-parameter entry, and
 * QTTimingTaskHelper.taskErrorHandle. setUp sets the request user and org and stores two versions
 * of file boid 201, one version each of 202 and 203 (203 under org 200), default tie, qt and
 * qtdeduct plans, a non-default qt plan 704, and quota types QT01 (gentype A) and QT02 (gentype
 * B). Tasks are read back from wtte_qttie, together with their JSON params.
 */
package kd.wtc.wtte.business.timedtask;

import static kd.wtc.wtte.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.store.MemoryStore;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.task.base.TaskConfig;
import kd.wtc.wtbs.business.task.common.WTCTaskStatus;
import kd.wtc.wtbs.business.task.dispatch.ShardingTask;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtte.business.utils.QTDCTaskSDKGenerator;
import kd.wtc.wtte.business.utils.QTTaskSDKGenerator;
import kd.wtc.wtte.common.enums.qt.QTTaskErrorInfo;

class QtTaskTest {

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        RequestContext.get().setCurrUserId(1L);
        RequestContext.get().setOrgId(100L);
        attFile(2001, 201, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        attFile(2011, 201, 100, 110, "1", date(2024, 1, 1), date(2999, 12, 31));
        attFile(2002, 202, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        attFile(2003, 203, 200, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        save("wtp_accountplan", "id", 701L, "plantype", "tie", "isdefault", true);
        save("wtp_accountplan", "id", 702L, "plantype", "qt", "isdefault", true);
        save("wtp_accountplan", "id", 703L, "plantype", "qtdeduct", "isdefault", true);
        save("wtp_accountplan", "id", 704L, "plantype", "qt", "isdefault", false);
        save("wtp_qttype", "id", 801L, "number", "QT01", "gentype", "A");
        save("wtp_qttype", "id", 802L, "number", "QT02", "gentype", "B");
    }

    private static DynamicObject task(long taskId) {
        return load("wtte_qttie", taskId);
    }

    private static JSONObject params(long taskId) {
        return JSON.parseObject(task(taskId).getString("params"));
    }

    /**
     * Maps each detail row of a task from file boid to file version and asserts that every row is
     * in state "0". toMap throws on a repeated boid, so each file may appear only once.
     */
    private static Map<Long, Long> detailFiles(long taskId) {
        return Arrays.stream(new HRBaseServiceHelper("wtte_qttie_detail").query(null, new QFilter("taskid", "=", taskId).toArray()))
                .peek(detail -> assertEquals("0", detail.getString("taskdetailstate")))
                .collect(Collectors.toMap(detail -> detail.getLong("attfileboid"), detail -> detail.getLong("attfilevid")));
    }

    @Test
    void taskErrorHandleRollsTheTaskBack() {
        save("wtte_qttie", "id", 50L, "errcause", null);
        save("wtte_qttie_detail", "id", 1L, "taskid", 50L, "subtaskid", 61L, "taskdetailstate", "1");
        save("wtte_qttie_detail", "id", 2L, "taskid", 50L, "subtaskid", 62L, "taskdetailstate", "2");
        save("wtte_qttie_detail", "id", 3L, "taskid", 51L, "subtaskid", 63L, "taskdetailstate", "1");
        save("wtte_qttie_subtask", "id", 61L, "taskid", 50L, "totalattfile", 50, "totalattperson", 40, "succeedattfile", 10);
        save("wtte_qttie_subtask", "id", 62L, "taskid", 50L, "totalattfile", 5, "succeedattfile", 5);
        List<Object> ended = new ArrayList<>();
        // Records each main-task end callback as task id and status, to check that a rollback
        // reports the task as finished.
        TaskConfig.registerMainTaskLifeCycleCallBack("wtte_qttie", (taskId, category, status, failed) -> ended.add(List.of(taskId, status)));
        WTCTaskRequestStd request = new WTCTaskRequestStd();
        request.setTaskId(50L);
        Date now = new Date();
        // The dispatch list names only subtask 61 of task 50, so only its details and counters
        // roll back.
        QTTimingTaskHelper.taskErrorHandle(request, "boom", List.of(new WTCTaskDispatchRequest(new ShardingTask(50L, 61L))), now);

        // Detail 1 of subtask 61 goes back to "0", detail 2 of subtask 62 keeps "2", and detail 3
        // of task 51 stays "1".
        assertEquals(List.of("0", "2", "1"), Arrays.asList(load("wtte_qttie_detail", 1).getString("taskdetailstate"),
                load("wtte_qttie_detail", 2).getString("taskdetailstate"), load("wtte_qttie_detail", 3).getString("taskdetailstate")));
        DynamicObject failed = load("wtte_qttie_subtask", 61);
        assertEquals("ERROR", failed.getString("subtaskstatus"));
        // Subtask 61 becomes ERROR: the succeeded and run counts drop to 0, not-run takes the
        // totals (50 files, 40 persons), and failed persons are 0.
        assertEquals(List.of(0L, 0L, 50L, 40L, 0L), Arrays.asList(failed.getLong("succeedattfile"), failed.getLong("runattfile"),
                failed.getLong("notrunattfile"), failed.getLong("notrunattperson"), failed.getLong("failedattperson")));
        assertEquals(now, failed.getDate("enddate"));
        // Subtask 62 is not in the dispatch list and gets no status.
        assertNull(load("wtte_qttie_subtask", 62).get("subtaskstatus"));
        // Task 50 gets exactly one end callback, with ALL_FINISHED, despite the error.
        assertEquals(List.of(List.of(50L, WTCTaskStatus.ALL_FINISHED)), ended);
        assertEquals("boom", task(50).getString("errcause"));
        // The main task stores the error text and takes the given time as its startdate.
        assertEquals(now, task(50).getDate("startdate"));
    }

    @Test
    void lastYearTaskCoversLastYear() {
        // The type numbers come as a comma list with a space, and savestep is the string "true".
        Map<String, Object> map = new HashMap<>(Map.of("qtTypeNumbers", "QT01, QT02", "savestep", "true", "desc", "d"));
        long taskId = new QtLastYearTimingTask().executeRetTaskId(RequestContext.get(), map);

        // The expected range depends on the clock: the whole previous calendar year.
        int lastYear = LocalDate.now().getYear() - 1;
        assertEquals(date(lastYear, 1, 1), task(taskId).getDate("expectstartdate"));
        assertEquals(date(lastYear, 12, 31), task(taskId).getDate("expectenddate"));
        // Only org 100 files are taken. Boid 201 maps to version 2011 rather than 2001, and 203
        // under org 200 is absent.
        assertEquals(Map.of(201L, 2011L, 202L, 2002L), detailFiles(taskId));
        JSONObject params = params(taskId);
        // With no plans given, planId and tiePlanId fall back to the default qt plan 702 and tie
        // plan 701.
        assertEquals(List.of(702L, 701L, true), Arrays.asList(params.getLong("planId"), params.getLong("tiePlanId"), params.getBoolean("saveStep")));
        // This task keeps both types and splits them by gentype: QT01 into qtTypeIds and QT02 into
        // dyQtTypeIds.
        assertEquals(List.of(801), params.getJSONArray("qtTypeIds"));
        assertEquals(List.of(802), params.getJSONArray("dyQtTypeIds"));
        // The creator is the request user 1 from setUp.
        assertEquals(1L, task(taskId).getLong("creator"));
    }

    /**
     * Builds a request with the non-default qt plan 704, a tie plan id 99999 that matches no
     * stored plan, files 201 and 203, and both quota types.
     */
    private static QTTaskStartReq request(String genMode, String calPeriod) {
        QTTaskStartReq req = new QTTaskStartReq();
        req.setGenMode(genMode);
        req.setCalPeriod(calPeriod);
        req.setQtTiePlanId(704L);
        req.setTiePlanId(99999L);
        req.setAttFileBoIds(Set.of(201L, 203L));
        req.setQtTypeIds(Set.of(801L, 802L));
        return req;
    }

    @Test
    void sdkStartCreatesTheRequestedTask() {
        QTTaskStartReq req = request("A", "2019");
        req.setOrgId(200L);
        // A 250-character description, which must be cut to 200 below.
        req.setDesc("x".repeat(250));
        req.setCreatorId(9L);
        QTTaskStartRes res = QTTaskSDKGenerator.genAndStartTask(req);

        assertTrue(res.isSuccess());
        DynamicObject task = task(res.getTaskId());
        assertEquals(List.of(date(2019, 1, 1), date(2019, 12, 31)), List.of(task.getDate("expectstartdate"), task.getDate("expectenddate")));
        // The task takes the request's org 200 and creator 9, not the context values.
        assertEquals(List.of(200L, 9L, 200), List.of(task.getLong("org"), task.getLong("creator"), task.getString("desc").length()));
        // The context org still reads 100 after the call.
        assertEquals(100L, RequestContext.get().getOrgId());
        // Files 201 (as version 2011) and 203 are both taken, although they belong to orgs 100 and
        // 200.
        assertEquals(Map.of(201L, 2011L, 203L, 2003L), detailFiles(res.getTaskId()));
        JSONObject params = params(res.getTaskId());
        // The given qt plan 704 is kept, while the unknown tie plan 99999 falls back to the
        // default 701.
        assertEquals(List.of(704L, 701L), List.of(params.getLong("planId"), params.getLong("tiePlanId")));
        // Yearly mode A keeps only QT01 (gentype A); QT02 is dropped and dyQtTypeIds is empty.
        assertEquals(List.of(801), params.getJSONArray("qtTypeIds"));
        assertEquals(List.of(), params.getJSONArray("dyQtTypeIds"));

        // Monthly mode B with "2019-03" ends on 31 March and puts QT02 into dyQtTypeIds.
        QTTaskStartRes monthly = QTTaskSDKGenerator.genAndStartTask(request("B", "2019-03"));
        assertEquals(date(2019, 3, 31), task(monthly.getTaskId()).getDate("expectenddate"));
        assertEquals(List.of(802), params(monthly.getTaskId()).getJSONArray("dyQtTypeIds"));
    }

    @Test
    void sdkStartReturnsTheFirstBadInput() {
        // The mode check is case-sensitive, so "a" is rejected.
        assertFailure(QTTaskErrorInfo.GEN_MODE_FORMAT, QTTaskSDKGenerator.genAndStartTask(request("a", "2019")));
        // The period must fit the mode: a month fails for mode A, and month 13 fails for mode B.
        assertFailure(QTTaskErrorInfo.CAL_PERIOD_FORMAT, QTTaskSDKGenerator.genAndStartTask(request("A", "2019-03")));
        assertFailure(QTTaskErrorInfo.CAL_PERIOD_FORMAT, QTTaskSDKGenerator.genAndStartTask(request("B", "2019-13")));
        QTTaskStartReq otherMode = request("B", "2019-01");
        otherMode.setQtTypeIds(Set.of(801L));
        // Mode B with only QT01 (gentype A) leaves no matching type.
        assertFailure(QTTaskErrorInfo.QT_TYPE_ID_NOT_MATCH, QTTaskSDKGenerator.genAndStartTask(otherMode));
        QTTaskStartReq noFile = request("A", "2019");
        noFile.setAttFileBoIds(Set.of(999L));
        // Boid 999 has no file.
        assertFailure(QTTaskErrorInfo.ATT_FILE_BO_ID_NOT_FOUND, QTTaskSDKGenerator.genAndStartTask(noFile));
        // No failed start may leave a task saved.
        assertEquals(0, new HRBaseServiceHelper("wtte_qttie").query("id", null).length);
    }

    /**
     * A failure carries task id 0 plus the enum's code and localized text.
     */
    private static void assertFailure(QTTaskErrorInfo expected, QTTaskStartRes res) {
        assertFalse(res.isSuccess());
        assertEquals(0L, res.getTaskId());
        assertEquals(expected.errorCode, res.getErrCode());
        assertEquals(expected.desc.loadKDString(), res.getErrMsg());
    }

    @Test
    void formStartBuildsTheRequestFromTheParameters() {
        // Every value is a string: org and plans as JSON, ids as comma lists.
        Map<String, Object> map = new HashMap<>(Map.of("org", "{\"id\":200}", "genType", "B", "calPeriod", "2019-13",
                "qtTiePlan", "{\"id\":702}", "tiePlan", "{\"id\":701}", "savestep", "true", "attFileBoIds", "201,202", "qtTypeIds", "801,802"));
        // Unlike the SDK entry, which returns a result object, this entry throws KDBizException
        // carrying the error text.
        KDBizException error = assertThrows(KDBizException.class, () -> new QTTaskSDKGenerator().execute(RequestContext.get(), map));
        assertEquals(QTTaskErrorInfo.CAL_PERIOD_FORMAT.desc.loadKDString(), error.getMessage());

        map.put("calPeriod", "2019-03");
        new QTTaskSDKGenerator().execute(RequestContext.get(), map);
        DynamicObject task = new HRBaseServiceHelper("wtte_qttie").queryOne(null, null);
        assertEquals(List.of(date(2019, 3, 1), 200L), List.of(task.getDate("expectstartdate"), task.getLong("org")));
        // Files 201 and 202, both under org 100, map to versions 2011 and 2002.
        assertEquals(Map.of(201L, 2011L, 202L, 2002L), detailFiles(task.getLong("id")));
        assertEquals(List.of(802), params(task.getLong("id")).getJSONArray("dyQtTypeIds"));

        // Without savestep the call throws.
        map.remove("savestep");
        assertThrows(KDBizException.class, () -> new QTTaskSDKGenerator().execute(RequestContext.get(), map));
    }

    @Test
    void deductionStartFallsBackToTheDefaultDeductionPlan() {
        QTDcTaskStartReq req = new QTDcTaskStartReq();
        // The start is 2 March at 01:00 and the end is 1 March, so the start falls after the end.
        req.setExpectStartDate(new Date(date(2026, 3, 2).getTime() + 3_600_000L));
        req.setExpectEndDate(date(2026, 3, 1));
        req.setTiePlanId(704L);
        req.setAttFileBoIds(Set.of(202L));
        QTTaskStartRes failed = QTDCTaskSDKGenerator.genAndStartTask(req);
        assertEquals(QTTaskErrorInfo.CAL_PERIOD_START_END_ERROR.errorCode, failed.getErrCode());

        // The end becomes 2 March at midnight. The start still carries 01:00, so this succeeds
        // only because the dates are compared by day; the stored start is 2 March at midnight.
        req.setExpectEndDate(WTCDateUtils.getZeroDate(req.getExpectStartDate()));
        QTTaskStartRes res = QTDCTaskSDKGenerator.genAndStartTask(req);
        assertTrue(res.isSuccess());
        assertEquals(date(2026, 3, 2), task(res.getTaskId()).getDate("expectstartdate"));
        assertEquals(Map.of(202L, 2002L), detailFiles(res.getTaskId()));
        JSONObject params = params(res.getTaskId());
        // No qt plan is given, so planId falls back to the default qtdeduct plan 703, while the
        // given 704 is kept as tiePlanId.
        assertEquals(List.of(703L, 704L), List.of(params.getLong("planId"), params.getLong("tiePlanId")));
    }
}
