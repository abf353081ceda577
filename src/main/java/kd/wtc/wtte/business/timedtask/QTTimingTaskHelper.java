/*
 * Static helpers for the quota-calculation scheduled task of task type "wtte_qttie".
 * taskErrorHandle rolls back a failed run. It returns in-progress details to not-accounted, marks
 * every dispatched subtask as errored, fires the main-task end callback, then stamps the start
 * date and error cause on the main task. certCheck checks license capacity for a list of
 * attendance files and returns a message, with an empty string meaning nothing is blocked. To do
 * this it relies on getCertIdMap, which turns the files' business ids into the id map that
 * CertService works with.
 */
package kd.wtc.wtte.business.timedtask;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.bussiness.cert.HRCertCommonHelper;
import kd.hr.hbp.bussiness.cert.HRCertPromptInfoTypeEnum;
import kd.sdk.annotation.SdkDeprecated;
import kd.sdk.wtc.wtbs.common.lang.NotNull;
import kd.wtc.wtbs.business.caltask.common.WTCCalSubTaskEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskDetailEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskEntity;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.helper.WTCTaskInstanceHelper;
import kd.wtc.wtbs.business.helper.WTCTaskServiceHelper;
import kd.wtc.wtbs.business.license.CertService;
import kd.wtc.wtbs.business.task.base.MainTaskLifeCycleCallBack;
import kd.wtc.wtbs.business.task.base.TaskConfig;
import kd.wtc.wtbs.business.task.common.WTCSubTaskEntity;
import kd.wtc.wtbs.business.task.common.WTCSubTaskStatus;
import kd.wtc.wtbs.business.task.common.WTCTaskDetailStatus;
import kd.wtc.wtbs.business.task.common.WTCTaskStateTransfer;
import kd.wtc.wtbs.business.task.common.WTCTaskStatus;
import kd.wtc.wtbs.business.task.dispatch.WTCTaskDispatchRequest;
import kd.wtc.wtbs.business.task.repository.WTCTaskRepository;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.third.util.StringUtils;
import kd.wtc.wtte.business.attcalculate.AttCalculateService;

/**
 * @Description: 定额核算定时任务帮助类
 */
public class QTTimingTaskHelper {

    private static final Log LOG = LogFactory.getLog(QTTimingTaskHelper.class);


    @SdkDeprecated
    public static void taskErrorHandle(WTCTaskRequestStd request, String errMsg, List<WTCTaskDispatchRequest> subTaskDispatchReqList, Date date) {
        // 加工中的任务详情 状态改为未加工
        QFilter countingStatus = new QFilter("taskdetailstate", "=", WTCTaskDetailStatus.ACCOUNTING.code);
        // Loads details of this task with subtask id 0 that are still in ACCOUNTING state, and
        // resets them to NOT_ACCOUNT so none stays marked as in progress after the failure.
        List<WTCCalTaskDetailEntity> wtcCalTaskDetailEntities = WTCTaskServiceHelper.batchLoadTaskDetailByTaskIdAndSubTaskId("wtte_qttie", request.getTaskId(), 0L, countingStatus);
        wtcCalTaskDetailEntities.forEach(detail -> detail.setTaskDetailState(WTCTaskDetailStatus.NOT_ACCOUNT));
        WTCTaskServiceHelper.batchUpdateTaskDetailById(wtcCalTaskDetailEntities, "wtte_qttie");
        List<WTCCalSubTaskEntity> wtcCalSubTaskEntities = WTCTaskServiceHelper.batchLoadSubTaskByTaskId("wtte_qttie", request.getTaskId(), null);
        // Builds a subtask lookup by id; if the load returns the same id twice, the first entity
        // is kept.
        Map<Long, WTCCalSubTaskEntity> subTaskId2SubTask = wtcCalSubTaskEntities.stream().collect(Collectors.groupingBy(WTCSubTaskEntity::getId, Collectors.collectingAndThen(Collectors.toList(), value -> value.get(0))));
        //直接更新子任务
        subTaskDispatchReqList.forEach(req -> {
            // A fresh entity is built for each dispatch request, with start, end and refresh time
            // all set to the failure time. Every counter is zeroed and the whole total moves to
            // not-run: a subtask with 50 files and 40 persons ends with 0 succeeded, failed and
            // running, 50 files not run and 40 persons not run.
            WTCCalSubTaskEntity subTask = new WTCCalSubTaskEntity();
            subTask.setId(req.getShardingTask().getSubTaskId());
            subTask.setTaskId(req.getShardingTask().getTaskId());
            subTask.setSubTaskStatus(WTCSubTaskStatus.ERROR);
            subTask.setStartDate(date);
            subTask.setEndDate(date);
            subTask.setRefreshTime(date);
            WTCCalSubTaskEntity wtcCalSubTaskEntity = subTaskId2SubTask.get(req.getShardingTask().getSubTaskId());
            subTask.setSucceedAttFile(0);
            subTask.setFailedAttFile(0);
            subTask.setRunAttFile(0);
            // The not-run totals come from the subtask loaded above, looked up by the request's
            // subtask id.
            subTask.setNotRunAttFile(wtcCalSubTaskEntity.getTotalAttFile());
            subTask.setSucceedAttPerson(0);
            subTask.setFailedAttPerson(0);
            subTask.setRunAttPerson(0);
            subTask.setNotRunAttPerson(wtcCalSubTaskEntity.getTotalAttPerson());
            WTCTaskStateTransfer.transferToSpecialStateSub(subTask.getId(), subTask.getTaskId(), subTask, "wtte_qttie");
        });
        // The callback may not be registered for this task type, in which case the end
        // notification is skipped.
        MainTaskLifeCycleCallBack mainTaskLifeCycleCallBack = TaskConfig.getMainTaskLifeCycleCallBack("wtte_qttie");
        //主任务结束
        if (mainTaskLifeCycleCallBack != null) {
            mainTaskLifeCycleCallBack.onMainTaskEnd(request.getTaskId(), "wtte_qttie", WTCTaskStatus.ALL_FINISHED, Collections.emptyList());
        }
        //直接更新主任务
        WTCTaskRepository repository = WTCTaskInstanceHelper.getRepository("wtte_qttie");
        // The main task is loaded after the end callback, so only start date and error cause are
        // changed on top of the state it has at that point.
        WTCCalTaskEntity wtcTaskEntity = WTCTaskServiceHelper.loadTaskByTaskId("wtte_qttie",
                request.getTaskId(), WTCTaskRepository.NO_CUSTOM_CONDITION);
        wtcTaskEntity.setStartDate(date);
        wtcTaskEntity.setErrCause(errMsg);
        repository.updateTask(wtcTaskEntity);
    }

    /**
     * Returns the count-check message when it is FORBIDDEN, and an empty string when the per-file
     * check does not forbid. When the per-file check forbids, it returns the general message if no
     * ids are listed under "datas", otherwise CertService's failure message. Exceptions from the
     * per-file check are logged and their message is returned instead.
     */
    @SdkDeprecated
    public static String certCheck(List<Map<String, Object>> attFiles) {

        Map<String, String> mapOfNumCheck = HRCertCommonHelper.verifyCertCount("1C8H4/N38LCY", "wtte_attcalculate");
        if (StringUtils.equals(mapOfNumCheck.get("infoType"), HRCertPromptInfoTypeEnum.FORBIDDEN.getName())) {
            mapOfNumCheck.put("showMessageType", "1");
            return mapOfNumCheck.get("message");
        }
        // Built outside the try, so a failure while querying files propagates instead of becoming
        // the returned message.
        Map<String,List<Long>> certCheckIdMap =  getCertIdMap(attFiles);
        try {
            Map<String, Object> checkCertReturnMsg = AttCalculateService.checkCertReturnMsg("1C8H4/N38LCY", "wtte_attcalculate",certCheckIdMap);
            // The message map is read up front but used only in the forbidden case with no listed
            // ids.
            Map<String, String> msg = (Map<String, String>) checkCertReturnMsg.get("msg");
            if (!Boolean.TRUE.equals(checkCertReturnMsg.get("isforbidden"))) {//不禁止时返回空串
                return "";
            }
            List<Long> datas = (List<Long>) checkCertReturnMsg.get("datas");
            if (datas == null || datas.size() <= 0) {//如果datas为空或者个数<=0显示提示信息表单中提示信息
                return msg.get("message");
            }

            return CertService.getFailureMsg(checkCertReturnMsg);
        } catch (Exception ex) {
            LOG.info("定额核算定时任务校验许可异常。", ex);
            return ex.getMessage();
        }
    }

    /**
     * Collects the distinct attFileBoId values, then queries only files whose bsled is on or after
     * the start of today, with the authority check switched off. The result goes to CertService to
     * build the id map.
     */
    @NotNull
    private static Map<String, List<Long>> getCertIdMap(List<Map<String, Object>> attFiles) {
        Set<Long> attfileBoIds  = new HashSet<>(attFiles.size());
        attFiles.forEach(map -> attfileBoIds.add((Long) map.get("attFileBoId")));
        QFilter qFilterOfNow = new QFilter("bsled", ">=", WTCDateUtils.getDayBegin());
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        attFileQueryParam.setqFilter(qFilterOfNow);
        attFileQueryParam.setSetBoIds(attfileBoIds);
        attFileQueryParam.setProperties("attperson.id,atttag.attendstatus,startdate,enddate,bsed,bsled,usablestatus");
        attFileQueryParam.setAuthCheck(Boolean.FALSE);
        List<DynamicObject> attfiles = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam);
        return CertService.getCertIdMap(attfiles);
    }
}
