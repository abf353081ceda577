/*
 * Carries the recipients returned by a push recipient service, each mapped to the quick action
 * offered with the message.
 */
package kd.wtc.wtte.common.abnormal;

import java.util.Map;

/**
 * 推送异常-推送接收人信息
 */
public class ExRecipientInfo {

    /**
     * 接收人id -> 快捷处理
     */
    private Map<Long, ExRecipientRapidProcess> userAndRapidProcess;

    public Map<Long, ExRecipientRapidProcess> getUserAndRapidProcess() {
        return userAndRapidProcess;
    }

    public void setUserAndRapidProcess(Map<Long, ExRecipientRapidProcess> userAndRapidProcess) {
        this.userAndRapidProcess = userAndRapidProcess;
    }
}
