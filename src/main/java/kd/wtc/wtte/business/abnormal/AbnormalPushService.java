/*
 * Pushes unconfirmed attendance abnormality records to the recipients chosen by each push rule.
 * getAccordRules picks the enabled rules to run and getExRecordFilter turns them into a record
 * filter. pushLogic, reached through the lazily created singleton, then matches each record to
 * rules by attendance item, asks the recipient class named on the rule for the users, sends one
 * message per matching record and rule, and saves a push record in the pending state that carries
 * the message id. The entity helpers are static and shared by all calls.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.MessageService;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtte.business.utils.RevisionHelp;
import kd.wtc.wtte.common.abnormal.ExRecipientInfo;
import kd.wtc.wtte.common.abnormal.ExRecipientRapidProcess;
import kd.wtc.wtte.common.abnormal.ExRecipientReq;

/**
 * 推送异常-异常推送服务：按推送规则取异常记录，向规则的接收人推送消息并记录推送跟踪号
 */
public class AbnormalPushService {

    private static final Log LOG = LogFactory.getLog(AbnormalPushService.class);

    /**
     * 异常记录
     */
    public static final HRBaseServiceHelper exRecordServiceHelper = new HRBaseServiceHelper("wtte_exrecord");

    /**
     * Loads the push rules; getAccordRules reads only the enabled ones.
     */
    private static final HRBaseServiceHelper PUSH_RULE_HELPER = new HRBaseServiceHelper("wtte_expushrule");

    /**
     * Saves the push records written by savePushRecord.
     */
    private static final HRBaseServiceHelper PUSH_RECORD_HELPER = new HRBaseServiceHelper("wtte_expushrecord");

    /**
     * 异常确认状态：未确认
     */
    public static final String CONFIRM_STATUS_UNCONFIRMED = "0";

    /**
     * 推送状态：待回执
     */
    public static final String PUSH_STATUS_PENDING = "0";

    /**
     * Private, so the one instance comes from getInstance; the static methods need no instance at
     * all.
     */
    private AbnormalPushService() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, and the JVM's class
     * initialization makes sure the instance is built exactly once, even when threads race.
     */
    private static class AbnormalPushServiceInstance {
        private static final AbnormalPushService singleton = new AbnormalPushService();
    }

    public static AbnormalPushService getInstance() {
        return AbnormalPushServiceInstance.singleton;
    }

    /**
     * 获取要执行的已启用推送规则
     *
     * @param execPresetRule 是否执行预置规则
     * @param execOtherRule  是否执行其他规则，文本为true时执行
     * @return 推送规则
     */
    public static List<DynamicObject> getAccordRules(boolean execPresetRule, Object execOtherRule) {
        // The value goes through String.valueOf, so null becomes "null" and reads as false, while
        // Boolean.TRUE or the text "TRUE" in any case reads as true.
        boolean execOther = Boolean.parseBoolean(String.valueOf(execOtherRule));
        DynamicObject[] rules = PUSH_RULE_HELPER.loadDynamicObjectArray(new QFilter("enable", "=", "1").toArray());
        // Preset rules are kept only when execPresetRule is true and other rules only when
        // execOther is true; for example, false and "true" keep only the rules that are not
        // preset.
        return Arrays.stream(rules)
                .filter(rule -> rule.getBoolean("ispreset") ? execPresetRule : execOther)
                .collect(Collectors.toList());
    }

    /**
     * 异常记录过滤条件：未确认且考勤项目在规则中
     *
     * @param ruleList 推送规则
     * @return 无规则时返回null
     */
    public static QFilter getExRecordFilter(List<DynamicObject> ruleList) {
        // Callers must handle the null return and not query with it.
        if (ruleList.isEmpty()) {
            return null;
        }
        // Joins the attendance item ids of every rule into one set, so an item shared by two rules
        // appears once in the "in" condition.
        Set<Object> attItemIds = ruleList.stream().flatMap(rule -> RevisionHelp.getAttItemIds(rule).stream()).collect(Collectors.toSet());
        return new QFilter("confirmstatus", "=", CONFIRM_STATUS_UNCONFIRMED).and("attitemid", "in", attItemIds);
    }

    /**
     * 按规则推送异常：每条异常记录按其考勤项目匹配的每条规则，向规则接收人发送一条消息并保存推送记录
     *
     * @param exRecords    异常记录
     * @param ruleList     推送规则
     * @param blockPush    是否阻断推送，后台任务传false
     * @param retryPush    是否重新推送，后台任务传false
     * @param pushRecordId 沿用的推送记录id，为空时新建推送记录
     * @param scheduleId   调度任务id
     */
    public void pushLogic(DynamicObject[] exRecords, List<DynamicObject> ruleList, boolean blockPush, boolean retryPush,
                          Long pushRecordId, Long scheduleId) {
        LOG.info("AbnormalPushService.pushLogic records:{},rules:{},blockPush:{},retryPush:{}", exRecords.length,
                ruleList.size(), blockPush, retryPush);
        List<Long> attFileVids = Arrays.stream(exRecords).map(record -> record.getLong("attfilevid")).collect(Collectors.toList());
        // Keyed by file version id, the same id the records carry as attfilevid, so each record
        // can find its own file version in the loop.
        Map<Long, DynamicObject> attFileMap = AttFileQueryServiceImpl.getInstance()
                .queryAttFileByIds("id,boid,attperson,workplace", attFileVids).stream()
                .collect(Collectors.toMap(file -> file.getLong("id"), Function.identity()));
        // One recipient service is created per distinct class name and then reused for every later
        // record and rule that names the same class.
        Map<String, ExPushRecipientService> recipientServices = new HashMap<>(ruleList.size());
        // Each rule's item ids are worked out once here instead of once per record inside the
        // nested loop.
        Map<DynamicObject, Set<Object>> ruleAttItemIds = ruleList.stream()
                .collect(Collectors.toMap(Function.identity(), RevisionHelp::getAttItemIds));
        for (DynamicObject exRecord : exRecords) {
            DynamicObject attFile = attFileMap.get(exRecord.getLong("attfilevid"));
            for (DynamicObject rule : ruleList) {
                // A record is pushed only for the rules whose item set contains its attitemid; for
                // example, with two rules and an item found in one of them, one message is sent.
                if (!ruleAttItemIds.get(rule).contains(exRecord.getLong("attitemid"))) {
                    continue;
                }
                ExPushRecipientService recipientService = recipientServices.computeIfAbsent(rule.getString("recipientclass"),
                        AbnormalPushService::newRecipientService);
                ExRecipientInfo info = recipientService.getPushInfo(new ExRecipientReq(attFile));
                Map<Long, ExRecipientRapidProcess> userMap = info.getUserAndRapidProcess();
                // With no recipients, the pair is only logged: no message is sent and no push
                // record is written.
                if (userMap == null || userMap.isEmpty()) {
                    LOG.info("AbnormalPushService.pushLogic no recipient, record:{},rule:{}", exRecord.getLong("id"), rule.getLong("id"));
                    continue;
                }
                // The rule name is the message title and all recipient ids receive the same
                // message; the returned id goes into the push record.
                Long msgId = MessageService.sendMessage(rule.getString("name"), getContent(exRecord, attFile), userMap.keySet());
                savePushRecord(msgId, exRecord, rule, pushRecordId, scheduleId);
            }
        }
    }

    /**
     * Builds the message text from the person's name on the file and the record date as
     * yyyy-MM-dd, through the localized string keyed AbnormalPushService_0.
     */
    private static String getContent(DynamicObject exRecord, DynamicObject attFile) {
        return ResManager.loadKDString("{0}于{1}存在考勤异常，请及时确认。", "AbnormalPushService_0", "wtc-wtte-business",
                attFile.getString("attperson.name"), HRDateTimeUtils.format(exRecord.getDate("recorddate"), "yyyy-MM-dd"));
    }

    /**
     * The class must have an accessible no-argument constructor; any reflective failure becomes a
     * KDBizException that names the class, while a class that does not implement the interface
     * fails the cast.
     */
    private static ExPushRecipientService newRecipientService(String className) {
        try {
            return (ExPushRecipientService) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new KDBizException(ResManager.loadKDString("推送接收人服务{0}无法创建。", "AbnormalPushService_1",
                    "wtc-wtte-business", className));
        }
    }

    /**
     * 保存推送记录，推送状态为待回执
     */
    private static void savePushRecord(Long msgId, DynamicObject exRecord, DynamicObject rule, Long pushRecordId, Long scheduleId) {
        // With no id, a new record of the push record entity is built; otherwise the existing
        // record is loaded and its fields are overwritten before it is saved.
        DynamicObject pushRecord = pushRecordId == null
                ? new DynamicObject(MetadataServiceHelper.getDataEntityType("wtte_expushrecord"))
                : AbnormalRecordHelper.queryRecordById(pushRecordId);
        pushRecord.set("msgid", msgId);
        // Every saved record starts out pending, whatever state a reused record had before.
        pushRecord.set("pushstatus", PUSH_STATUS_PENDING);
        pushRecord.set("exrecord", exRecord.getLong("id"));
        pushRecord.set("rule", rule.getLong("id"));
        pushRecord.set("scheduleid", scheduleId);
        pushRecord.set("pushtime", new Date());
        PUSH_RECORD_HELPER.saveOne(pushRecord);
    }
}
