/*
 * Enumerates the checks that can reject the start of a quota accounting task. Each constant pairs
 * a code, QT001 to QT013, with a default Chinese text and a resource id. The constructor wraps the
 * text and resource id in a Desc, and Desc.loadKDString looks the message up through ResManager
 * under the wtc-wtte-common project.
 */
package kd.wtc.wtte.common.enums.qt;

import kd.bos.dataentity.resource.ResManager;

/**
 * 定额核算任务发起的校验错误
 */
public enum QTTaskErrorInfo {

    GEN_MODE_LACK("QT001", "按年按月标识不能为空。", "QTTaskErrorInfo_0"),
    GEN_MODE_FORMAT("QT002", "按年按月标识，请输入A或B。", "QTTaskErrorInfo_1"),
    CAL_PERIOD_LACK("QT003", "核算周期不能为空。", "QTTaskErrorInfo_2"),
    CAL_PERIOD_FORMAT("QT004", "核算周期格式不正确，按年核算格式如2019，按月核算格式如2019-01。", "QTTaskErrorInfo_3"),
    QT_TIE_PLAN_ID_LACK("QT005", "QT核算方案不能为空。", "QTTaskErrorInfo_4"),
    TIE_PLAN_ID_LACK("QT006", "TIE核算方案不能为空。", "QTTaskErrorInfo_5"),
    ATT_FILE_BO_ID_LACK("QT007", "核算档案集合不能为空。", "QTTaskErrorInfo_6"),
    ATT_FILE_BO_ID_NOT_FOUND("QT008", "未查询到有效的核算档案。", "QTTaskErrorInfo_7"),
    QT_TYPE_ID_LACK("QT009", "核算类型集合不能为空。", "QTTaskErrorInfo_8"),
    QT_TYPE_ID_NOT_MATCH("QT010", "未匹配到有效的核算类型。", "QTTaskErrorInfo_9"),
    CAL_PERIOD_START_LACK("QT011", "核算起始日期不能为空。", "QTTaskErrorInfo_10"),
    CAL_PERIOD_END_LACK("QT012", "核算结束日期不能为空。", "QTTaskErrorInfo_11"),
    CAL_PERIOD_START_END_ERROR("QT013", "核算起始日期不能大于结束日期。", "QTTaskErrorInfo_12");

    public final String errorCode;

    public final Desc desc;

    /**
     * The codes follow the declaration order. errorCode and desc are public final fields read
     * directly, as QtTaskTest's assertFailure does when it compares an SDK result with both.
     */
    QTTaskErrorInfo(String errorCode, String text, String resourceId) {
        this.errorCode = errorCode;
        this.desc = new Desc(text, resourceId);
    }

    /**
     * 多语言错误描述
     */
    public static final class Desc {

        private final String text;

        private final String resourceId;

        private Desc(String text, String resourceId) {
            this.text = text;
            this.resourceId = resourceId;
        }

        /**
         * The text is resolved on every call rather than stored in the enum, so each caller gets
         * the message for its current language.
         */
        public String loadKDString() {
            return ResManager.loadKDString(text, resourceId, "wtc-wtte-common");
        }
    }
}
