/*
 * Describes the quick action a recipient gets: opening a given record in a form, or opening a
 * list.
 */
package kd.wtc.wtte.common.abnormal;

/**
 * 推送异常-接收人的快捷处理：打开的表单或列表
 */
public class ExRecipientRapidProcess {

    private final String appId;

    private final String formId;

    /**
     * 表单的单据id，列表为空
     */
    private final String pkId;

    /**
     * Private, so instances come only from the two factories; the factory argument order differs
     * from the constructor order.
     */
    private ExRecipientRapidProcess(String appId, String formId, String pkId) {
        this.appId = appId;
        this.formId = formId;
        this.pkId = pkId;
    }

    /**
     * 快捷处理为打开指定单据的表单
     */
    public static ExRecipientRapidProcess buildFormParamViewWithPkId(String appId, String pkId, String formId) {
        return new ExRecipientRapidProcess(appId, formId, pkId);
    }

    /**
     * 快捷处理为打开列表
     */
    public static ExRecipientRapidProcess buildListParamView(String appId, String formId) {
        // The list version leaves pkId null.
        return new ExRecipientRapidProcess(appId, formId, null);
    }
}
