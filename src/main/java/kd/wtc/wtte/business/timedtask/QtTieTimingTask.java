/*
 * A scheduled task that creates a quota calculation task with one detail row per attendance file.
 * executeRetTaskId runs the beforeGenTask hook, then takes the organization, the date range, the
 * newest file versions and the quota types from protected methods that subclasses may override. It
 * builds a JSON parameter map whose plan ids come from fillParamMap last, and stores the task and
 * its details through the task service. execute, the scheduler's entry point, throws away the
 * returned id.
 */
package kd.wtc.wtte.business.timedtask;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskDetailEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskEntity;
import kd.wtc.wtbs.business.helper.WTCTaskServiceHelper;
import kd.wtc.wtbs.business.task.common.WTCTaskDetailStatus;
import kd.wtc.wtbs.business.util.accountplan.AccountPlanUtil;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtte.business.tietask.TieTaskHelper;

/**
 * 定额核算定时任务：按核算组织、核算期间、档案、核算类型与核算方案生成定额核算任务，子类可覆盖各取值方法
 */
public class QtTieTimingTask extends AbstractTask {

    private static final Log LOG = LogFactory.getLog(QtTieTimingTask.class);

    private static final String QT_TIE = "wtte_qttie";

    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        // Scheduler entry; the id returned by executeRetTaskId is not used here.
        this.executeRetTaskId(requestContext, map);
    }

    /**
     * 生成定额核算任务
     *
     * @param map 任务参数：savestep、desc、extParams、creatorId、qtTypeNumbers
     * @return 任务id
     */
    public long executeRetTaskId(RequestContext requestContext, Map<String, Object> map) {
        // Runs before anything else is read, so a subclass can change the map first.
        beforeGenTask(requestContext, map);
        long attOrgId = getAttOrgId();
        Date expectStartDate = getExpectStartDate();
        Date expectEndDate = getExpectEndDate();
        // The dates are worked out once and passed in, so the file lookup uses the same range that
        // is written on the task.
        List<DynamicObject> attFiles = getAccountFileBoNewestVersion(expectStartDate, expectEndDate);
        List<Long> qtTypeIds = new ArrayList<>(16);
        List<Long> dyQtTypeIds = new ArrayList<>(16);
        // Both lists are filled in place: fixed-period types go into qtTypeIds and dynamic types
        // into dyQtTypeIds.
        fillQTTypeIdList(attOrgId, (String) map.get("qtTypeNumbers"), qtTypeIds, dyQtTypeIds);
        Map<String, Object> paramMap = new HashMap<>(16);
        // Missing or null savestep reads as false, because "null" does not parse as true.
        paramMap.put("saveStep", Boolean.parseBoolean(String.valueOf(map.get("savestep"))));
        paramMap.put("qtTypeIds", qtTypeIds);
        paramMap.put("dyQtTypeIds", dyQtTypeIds);
        paramMap.put("extParams", map.get("extParams"));
        // Called after the other entries so that plan ids come last and a subclass override
        // decides them.
        fillParamMap(paramMap);

        WTCCalTaskEntity task = new WTCCalTaskEntity();
        task.setOrgId(attOrgId);
        task.setExpectStartDate(expectStartDate);
        task.setExpectEndDate(expectEndDate);
        // The whole map is stored as JSON text, so anything put into it, extParams included, has
        // to be serializable by fastjson.
        task.setParams(JSON.toJSONString(paramMap));
        task.setDesc((String) map.get("desc"));
        task.setCreatorId(getCreatorId(map.get("creatorId")));
        // Equal to the number of detail rows built below, since both come from the same file list.
        task.setTotalAttFile(attFiles.size());
        List<WTCCalTaskDetailEntity> details = attFiles.stream().map(attFile -> {
            WTCCalTaskDetailEntity detail = new WTCCalTaskDetailEntity();
            detail.setAttFileBoId(attFile.getLong("boid"));
            detail.setAttFileVid(attFile.getLong("id"));
            // Each detail starts out not yet calculated.
            detail.setTaskDetailState(WTCTaskDetailStatus.NOT_ACCOUNT);
            return detail;
        }).collect(Collectors.toList());
        long taskId = WTCTaskServiceHelper.createTask(QT_TIE, task, details);
        LOG.info("QtTieTimingTask.executeRetTaskId taskId:{},attFiles:{}", taskId, attFiles.size());
        return taskId;
    }

    /**
     * 创建人，未指定时为当前用户
     */
    private static long getCreatorId(Object creatorId) {
        // Null or zero falls back to the current user; for example, "1001" gives 1001 and "0"
        // gives the current user id. Text that is not numeric throws NumberFormatException.
        long id = creatorId == null ? 0L : Long.parseLong(creatorId.toString());
        return id == 0L ? RequestContext.get().getCurrUserId() : id;
    }

    /**
     * 生成任务前处理参数
     */
    protected void beforeGenTask(RequestContext requestContext, Map<String, Object> map) {
        // The default hook only logs; subclasses may override it to change the parameter map.
        LOG.info("QtTieTimingTask.beforeGenTask taskId:{},params:{}", this.taskId, map);
    }

    /**
     * @return 核算组织，默认为当前组织
     */
    protected long getAttOrgId() {
        return RequestContext.get().getOrgId();
    }

    /**
     * @return 核算开始日期，默认为今年1月1日
     */
    protected Date getExpectStartDate() {
        // The first day of the year that LocalDate.now() falls in, on the server's clock.
        return WTCDateUtils.toDate(LocalDate.now().with(TemporalAdjusters.firstDayOfYear()));
    }

    /**
     * @return 核算结束日期，默认为今年12月31日
     */
    protected Date getExpectEndDate() {
        // The last day of that same year, so the default range covers one whole calendar year.
        return WTCDateUtils.toDate(LocalDate.now().with(TemporalAdjusters.lastDayOfYear()));
    }

    /**
     * @return 核算组织下考勤期间与核算日期相交的档案的最新版本
     */
    protected List<DynamicObject> getAccountFileBoNewestVersion(Date expectStartDate, Date expectEndDate) {
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        // Keeps the files whose own period overlaps the range: a file that starts after the end
        // date, or ends before the start date, is left out.
        attFileQueryParam.setqFilter(new QFilter("org", "=", getAttOrgId())
                .and("startdate", "<=", expectEndDate)
                .and("enddate", ">=", expectStartDate));
        // Only boids are read here; the helper then runs a second query to load the full newest
        // version of each one.
        attFileQueryParam.setProperties("boid");
        attFileQueryParam.setAuthCheck(Boolean.FALSE);
        // The set merges boids repeated across several matching versions, so each file is looked
        // up only once.
        Set<Long> attFileBoIds = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam).stream()
                .map(attFile -> attFile.getLong("boid")).collect(Collectors.toSet());
        return TieTaskHelper.getAttFileBoNewestVersionList(attFileBoIds);
    }

    /**
     * 按参数qtTypeNumbers（逗号分隔的核算类型编码）取核算类型：固定周期（A）与动态（B）
     */
    protected void fillQTTypeIdList(long attOrgId, String qtTypeNumbers, List<Long> qtTypeIds, List<Long> dyQtTypeIds) {
        // A null or empty parameter gives an empty list; otherwise it is split on commas and
        // trimmed, so " a , b" becomes "a" and "b".
        List<String> numbers = WTCStringUtils.isEmpty(qtTypeNumbers) ? Collections.emptyList()
                : Arrays.stream(qtTypeNumbers.split(",")).map(String::trim).collect(Collectors.toList());
        DynamicObject[] qtTypes = new HRBaseServiceHelper("wtp_qttype").query("gentype", new QFilter("number", "in", numbers).toArray());
        for (DynamicObject qtType : qtTypes) {
            // Types whose gentype is neither "A" nor "B" are skipped and end up in neither list.
            if ("A".equals(qtType.getString("gentype"))) {
                qtTypeIds.add(qtType.getLong("id"));
            } else if ("B".equals(qtType.getString("gentype"))) {
                dyQtTypeIds.add(qtType.getLong("id"));
            }
        }
    }

    /**
     * 核算方案，默认为默认定额核算方案与默认TIE核算方案
     */
    protected void fillParamMap(Map<String, Object> paramMap) {
        // Default plans for the base quota task; QTDCTieTimingTask replaces planId with its own.
        paramMap.put("tiePlanId", SystemParamQueryUtil.getDefaultTiePlanId());
        paramMap.put("planId", AccountPlanUtil.queryQuotaDefaultPlanId());
    }
}
