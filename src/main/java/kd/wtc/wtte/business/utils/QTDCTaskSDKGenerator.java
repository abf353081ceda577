/*
 * Validates an SDK request for a QT DC accounting task and stores the resolved dates, plan ids and
 * file versions in instance fields. It then starts the task through the inherited timing-task
 * flow. genAndStartTask creates a fresh generator and runs init, returning the first validation
 * failure as the result. On success it passes savestep, desc, extParams and creatorId to
 * executeRetTaskId. The overridden hooks return the fields init stored, so init must run before
 * executeRetTaskId.
 */
package kd.wtc.wtte.business.utils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtte.business.qttask.QTDcTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtbs.business.util.accountplan.AccountPlanUtil;
import kd.wtc.wtbs.common.util.MapBuilder;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtte.business.tietask.TieTaskHelper;
import kd.wtc.wtte.business.timedtask.QTDCTieTimingTask;
import kd.wtc.wtte.common.enums.qt.QTTaskErrorInfo;

/**
 * 通过SDK发起QT DC核算任务
 */
public class QTDCTaskSDKGenerator extends QTDCTieTimingTask {

	// 组织用的组织id, 非0时, 才有效
	private long orgId;
	// 核算起止日期(日期的0点)
	private Date calStartDate;
	private Date calEndDate;

	// QT核算方案id, TIE核算方案id
	private long qtTiePlanId = 0L;
	/**
	 * Both ids start at 0 but init always assigns them, falling back to a default plan when the
	 * requested id has no record.
	 */
	private long tiePlanId = 0L;
	// 是否存储核算步骤
	private boolean saveStep;
	// 计算任务备注
	private String desc;
	// 核算档案最新版本集合
	private List<DynamicObject> attFileBoNewestVersionList;

	/**
	 * 检查输入
	 * @return 校验出错, 则返回错误; 否则, 返回null
	 */
	private QTTaskStartRes init(QTDcTaskStartReq req){
		Date argCalStartDate = req.getExpectStartDate();
		if (argCalStartDate == null) {
			// 核算起始日期不能为空。
			return error(QTTaskErrorInfo.CAL_PERIOD_START_LACK);
		}
		// Truncating both dates to midnight makes the range compare whole days; a start of 10:30
		// and an end of 09:00 on the same day both become 00:00 and pass the check below.
		this.calStartDate = WTCDateUtils.getZeroDate(argCalStartDate);

		Date argCalEndDate = req.getExpectEndDate();
		if (argCalEndDate == null) {
			// 核算结束日期不能为空。
			return error(QTTaskErrorInfo.CAL_PERIOD_END_LACK);
		}
		this.calEndDate = WTCDateUtils.getZeroDate(argCalEndDate);

		// Equal start and end dates are allowed and give a one-day range.
		if (this.calStartDate.after(this.calEndDate)) {
			// 核算起始日期不能大于结束日期。
			return error(QTTaskErrorInfo.CAL_PERIOD_START_END_ERROR);
		}

		HRBaseServiceHelper planDao = new HRBaseServiceHelper("wtp_accountplan");
		// An id with no matching wtp_accountplan record is replaced by the default QT deduct plan
		// instead of being rejected.
		if (planDao.isExists(new QFilter("id", "=",req.getPlanId()))) {
			qtTiePlanId = req.getPlanId();
		}else{
			qtTiePlanId = AccountPlanUtil.queryQuotaDefaultDeductPlanId();
		}
		// The TIE plan is checked against the same wtp_accountplan entity and falls back to the
		// general default plan.
		if (planDao.isExists(new QFilter("id","=",req.getTiePlanId()))) {
			this.tiePlanId = req.getTiePlanId();
		}else{
			this.tiePlanId = AccountPlanUtil.queryDefaultPlanId();
		}

		this.saveStep = req.isSaveStep();
		this.desc = req.getDesc();
		// The note is capped at 200 characters, so a 250-character desc keeps only its first 200.
		if (this.desc != null && this.desc.length() > 200) {
			this.desc = this.desc.substring(0, 200);
		}
		if (WTCCollections.isEmpty(req.getAttFileBoIds())) {
			return error(QTTaskErrorInfo.ATT_FILE_BO_ID_LACK);
		}
		// The ids are resolved to their newest versions; an empty result means none of them
		// matched, which fails the request.
		this.attFileBoNewestVersionList = TieTaskHelper.getAttFileBoNewestVersionList(req.getAttFileBoIds());
		if (WTCCollections.isEmpty(this.attFileBoNewestVersionList)) {
			return error(QTTaskErrorInfo.ATT_FILE_BO_ID_NOT_FOUND);
		}
		return null;
	}

	/**
	 * Returns either the failed result from init or a success result carrying the id of the
	 * started task; validation errors are returned, not thrown.
	 */
	public static QTTaskStartRes genAndStartTask(QTDcTaskStartReq req){
		QTDCTaskSDKGenerator generator = new QTDCTaskSDKGenerator();
		QTTaskStartRes errRes = generator.init(req);

		if (errRes != null){
			return errRes;
		}

		final Map<String, Object> argMap = MapBuilder
				.newInstance("savestep", generator.saveStep)
				.setAttribute("desc", generator.desc)
				.toMap();
		// extParams and creatorId are added after the builder produces the map; creatorId is
		// stored as text, so 1001 becomes "1001".
		argMap.put("extParams", req.getExtParams());
		argMap.put("creatorId", String.valueOf(req.getCreatorId()));
		// 发起计算任务.
		long taskId = generator.executeRetTaskId(RequestContext.get(), argMap);
		QTTaskStartRes res = new QTTaskStartRes();
		res.setSuccess(true);
		res.setTaskId(taskId);
		return res;
	}

	@Override
	protected long getAttOrgId(){
		// A nonzero orgId temporarily replaces the context org so that the parent resolves the
		// attendance org for it; the previous org is put back before returning.
		if (this.orgId != 0) {
			long oldOrgId = RequestContext.get().getOrgId();
			RequestContext.get().setOrgId(this.orgId);
			long retOrgId  = super.getAttOrgId();
			RequestContext.get().setOrgId(oldOrgId);
			return retOrgId;
		}
		return super.getAttOrgId();
	}

	@Override
	protected void fillParamMap(Map<String, Object> paramMap) {
		paramMap.put("tiePlanId", this.tiePlanId); // TIE核算方案id
		paramMap.put("planId", this.qtTiePlanId); // QT核算方案id
	}

	@Override
	protected Date getExpectStartDate() {
		return this.calStartDate;
	}

	@Override
	protected Date getExpectEndDate() {
		return this.calEndDate;
	}

	/**
	 * Ignores the date arguments and returns the list loaded in init instead of querying again.
	 */
	@Override
	protected List<DynamicObject> getAccountFileBoNewestVersion(Date expectStartDate, Date expectEndDate){
		return this.attFileBoNewestVersionList;
	}

	/**
	 * 将错误信息封装为失败的QTTaskStartRes
	 * @param errorInfo 错误信息
	 * @return 失败结果
	 */
	private static QTTaskStartRes error(QTTaskErrorInfo errorInfo){
		// A task id of 0 together with success false marks that no task was started.
		QTTaskStartRes res = new QTTaskStartRes();
		res.setSuccess(false);
		res.setTaskId(0);
		res.setErrCode(errorInfo.errorCode);
		res.setErrMsg(errorInfo.desc.loadKDString());
		return res;
	}
}
