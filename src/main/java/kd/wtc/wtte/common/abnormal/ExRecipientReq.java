/*
 * Carries the attendance file of an abnormality record into a recipient service, which picks the
 * recipients from it.
 */
package kd.wtc.wtte.common.abnormal;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 推送异常-推送接收人请求
 */
public class ExRecipientReq {

    /**
     * 异常记录的考勤档案
     */
    private final DynamicObject attFileBoDy;

    public ExRecipientReq(DynamicObject attFileBoDy) {
        this.attFileBoDy = attFileBoDy;
    }

    public DynamicObject getAttFileBoDy() {
        return attFileBoDy;
    }
}
