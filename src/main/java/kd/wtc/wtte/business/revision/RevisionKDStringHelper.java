/*
 * Builds the localized prompts and error texts for attendance revision features: adjusting, moving
 * and resetting daily detail and period summary results. Every method is a stateless static call
 * to ResManager.loadKDString with a Chinese default text, its own resource key and the shared
 * resource project, and any arguments fill the {0}, {1}… placeholders in order. Date arguments are
 * mostly formatted first by WTCInteDateUtil in the system time zone and the user's date format.
 * getPersonFlexMessage yields a field label that callers can pass to attFileEmpty, and no state is
 * shared, so calls can come in any order.
 */
package kd.wtc.wtte.business.revision;

import java.util.Date;

import kd.bos.dataentity.resource.ResManager;
import kd.wtc.wtbs.common.util.WTCInteDateUtil;
import kd.wtc.wtte.common.enums.RevisionFunEnum;

/**
 * 考勤修正提示语收敛类
 */
public class RevisionKDStringHelper {

    /**
     * Resource project used for every lookup in this class; the keys below resolve only within
     * this project.
     */
    private static final String WTC_WTTE_BUSINESS = "wtc-wtte-business";

    /**
     * @return "适用范围"和“{0}”不能均为空，请按条件选择或单独选择人员进行修正。
     */
    public static String attFileEmpty(String personFlexMessage) {
        // The caller's label fills {0}; for example, passing
        // getPersonFlexMessage("wtte_batchperiodmove") puts the "补充转移人员" label between the quotes,
        // and an empty label leaves the quotes empty.
        return ResManager.loadKDString("“适用范围”和“{0}”不能均为空，请按条件选择或单独选择人员进行修正。", "ReVisionKDStringHelper_0", WTC_WTTE_BUSINESS, personFlexMessage);
    }

    /**
     * @return 针对不同界面返回对应的补充人员提示文字，未知界面返回空串
     */
    public static String getPersonFlexMessage(String formid) {
        String personFlexMessage = "";
        // A switch on a String throws NullPointerException when formid is null; each pair of cases
        // maps the period-summary and daily-detail form of one operation to the same label.
        switch (formid) {
            case "wtte_batchperiodmove":
            case "wtte_batchdaydetailmove":
                personFlexMessage = ResManager.loadKDString("补充转移人员", "ReVisionKDStringHelper_61", WTC_WTTE_BUSINESS);
                break;
            case "wtte_batchperiodreset":
            case "wtte_batchdaydetailreset":
                personFlexMessage = ResManager.loadKDString("补充重置人员", "ReVisionKDStringHelper_62", WTC_WTTE_BUSINESS);
                break;
            case "wtte_batchperiodtrim":
            case "wtte_batchdaydetailtrim":
                personFlexMessage = ResManager.loadKDString("补充调整人员", "ReVisionKDStringHelper_63", WTC_WTTE_BUSINESS);
                break;
            // Unknown form ids take this branch and keep the empty string set above.
            default:
        }
        return personFlexMessage;
    }

    public static String attOrgEmpty() {
        return ResManager.loadKDString("“考勤管理组织”不能为空，请重新选择。", "ReVisionKDStringHelper_1", WTC_WTTE_BUSINESS);
    }

    public static String dateEmpty() {
        return ResManager.loadKDString("“日期范围”不能为空，请重新选择。", "ReVisionKDStringHelper_2", WTC_WTTE_BUSINESS);
    }

    public static String dailyDateEmpty() {
        return ResManager.loadKDString("“考勤项目”选择依赖“日期范围”，请先维护“日期范围”。", "ReVisionKDStringHelper_64", WTC_WTTE_BUSINESS);
    }

    public static String periodTrimDateEmpty() {
        return ResManager.loadKDString("“考勤项目”选择依赖“调整日期”，请先维护“调整日期”。", "ReVisionKDStringHelper_65", WTC_WTTE_BUSINESS);

    }

    public static String periodMoveDateEmpty() {
        return ResManager.loadKDString("“考勤项目”选择依赖“转移日期”，请先维护“转移日期”。", "ReVisionKDStringHelper_66", WTC_WTTE_BUSINESS);
    }

    public static String periodResetDateEmpty() {
        return ResManager.loadKDString("“考勤项目”选择依赖“重置日期”，请先维护“重置日期”。", "ReVisionKDStringHelper_67", WTC_WTTE_BUSINESS);
    }

    public static String periodTrimDateAddPersonEmpty() {
        return ResManager.loadKDString("“调整日期”不能为空，请重新选择。", "ReVisionKDStringHelper_70", WTC_WTTE_BUSINESS);
    }

    public static String periodMoveDateAddPersonEmpty() {
        return ResManager.loadKDString("“转移日期”不能为空，请重新选择。", "ReVisionKDStringHelper_71", WTC_WTTE_BUSINESS);
    }

    public static String periodResetDateAddPersonEmpty() {
        return ResManager.loadKDString("“重置日期”不能为空，请重新选择。", "ReVisionKDStringHelper_72", WTC_WTTE_BUSINESS);
    }

    public static String attFileMaxNumber(int maxNum) {
        // maxNum fills {0} as the cap on batch-added people plus people already in the entry
        // details.
        return ResManager.loadKDString("本次批量新增人数与分录详情人数总和不得超过{0}人，请进行调整。", "ReVisionKDStringHelper_3", WTC_WTTE_BUSINESS, maxNum);
    }

    public static String itemEmpty() {
        return ResManager.loadKDString("请按要求填写“考勤项目”。", "ReVisionKDStringHelper_4", WTC_WTTE_BUSINESS);
    }

    public static String valueEmpty() {
        return ResManager.loadKDString("“调整值”不能为空，请重新填写。", "ReVisionKDStringHelper_5", WTC_WTTE_BUSINESS);
    }

    public static String attItemEmpty() {
        return ResManager.loadKDString("请按要求填写“考勤项目”。", "ReVisionKDStringHelper_6", WTC_WTTE_BUSINESS);
    }

    public static String attItemToEmpty() {
        return ResManager.loadKDString("“转移至考勤项目”不能为空，请重新选择。", "ReVisionKDStringHelper_7", WTC_WTTE_BUSINESS);
    }

    public static String notSameUnit() {
        return ResManager.loadKDString("“考勤项目”与“转移至考勤项目”单位需保持一致。", "ReVisionKDStringHelper_8", WTC_WTTE_BUSINESS);
    }

    public static String detail() {
        return ResManager.loadKDString("详情", "ReVisionKDStringHelper_9", WTC_WTTE_BUSINESS);
    }

    public static String addReplenish() {
        return ResManager.loadKDString("添加补充修正人员。", "ReVisionKDStringHelper_10", WTC_WTTE_BUSINESS);
    }

    public static String to(String begin, String end) {
        // Both arguments are inserted exactly as given, so callers must format their dates before
        // calling.
        return ResManager.loadKDString("{0} 至 {1}", "ReVisionKDStringHelper_11", WTC_WTTE_BUSINESS, begin, end);
    }

    public static String norAttFilePer(String name, String number) {
        // name goes to {0} and number to {1}, separated by the space in the pattern.
        return ResManager.loadKDString("您没有{0} {1}的档案权限，无法新增数据。", "ReVisionKDStringHelper_12", WTC_WTTE_BUSINESS, name, number);
    }

    public static String stopAttTag(String date) {
        // date is a preformatted string here, unlike stopTo, which formats a Date itself.
        return ResManager.loadKDString("档案已于{0}停止考勤，新增数据失败。", "ReVisionKDStringHelper_13", WTC_WTTE_BUSINESS, date);
    }

    public static String notSameAttItemUnit() {
        return ResManager.loadKDString("多选考勤项目，其单位需保持一致。", "ReVisionKDStringHelper_14", WTC_WTTE_BUSINESS);
    }

    public static String notZero() {
        return ResManager.loadKDString("只可录入非0的数值。", "ReVisionKDStringHelper_15", WTC_WTTE_BUSINESS);
    }

    public static String chooseData() {
        return ResManager.loadKDString("请先选择一行数据。", "ReVisionKDStringHelper_16", WTC_WTTE_BUSINESS);
    }

    public static String notBred(String name) {
        return ResManager.loadKDString("考勤项目{0}未生效，请核对。", "ReVisionKDStringHelper_17", WTC_WTTE_BUSINESS, name);
    }

    public static String day() {
        // Unit labels for attendance values: day, hour, minute, second and count (次), each under
        // its own key.
        return ResManager.loadKDString("天", "ReVisionKDStringHelper_18", WTC_WTTE_BUSINESS);
    }

    public static String hour() {
        return ResManager.loadKDString("小时", "ReVisionKDStringHelper_19", WTC_WTTE_BUSINESS);
    }

    public static String minute() {
        return ResManager.loadKDString("分钟", "ReVisionKDStringHelper_20", WTC_WTTE_BUSINESS);
    }

    public static String second() {
        return ResManager.loadKDString("秒", "ReVisionKDStringHelper_27", WTC_WTTE_BUSINESS);
    }

    public static String time() {
        return ResManager.loadKDString("次", "ReVisionKDStringHelper_28", WTC_WTTE_BUSINESS);
    }

    public static String leastOne(final RevisionFunEnum remaster) {
        // remaster.getValue() supplies the record kind at {0}; a null enum throws
        // NullPointerException before any lookup.
        return ResManager.loadKDString("至少需要保留一条{0}数据。", "ReVisionKDStringHelper_21", WTC_WTTE_BUSINESS, remaster.getValue());
    }

    public static String reseptDetail(String name, Date startDate, Date endDate) {
        // Both dates are formatted in the system time zone with the user's date format rather than
        // Date.toString, and fill {1} and {2} after name at {0}.
        return ResManager.loadKDString("已维护过{0} {1} 至 {2} 的重置数据，不可再对数据进行重置，新增数据失败。", "ReVisionKDStringHelper_22", WTC_WTTE_BUSINESS, name, WTCInteDateUtil.formatDateBySysTzAndUserFmt(startDate), WTCInteDateUtil.formatDateBySysTzAndUserFmt(endDate));
    }

    public static String reseptAllDetail(String type, String name) {
        // type and name are inserted as given; no date formatting happens here.
        return ResManager.loadKDString("与现有{0}数据 {1} 日期范围重叠，不可重复新增。", "ReVisionKDStringHelper_23", WTC_WTTE_BUSINESS, type, name);
    }


    public static String archivesFreeze(Date startDate, Date endDate) {
        // Freeze range endpoints fill {0} and {1} after formatting.
        return ResManager.loadKDString("档案已冻结，冻结日期为 {0} 至 {1}，新增数据失败。", "ReVisionKDStringHelper_24", WTC_WTTE_BUSINESS, WTCInteDateUtil.formatDateBySysTzAndUserFmt(startDate), WTCInteDateUtil.formatDateBySysTzAndUserFmt(endDate));
    }

    public static String stopTo(Date date) {
        // Single-date variant: the sealing date fills {0}.
        return ResManager.loadKDString("档案已封存至{0}，新增数据失败。", "ReVisionKDStringHelper_25", WTC_WTTE_BUSINESS, WTCInteDateUtil.formatDateBySysTzAndUserFmt(date));
    }

    public static String attFileBaseValiditye(Date startDate, Date endDate) {
        // Range overload, key 26; the single-date overload further down uses key 53 and a
        // one-placeholder pattern.
        return ResManager.loadKDString("不可跨员工档案的有效期（{0} 至 {1}）修正考勤项目，新增数据失败。", "ReVisionKDStringHelper_26", WTC_WTTE_BUSINESS, WTCInteDateUtil.formatDateBySysTzAndUserFmt(startDate), WTCInteDateUtil.formatDateBySysTzAndUserFmt(endDate));
    }

    public static String adjustDetail(Date start, Date end, String remaster, StringBuilder detail, String dimension) {
        // remaster fills {2}, the builder's current content fills {3} and dimension follows at {4}
        // with no separator, so remaster "A", detail "8" and dimension "小时" give "A：8小时" after the
        // date range.
        return ResManager.loadKDString("日期范围：{0}~{1}  {2}：{3}{4}", "ReVisionKDStringHelper_29", WTC_WTTE_BUSINESS, WTCInteDateUtil.formatDateBySysTzAndUserFmt(start), WTCInteDateUtil.formatDateBySysTzAndUserFmt(end), remaster, detail, dimension);
    }

    public static String dayTrim() {
        // Each of these summary labels ends in a colon, so the caller appends the total count
        // directly after it.
        return ResManager.loadKDString("日明细调整数据总条数：", "ReVisionKDStringHelper_30", WTC_WTTE_BUSINESS);
    }

    public static String dayMove() {
        return ResManager.loadKDString("日明细转移数据总条数：", "ReVisionKDStringHelper_31", WTC_WTTE_BUSINESS);
    }

    public static String dayReset() {
        return ResManager.loadKDString("日明细重置数据总条数：", "ReVisionKDStringHelper_32", WTC_WTTE_BUSINESS);
    }

    public static String periodTrim() {
        return ResManager.loadKDString("期间汇总调整数据总条数：", "ReVisionKDStringHelper_33", WTC_WTTE_BUSINESS);
    }

    public static String periodReset() {
        return ResManager.loadKDString("期间汇总重置数据总条数：", "ReVisionKDStringHelper_34", WTC_WTTE_BUSINESS);
    }

    public static String periodMove() {
        return ResManager.loadKDString("期间汇总转移数据总条数：", "ReVisionKDStringHelper_35", WTC_WTTE_BUSINESS);
    }

    public static String sameItem() {
        // Used when the source and target attendance items are the same.
        return ResManager.loadKDString("“考勤项目”与“转移至考勤项目”不能为同一个。", "ReVisionKDStringHelper_36", WTC_WTTE_BUSINESS);
    }

    public static String dataBetween(Date star, Date end) {
        return ResManager.loadKDString("“开始日期”: {0}不能大于“结束日期”: {1}。", "ReVisionKDStringHelper_55", WTC_WTTE_BUSINESS, star, end);
    }

    public static String reSetValueEmpty() {
        // Reset and move value prompts, parallel to valueEmpty for adjustments.
        return ResManager.loadKDString("请按要求填写“重置值”。", "ReVisionKDStringHelper_37", WTC_WTTE_BUSINESS);
    }

    public static String moveValueEmpty() {
        return ResManager.loadKDString("请按要求填写“转移值”。", "ReVisionKDStringHelper_38", WTC_WTTE_BUSINESS);
    }

    public static String foramatDate() {
        // Fixed text with no column name; the caller must supply any column context.
        return ResManager.loadKDString("列录入格式出错。", "ReVisionKDStringHelper_42", WTC_WTTE_BUSINESS);
    }

    public static String attitemTypeError() {
        // From here on, the messages come in pairs: one for the source attendance item and one for
        // the "转移至考勤项目" target, each pair with separate keys.
        return ResManager.loadKDString("只可选择考勤项目类型等于“明细项目”、“明细兼汇总项目”的数据。", "ReVisionKDStringHelper_44", WTC_WTTE_BUSINESS);
    }

    public static String attitemTypeToError() {
        return ResManager.loadKDString("“转移至考勤项目”只可选择考勤项目类型为“明细项目”或“明细兼汇总项目”的数据，请重新核对。", "ReVisionKDStringHelper_43", WTC_WTTE_BUSINESS);
    }

    public static String orginAttitemError() {
        // Rejects selection of an original attendance item as the source.
        return ResManager.loadKDString("不可选择原始考勤项目。", "ReVisionKDStringHelper_45", WTC_WTTE_BUSINESS);
    }

    public static String orginAttitemToError() {
        return ResManager.loadKDString("“转移至考勤项目”无法选择原始考勤项目，请重新核对。", "ReVisionKDStringHelper_47", WTC_WTTE_BUSINESS);
    }

    public static String saveAttitemError() {
        // Source item must store its result; the target-side counterpart follows.
        return ResManager.loadKDString("只可选择落存储结果的考勤项目。", "ReVisionKDStringHelper_46", WTC_WTTE_BUSINESS);
    }

    public static String saveAttitemToError() {
        return ResManager.loadKDString("“转移至考勤项目”只可选择启用“存入考勤记录”的考勤项目，请重新选择。", "ReVisionKDStringHelper_48", WTC_WTTE_BUSINESS);
    }

    public static String valiteAttitem() {
        // Generic unavailable-item message for the source side.
        return ResManager.loadKDString("存在不可用的考勤项目。", "ReVisionKDStringHelper_49", WTC_WTTE_BUSINESS);
    }

    public static String valiteAttitemTo() {
        return ResManager.loadKDString("“转移至考勤项目”只可选择可用项目。", "ReVisionKDStringHelper_50", WTC_WTTE_BUSINESS);
    }

    public static String errorAttitemValue() {
        return ResManager.loadKDString("“转移至考勤项目”只可选择可用项目。", "ReVisionKDStringHelper_51", WTC_WTTE_BUSINESS);
    }

    public static String resetDetail(String remaster, Date startDate) {
        // Single-date counterpart of reseptDetail: remaster fills {0} and the formatted startDate
        // fills {1}.
        return ResManager.loadKDString("已维护过{0} {1} 的重置数据，不可再对数据进行重置，新增数据失败。", "ReVisionKDStringHelper_52", WTC_WTTE_BUSINESS, remaster, WTCInteDateUtil.formatDateBySysTzAndUserFmt(startDate));
    }

    public static String attFileBaseValiditye(Date startDate) {
        // Overload taking one date, so the validity period shows a single formatted date.
        return ResManager.loadKDString("不可跨员工档案的有效期（{0}）修正考勤项目，新增数据失败。", "ReVisionKDStringHelper_53", WTC_WTTE_BUSINESS, WTCInteDateUtil.formatDateBySysTzAndUserFmt(startDate));
    }

    public static String emptyAttFile() {
        // Returned when the applicability scope filter matches no attendance file; at least one
        // file is required to save.
        return ResManager.loadKDString("基于适用范围进行筛选，未匹配出符合条件的员工档案，至少选择1个档案方可保存。", "ReVisionKDStringHelper_54", WTC_WTTE_BUSINESS);
    }

    /**
     * @return 调整、重置类功能返回各自提示，其余（含空）按转移提示
     */
    public static String attfileUseAbleError(final RevisionFunEnum functionEnum) {
        String error;
        if (functionEnum == RevisionFunEnum.TRIM || functionEnum == RevisionFunEnum.PERIODTRIM) {
            error = ResManager.loadKDString("不可调整已废弃档案的考勤结果，请核对。", "ReVisionKDStringHelper_56", WTC_WTTE_BUSINESS);
        } else if (functionEnum == RevisionFunEnum.RESET || functionEnum == RevisionFunEnum.PERIODRESET) {
            // Reset-type functions, daily or period, share this message.
            error = ResManager.loadKDString("不可重置已废弃档案的考勤结果。", "ReVisionKDStringHelper_57", WTC_WTTE_BUSINESS);
        } else {
            // Any constant other than the four tested above lands here, as does null, because ==
            // comparison never dereferences functionEnum.
            error = ResManager.loadKDString("不可转移已废弃档案的考勤结果。", "ReVisionKDStringHelper_58", WTC_WTTE_BUSINESS);
        }
        return error;
    }

    public static String attfileUseAbleImportError(final String number, final String name) {
        // number and name are joined directly as {0}{1} with no separator before the colon.
        return ResManager.loadKDString("{0}{1}:考勤档案已废弃，无法操作。", "ReVisionKDStringHelper_59", WTC_WTTE_BUSINESS, number, name);
    }

    public static String valueScopeError(final RevisionFunEnum functionEnum) {
        // functionEnum.getItemType() supplies the field label in the quotes; a null enum throws
        // NullPointerException.
        return ResManager.loadKDString("请按要求填写“{0}”。", "ReVisionKDStringHelper_60", WTC_WTTE_BUSINESS, functionEnum.getItemType());
    }

    public static String emptyAttItemTo() {
        // Target-side counterpart of emptyAttItem.
        return ResManager.loadKDString("请按要求填写“转移至考勤项目”。", "ReVisionKDStringHelper_68", WTC_WTTE_BUSINESS);
    }

    public static String emptyAttItem() {
        // Same default text as itemEmpty and attItemEmpty but under its own key, so each key can
        // be translated independently.
        return ResManager.loadKDString("请按要求填写“考勤项目”。", "ReVisionKDStringHelper_69", WTC_WTTE_BUSINESS);
    }
}
