/*
 * Scheduled task that collects abnormality records matching the configured push rules and pushes
 * them in one call. It reads two task parameters, builds the rule list and a record filter from
 * AbnormalPushService, and first loads only the matching ids. It then loads the full records in
 * batches of INT_LIMIT ids and passes all of them, with the rules and this task's id, to
 * AbnormalPushService.pushLogic.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.wtc.wtbs.common.util.WTCCollections;

/**
 * 异常推送-异常推送后台任务，分批查询异常并推送
 */
public class AbnormalPushTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(AbnormalPushTask.class);

    public static final String EX_QUERY_PROPERTIES = "id,confirmstatus,personid,attitemvid,recorddate,attitemid,attfileid,attfilevid";

    /**
     * 每次批量处理的异常记录数
     */
    public static final int INT_LIMIT = 1000;

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // The task id is later turned into a Long with Long.valueOf, so it must be numeric text.
        String scheduleId = this.taskId;
        Object execPresetRuleObj = map.get("exec_preset_rule");
        // Both parameters must be present, or the task returns without pushing anything. Any text
        // other than "true" (any case) makes execPresetRule false.
        if (execPresetRuleObj == null) {
            return;
        }
        boolean execPresetRule = Boolean.parseBoolean(execPresetRuleObj.toString());
        Object execOtherRuleObj = map.get("exec_other_rule");
        if (execOtherRuleObj == null) {
            return;
        }
        List<DynamicObject> ruleList = AbnormalPushService.getAccordRules(execPresetRule, execOtherRuleObj);
        if (LOG.isDebugEnabled()) {
            LOG.debug("AbnormalPushTask.execute.ruleList:{}", ruleList.size());
        }
        QFilter exRecordFilter = AbnormalPushService.getExRecordFilter(ruleList);
        // A null filter means the rules give nothing to match, so there is nothing to push.
        if (exRecordFilter == null) {
            return;
        }

        List<DynamicObject> allAbnormalList = new ArrayList<>(10);
        //拿到所有异常id
        // Only ids are read at this stage; the full properties are loaded per batch below so each
        // "in" filter stays within INT_LIMIT ids.
        List<Long> abnormalIdList = new ArrayList<>(10);
        try (DataSet abnormalDataSet = AbnormalPushService.exRecordServiceHelper.queryDataSet(this.getClass().getName(),
                "id", exRecordFilter.toArray())) {
            for (Row row : abnormalDataSet) {
                abnormalIdList.add(row.getLong("id"));
            }
        }
        int count = abnormalIdList.size();
        if (LOG.isDebugEnabled()) {
            LOG.debug("AbnormalPushTask.execute.abnormalIdList:{}", count);
        }
        // Rounds up: 2500 ids give 2 full batches plus 1 for the remainder, so batch is 3.
        int batch = count / INT_LIMIT;
        if (count % INT_LIMIT > 0) {
            batch += 1;
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("AbnormalPushTask.execute.batch:{}", batch);
        }
        List<List<Long>> abnormalIdAllList = new ArrayList<>(10);
        List<Long> idList;
        for (int index = 0; index < batch; index++) {
            // Every batch but the last spans exactly INT_LIMIT ids; the last ends at the list
            // size. With 2500 ids the ranges are [0,1000), [1000,2000) and [2000,2500).
            if (index < batch - 1) {
                idList = WTCCollections.subList(abnormalIdList, index * INT_LIMIT, (index + 1) * INT_LIMIT);
            } else {
                idList = WTCCollections.subList(abnormalIdList, index * INT_LIMIT, abnormalIdList.size());
            }
            abnormalIdAllList.add(idList);
        }
        for (List<Long> ids : abnormalIdAllList) {
            if (WTCCollections.isEmpty(ids)) {
                LOG.warn("AbnormalPushTask.execute.idList is empty");
                continue;
            }
            QFilter filter = new QFilter("id", "in", ids);
            DynamicObject[] exRecord = AbnormalPushService.exRecordServiceHelper.query(EX_QUERY_PROPERTIES, filter.toArray());
            allAbnormalList.addAll(Arrays.asList(exRecord));
        }
        LOG.info("AbnormalPushTask.execute.allAbnormalList:{}", allAbnormalList.size());
        // All batches are merged before this single call, so every matching record is held in
        // memory at once.
        AbnormalPushService.getInstance().pushLogic(allAbnormalList.toArray(new DynamicObject[0]), ruleList, false, false, null, Long.valueOf(scheduleId));
    }

}
