/*
 * Starts QT accounting tasks from two entry points that share one validation routine:
 * genAndStartTask for SDK callers, and beforeGenTask when the parameters arrive in a form's map.
 * init checks that the gen mode is A or B and turns calPeriod into a whole-year or whole-month
 * range. It also resolves both plan ids, with defaults for ids that have no record, and loads the
 * newest file versions. Finally it splits the QT types into fixed and dynamic sets. The
 * fromMethodCall flag tells beforeGenTask whether init has already run. The overridden hooks feed
 * the stored fields back to the parent task in place of its own lookups.
 */
package kd.wtc.wtte.business.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartReq;
import kd.sdk.wtc.wtte.business.qttask.QTTaskStartRes;
import kd.wtc.wtbs.business.util.accountplan.AccountPlanUtil;
import kd.wtc.wtbs.common.util.MapBuilder;
import kd.wtc.wtbs.common.util.SystemParamQueryUtil;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCDateUtils;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtte.business.tietask.TieTaskHelper;
import kd.wtc.wtte.business.timedtask.QtTieTimingTask;
import kd.wtc.wtte.common.enums.qt.QTTaskErrorInfo;

/**
 * 通过SDK方法或表单发起QT核算任务
 */
public class QTTaskSDKGenerator extends QtTieTimingTask {

	// 是否由SDK方法genAndStartTask发起; 否则参数来自表单
	private boolean fromMethodCall = false;

	// 组织用的组织id, 非0时, 才有效
	private long orgId;
	// 按年按月标识, "A" / "B"
	private String genMode;
	// 核算起止日期(日期的0点)
	private Date calStartDate;
	private Date calEndDate;

	// QT核算方案id, TIE核算方案id
	private long qtTiePlanId;
	private long tiePlanId;
	// 是否存储核算步骤
	private boolean saveStep;
	// 计算任务备注
	private String desc;
	// 核算档案最新版本集合
	private List<DynamicObject> attFileBoNewestVersionList;

	// 固定周期的核算类型
	private final Set<Long> fixTypeIds = new HashSet<>(16);
	// 动态（按起止日期）核算类型
	private final Set<Long> dyTypeIds = new HashSet<>(16);

	/**
	 * 检查输入
	 * @return 校验出错, 则返回错误; 否则, 返回null
	 */
	private QTTaskStartRes init(QTTaskStartReq req){
		// 0 means no org was given; orgId then stays 0 and getAttOrgId uses the current context
		// org unchanged.
		if(req.getOrgId() != 0){
			this.orgId = req.getOrgId();
		}
		if(WTCStringUtils.isEmpty(req.getGenMode())){
			// 按年按月标识不能为空。
			return error(QTTaskErrorInfo.GEN_MODE_LACK);
		}

		// Only uppercase "A" and "B" are accepted, so "a" returns the format error.
		if(!"A".equals(req.getGenMode()) && !"B".equals(req.getGenMode())){
			// 按年按月标识，请输入A或B。
			return error(QTTaskErrorInfo.GEN_MODE_FORMAT);
		}
		this.genMode = req.getGenMode();

		if(WTCStringUtils.isEmpty(req.getCalPeriod())){
			// 核算周期不能为空。
			return error(QTTaskErrorInfo.CAL_PERIOD_LACK);
		}

		// The mode and the period format must agree. "A" with "2019" gives 2019-01-01 to
		// 2019-12-31, and "B" with "2019-03" gives the first to the last day of March 2019. "A"
		// with "2019-03" falls through to the format error.
		if ("A".equals(req.getGenMode()) && matchYYYY(req.getCalPeriod())) {
			// 如果生成方式为按年, 核算周期格式为yyyy, yyyy-01-01 ~ yyyy-12-31
			this.calStartDate = WTCDateUtils.str2Date(req.getCalPeriod(), "yyyy");
			this.calEndDate = WTCDateUtils.getEndDayOfYear(this.calStartDate);
		} else if("B".equals(req.getGenMode()) && matchYYYYMM(req.getCalPeriod())){
			// 如果生成方式为按月, 核算周期格式为yyyy-MM, 从月初到月末
			this.calStartDate = WTCDateUtils.str2Date(req.getCalPeriod(), "yyyy-MM");
			this.calEndDate = WTCDateUtils.getEndDayOfMonth(this.calStartDate);
		}else{
			// 核算周期格式不正确，按年核算格式如2019，按月核算格式如2019-01。
			return error(QTTaskErrorInfo.CAL_PERIOD_FORMAT);
		}

		HRBaseServiceHelper planDao = new HRBaseServiceHelper("wtp_accountplan");
		// Unlike the DC generator, an id of 0 is rejected here. A nonzero id with no record still
		// falls back to the default quota plan.
		if (req.getQtTiePlanId() == 0) {
			// QT核算方案不能为空。
			return error(QTTaskErrorInfo.QT_TIE_PLAN_ID_LACK);
		}
		if (planDao.isExists(new QFilter("id", "=", req.getQtTiePlanId()))) {
			this.qtTiePlanId = req.getQtTiePlanId();
		}else{
			this.qtTiePlanId = AccountPlanUtil.queryQuotaDefaultPlanId();
		}

		if(req.getTiePlanId() == 0){
			// TIE核算方案不能为空。
			return error(QTTaskErrorInfo.TIE_PLAN_ID_LACK);
		}
		// The TIE fallback comes from a system parameter rather than from the account-plan
		// utility.
		if (planDao.isExists(new QFilter("id", "=", req.getTiePlanId()))) {
			this.tiePlanId = req.getTiePlanId();
		}else{
			this.tiePlanId = SystemParamQueryUtil.getDefaultTiePlanId();
		}

		this.saveStep = req.isSaveStep();
		this.desc = req.getDesc();
		if(this.desc != null && this.desc.length() > 200){
			this.desc = this.desc.substring(0, 200);
		}
		if(WTCCollections.isEmpty(req.getAttFileBoIds())){
			// 核算档案集合不能为空。
			return error(QTTaskErrorInfo.ATT_FILE_BO_ID_LACK);
		}
		this.attFileBoNewestVersionList = TieTaskHelper.getAttFileBoNewestVersionList(req.getAttFileBoIds());
		if(WTCCollections.isEmpty(this.attFileBoNewestVersionList)){
			// 未查询到有效的核算档案。
			return error(QTTaskErrorInfo.ATT_FILE_BO_ID_NOT_FOUND);
		}
		if(WTCCollections.isEmpty(req.getQtTypeIds())){
			// 核算类型集合不能为空。
			return error(QTTaskErrorInfo.QT_TYPE_ID_LACK);
		}
		// initQTType keeps only types whose gentype equals the requested mode, so a request whose
		// types all belong to the other mode fails here.
		boolean existQtType = initQTType(req.getQtTypeIds());
		if (! existQtType){
			// 未匹配到有效的核算类型。
			return error(QTTaskErrorInfo.QT_TYPE_ID_NOT_MATCH);
		}
		return null;
	}

	/**
	 * SDK方法, 校验结果或任务id封装到QTTaskStartRes返回
	 */
	public static QTTaskStartRes genAndStartTask(QTTaskStartReq req){
		QTTaskSDKGenerator generator = new QTTaskSDKGenerator();
		// Set before init so that beforeGenTask does not rebuild the request from the map, because
		// init has already validated it on this path.
		generator.fromMethodCall = true;
		QTTaskStartRes errRes = generator.init(req);

		if (errRes != null){ // 校验失败, 直接返回
			return errRes;
		}
		final Map<String, Object> argMap = MapBuilder
				.newInstance("savestep", generator.saveStep)
				.setAttribute("desc", generator.desc)
				.toMap();
		argMap.put("extParams", req.getExtParams());
		argMap.put("creatorId", String.valueOf(req.getCreatorId()));
		// 发起计算任务.
		long taskId = generator.executeRetTaskId(RequestContext.get(), argMap);

		QTTaskStartRes res = new QTTaskStartRes();
		res.setSuccess(true);
		res.setTaskId(taskId);
		return res;
	}

	/**
	 * 表单发起时, 从参数集合构造请求并校验
	 * @param map 记录参数的map
	 */
	@Override
	protected void beforeGenTask(RequestContext requestContext, Map<String, Object> map){
		// On the form path the map holds raw form values, which are turned into a QTTaskStartReq
		// so that both entry points share init.
		if(!fromMethodCall){ // 参数是从表单上获取的.

			// 构造QT任务开始请求
			QTTaskStartReq req = new QTTaskStartReq();
			// The org arrives as JSON text with an id key; for example {"id":123} sets orgId 123,
			// while a missing or empty value leaves it 0.
			String tmpOrgId = (String) map.get("org");
			if(WTCStringUtils.isNotEmpty(tmpOrgId)){
				JSONObject orgJson = JSON.parseObject(tmpOrgId);
				if(orgJson.containsKey("id")){
					req.setOrgId(orgJson.getLong("id"));
				}
			}

			// genType
			req.setGenMode((String) map.get("genType"));
			// calPeriod
			req.setCalPeriod((String) map.get("calPeriod"));
			// qtTiePlan
			String tmpQtTiePlanId = (String) map.get("qtTiePlan");
			if(WTCStringUtils.isNotEmpty(tmpQtTiePlanId)){
				JSONObject qtTiePlanJson = JSON.parseObject(tmpQtTiePlanId);
				if(qtTiePlanJson != null && qtTiePlanJson.containsKey("id")){
					req.setQtTiePlanId(qtTiePlanJson.getLong("id"));
				}
			}
			// tiePlan
			String tmpTiePlanId = (String) map.get("tiePlan");
			if(WTCStringUtils.isNotEmpty(tmpTiePlanId)){
				JSONObject tiePlanJson = JSON.parseObject(tmpTiePlanId);
				if(tiePlanJson != null && tiePlanJson.containsKey("id")){
					req.setTiePlanId(tiePlanJson.getLong("id"));
				}
			}
			// saveStep
			Object tmpSaveStep = map.get("savestep");
			// savestep is mandatory here. Any value whose text is not "true" (ignoring case)
			// becomes false.
			if(tmpSaveStep == null){
				throw new KDBizException(ResManager.loadKDString("存储核算步骤不能为空。",
						"QTTaskSDKGenerator_0", "wtc-wtte-business", new Object[0]));
			}
			req.setSaveStep(Boolean.parseBoolean(tmpSaveStep.toString()));
			// desc
			req.setDesc((String)map.get("desc"));
			// attFileBoIds
			String tmpAttFileBoIds = (String) map.get("attFileBoIds");
			// Ids arrive comma separated; "1,2,2" becomes {1, 2}. A blank or non-numeric piece
			// such as " 2" makes Long.parseLong throw NumberFormatException.
			if (WTCStringUtils.isNotEmpty(tmpAttFileBoIds)) {
				Set<Long> attFileBoIds = Arrays
						.stream(tmpAttFileBoIds.split(","))
						.map(Long::parseLong)
						.collect(Collectors.toSet());
				req.setAttFileBoIds(attFileBoIds);
			}
			// qtTypeIds
			String tmpQtTypeIds = (String) map.get("qtTypeIds");
			if (WTCStringUtils.isNotEmpty(tmpQtTypeIds)) {
				Set<Long> argQtTypeIdSet = Arrays
						.stream(tmpQtTypeIds.split(","))
						.map(Long::parseLong)
						.collect(Collectors.toSet());
				req.setQtTypeIds(argQtTypeIdSet);
			}
			// On the form path a validation failure becomes a KDBizException carrying the
			// localized message, instead of a returned result.
			QTTaskStartRes errInfo = init(req);
			if (errInfo != null){ // 校验不通过
				throw new KDBizException(errInfo.getErrMsg());
			}
			// 将校验后的值写回参数集合
			map.put("savestep", this.saveStep);
			map.put("desc", this.desc);
		}
	}

	@Override
	protected long getAttOrgId(){
		if (this.orgId != 0) { // 非0, 说明req里有指定组织
			// 上下文临时切换为orgId
			long oldOrgId = RequestContext.get().getOrgId();
			RequestContext.get().setOrgId(this.orgId);
			long retOrgId  = super.getAttOrgId();
			// 恢复原始上下文
			RequestContext.get().setOrgId(oldOrgId);
			return retOrgId;
		}
		return super.getAttOrgId();
	}

	/**
	 * 按生成方式筛选核算类型, 分为固定周期与动态两类
	 * @param argQtTypeIdSet: 核算类型集合
	 * @return: true 有效, false无效
	 */
	private boolean initQTType(Set<Long> argQtTypeIdSet) {
		HRBaseServiceHelper serviceHelper = new HRBaseServiceHelper("wtp_qttype");
		// The query matches both id and gentype, so with mode "A" only fixed types load and
		// dyTypeIds stays empty. With mode "B" only dynamic types load.
		QFilter filter = new QFilter("id", "in", argQtTypeIdSet)
				.and("gentype", "=", this.genMode);
		DynamicObject[] qtTypeArr = serviceHelper.loadDynamicObjectArray(filter.toArray());

		for (DynamicObject qtType : qtTypeArr) {
			String genType = qtType.getString("gentype");

			if ("A".equals(genType)) {
				this.fixTypeIds.add(qtType.getLong("id"));
			} else if ("B".equals(genType)) {
				this.dyTypeIds.add(qtType.getLong("id"));
			}
		}

		// Returns true when at least one requested id matched a type of the requested mode.
		return WTCCollections.isNotEmpty(this.fixTypeIds)
				|| WTCCollections.isNotEmpty(this.dyTypeIds);
	}

	@Override
	protected void fillParamMap(Map<String, Object> paramMap) {
		paramMap.put("tiePlanId", this.tiePlanId); // TIE核算方案id
		paramMap.put("planId", this.qtTiePlanId); // QT核算方案id
	}

	@Override
	protected void fillQTTypeIdList(long attOrgId, String qtTypeNumbers, List<Long> qtTypeIds, List<Long> dyQtTypeIds) {
		qtTypeIds.addAll(this.fixTypeIds);
		dyQtTypeIds.addAll(this.dyTypeIds);
	}

	@Override
	protected Date getExpectStartDate() {
		return this.calStartDate;
	}

	@Override
	protected Date getExpectEndDate() {
		return this.calEndDate;
	}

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
		QTTaskStartRes res = new QTTaskStartRes();
		res.setSuccess(false);
		res.setTaskId(0);
		res.setErrCode(errorInfo.errorCode);
		res.setErrMsg(errorInfo.desc.loadKDString());
		return res;
	}

	/**
	 * Accepts exactly four ASCII digits without a range check; "0000" passes and "19a9" fails.
	 */
	private static boolean matchYYYY(String str){
		if (str.length() != 4) {
			return false;
		}

		char [] chars = str.toCharArray();
		for (char c: chars) {
			if (c < '0' || c > '9') {
				return false;
			}
		}

		return true;
	}

	/**
	 * Accepts only the shape dddd-dd with a month from 01 to 12; "2019-13" and "2019-00" fail, and
	 * "2019-1" fails on length.
	 */
	private static boolean matchYYYYMM(String str){
		if (str.length() != 7) {
			return false;
		}

		char [] chars = str.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			if (i != 4) {
				if (c < '0' || c > '9') {
					return false;
				}
			} else if (c != '-'){
				return false;
			}
		}

		// Builds the month number from its two digit characters; '0' and '9' give 9.
		int i = (chars[5] - '0') * 10 + (chars[6] - '0');
		return i >= 1 && i <= 12;
	}
}
