/*
 * Tests the abnormal-record push against an in-memory store. A scheduled task selects push rules,
 * matches unconfirmed abnormal records by attendance item, and creates push records and messages;
 * listeners then turn message receipts into push statuses. setUp saves one attendance file with a
 * workplace and two enabled rules: a preset one for item 51 and another for item 52, both naming
 * ExPushDemo as recipient class. Each test then adds records and calls the task, the service or a
 * listener directly.
 */
package kd.wtc.wtte.business.abnormal;

import static kd.wtc.wtte.TestData.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.store.MemoryStore;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtte.common.abnormal.ExRecipientReq;

class AbnormalPushTest {

    /**
     * This class name is stored as each rule's recipientclass, which is how message receivers come
     * from ExPushDemo.
     */
    private static final String DEMO = ExPushDemo.class.getName();

    @BeforeEach
    void setUp() {
        MemoryStore.clear();
        attFile(2001, 201, 100, 110, "1", date(2020, 1, 1), date(2999, 12, 31));
        // The workplace is added afterwards through updateOne because attFile takes no workplace;
        // ExPushDemo picks recipients by this name.
        new HRBaseServiceHelper("wtp_attfilebase").updateOne(obj(null, "id", 2001L, "workplace", obj(null, "name", "深圳南山")));
        rule(401, true, 51);
        rule(402, false, 52);
    }

    /**
     * Saves an enabled rule whose attitem entry holds one item with id itemBoId*100 and boid
     * itemBoId; for example 51 gives id 5100 and boid 51. Records match on the boid, so record 601
     * with item 51 goes to rule 401.
     */
    private static void rule(long id, boolean preset, long itemBoId) {
        save("wtte_expushrule", "id", id, "name", "R" + id, "enable", "1", "ispreset", preset,
                "attitem", rows(obj(null, "fbasedataid", obj(null, "id", itemBoId * 100, "boid", itemBoId))), "recipientclass", DEMO);
    }

    /**
     * Saves an unconfirmed abnormal record (confirmstatus "0") for the given item, tied to file
     * boid 201 and version 2001 from setUp.
     */
    private static void exRecord(long id, long itemBoId) {
        save("wtte_exrecord", "id", id, "confirmstatus", "0", "attitemid", itemBoId, "recorddate", date(2026, 12, 1),
                "attfileid", 201L, "attfilevid", 2001L);
    }

    private static DynamicObject[] pushRecords() {
        return new HRBaseServiceHelper("wtte_expushrecord").query(null, null);
    }

    /**
     * Runs AbnormalPushTask with task id "9001" and the two rule-selection values passed raw,
     * including null and odd casing, because the tests check how the task reads them.
     */
    private static void runTask(Object presetRule, Object otherRule) {
        Map<String, Object> params = new HashMap<>();
        params.put("exec_preset_rule", presetRule);
        params.put("exec_other_rule", otherRule);
        AbnormalPushTask task = new AbnormalPushTask();
        task.setTaskId("9001");
        task.execute(null, params);
    }

    @Test
    void pushTaskPushesOnlyRecordsWhoseItemARuleNames() {
        exRecord(601, 51);
        exRecord(602, 52);
        exRecord(603, 53);
        // Record 604 has item 51 but is confirmed, so it must not be pushed.
        save("wtte_exrecord", "id", 604L, "confirmstatus", "1", "attitemid", 51L, "attfilevid", 2001L);
        runTask("true", "true");

        DynamicObject[] records = pushRecords();
        // Item 53 of record 603 has no rule, which leaves exactly 601 and 602.
        assertEquals(Set.of(601L, 602L), Arrays.stream(records).map(r -> r.getLong("exrecord")).collect(Collectors.toSet()));
        for (DynamicObject record : records) {
            assertEquals("0", record.getString("pushstatus"));
            // The string task id "9001" ends up as the numeric scheduleid.
            assertEquals(9001L, record.getLong("scheduleid"));
            assertEquals(record.getLong("exrecord") == 601L ? 401L : 402L, record.getLong("rule"));
            DynamicObject message = load("msg_message", record.getLong("msgid"));
            // The receiver is one of the ids ExPushDemo returns for the workplace set in setUp.
            assertTrue(((List<?>) message.get("receivers")).contains(1625235179448693760L));
        }
    }

    @Test
    void pushTaskChoosesRulesByItsParameters() {
        exRecord(601, 51);
        exRecord(602, 52);
        // The first run has no other-rule value and the second disables both rule kinds; neither
        // run may push anything.
        runTask("true", null);
        runTask("false", "false");
        assertEquals(0, pushRecords().length);
        // "TRUE" enables preset rules regardless of case and "no" counts as false, so only 601
        // (item 51, preset rule 401) is pushed.
        runTask("TRUE", "no");
        assertEquals(List.of(601L), Arrays.stream(pushRecords()).map(r -> r.getLong("exrecord")).collect(Collectors.toList()));
    }

    @Test
    void pushTaskReadsRecordsPastOneBatch() {
        // All 1001 records must be pushed, counted by distinct exrecord, so the task has to keep
        // reading after its first batch.
        for (long id = 1; id <= 1001; id++) {
            exRecord(id, 51);
        }
        runTask("true", "false");
        assertEquals(1001, Arrays.stream(pushRecords()).map(r -> r.getLong("exrecord")).distinct().count());
    }

    @Test
    void pushReusesTheGivenPushRecord() {
        exRecord(601, 51);
        // This earlier push record has msgid 1 and status "2"; its id is passed to pushLogic as
        // the record to reuse.
        DynamicObject old = save("wtte_expushrecord", "msgid", 1L, "pushstatus", "2");
        assertEquals(1L, AbnormalRecordHelper.queryRecordById(old.getLong("id")).getLong("msgid"));
        List<DynamicObject> rules = AbnormalPushService.getAccordRules(true, "false");
        DynamicObject[] records = AbnormalPushService.exRecordServiceHelper.query(AbnormalPushTask.EX_QUERY_PROPERTIES, null);
        // Runs the steps separately: preset rules only, every abnormal record, then pushLogic with
        // the old record id and schedule 9001.
        AbnormalPushService.getInstance().pushLogic(records, rules, false, false, old.getLong("id"), 9001L);

        DynamicObject[] pushRecords = pushRecords();
        assertEquals(1, pushRecords.length);
        // There is still one row: the old record got a new message id and status "0" instead of a
        // second record being added.
        assertNotEquals(1L, pushRecords[0].getLong("msgid"));
        assertEquals("0", pushRecords[0].getString("pushstatus"));
    }

    @Test
    void noRuleGivesNoRecordFilter() {
        // With no rules there is nothing to match, and the filter is null rather than an empty
        // filter.
        assertNull(AbnormalPushService.getExRecordFilter(List.of()));
    }

    @Test
    void receiptSetsStatusByStateOnTheRecordOfTheMsgId() {
        // Only record 1 has exrecord set, which lets the test check that a receipt leaves other
        // fields alone.
        save("wtte_expushrecord", "id", 1L, "msgid", 11L, "pushstatus", "0", "exrecord", 601L);
        save("wtte_expushrecord", "id", 2L, "msgid", 12L, "pushstatus", "0");
        save("wtte_expushrecord", "id", 3L, "msgid", 13L, "pushstatus", "0");
        AbnormalMsgListener listener = new AbnormalMsgListener();
        // The status comes from the receipt's state rather than from which callback fires. A
        // success receipt with "success" gives "1", a success receipt with "fail" gives "2", and a
        // fail callback gives "2" even with a null map.
        listener.subSuccessMsgInfo(11L, Map.of("state", "success"));
        listener.subSuccessMsgInfo(12L, Map.of("state", "fail"));
        listener.subFailMsgInfo(13L, null);
        // Msgid 99 belongs to no record, so this receipt must change nothing and add no row.
        listener.subSuccessMsgInfo(99L, Map.of("state", "success"));

        assertEquals("1", load("wtte_expushrecord", 1).getString("pushstatus"));
        assertEquals(601L, load("wtte_expushrecord", 1).getLong("exrecord"));
        assertEquals("2", load("wtte_expushrecord", 2).getString("pushstatus"));
        assertEquals("2", load("wtte_expushrecord", 3).getString("pushstatus"));
        assertEquals(3, pushRecords().length);
    }

    @Test
    void blockReceiptSetsStatusOnEveryRowOfTheMsgId() {
        save("wtte_epblockrecord", "msgid", 11L, "pushstatus", "0");
        save("wtte_epblockrecord", "msgid", 11L, "pushstatus", "0");
        save("wtte_epblockrecord", "msgid", 12L, "pushstatus", "0");
        AbnormalPushBlockMsgListener listener = new AbnormalPushBlockMsgListener();
        // Unlike AbnormalMsgListener, the block listener goes by the callback and not by the
        // state. Success with state "fail" marks both rows of msgid 11 as "1", and fail with state
        // "success" marks msgid 12 as "2".
        listener.subSuccessMsgInfo(11L, Map.of("state", "fail"));
        listener.subFailMsgInfo(12L, Map.of("state", "success"));

        HRBaseServiceHelper helper = new HRBaseServiceHelper("wtte_epblockrecord");
        assertEquals(2, helper.query("id", new QFilter("pushstatus", "=", "1").toArray()).length);
        assertEquals(12L, helper.queryOne("msgid", new QFilter("pushstatus", "=", "2").toArray()).getLong("msgid"));
    }

    @Test
    void demoPicksRecipientsByWorkplace() {
        // Every workplace gets the shared id 13466739. Each of the first two named workplaces adds
        // two ids of its own, and the third workplace gets only the shared one.
        assertEquals(Set.of(13466739L, 1625235179448693760L, 1673467248263627776L), recipients("深圳南山"));
        assertEquals(Set.of(13466739L, 1626870935292222464L, 1674001171133563904L), recipients("广州天河"));
        assertEquals(Set.of(13466739L), recipients("北京"));
    }

    /**
     * Builds a bare file holding only an id and a workplace name, which is enough for ExPushDemo,
     * and returns the user ids keyed in its push info.
     */
    private static Set<Long> recipients(String workplace) {
        DynamicObject file = obj(null, "id", 1L, "workplace", obj(null, "name", workplace));
        return new ExPushDemo().getPushInfo(new ExRecipientReq(file)).getUserAndRapidProcess().keySet();
    }
}
