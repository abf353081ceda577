package kd.wtc.wtte.business.abnormal;

import kd.wtc.wtte.common.abnormal.ExRecipientInfo;
import kd.wtc.wtte.common.abnormal.ExRecipientReq;

/**
 * 推送异常-推送接收人扩展服务，推送规则上配置实现类
 */
public interface ExPushRecipientService {

    /**
     * 获取推送接收人信息
     *
     * @param exRecipientReq 取值范围
     * @return 接收人及其快捷处理
     */
    ExRecipientInfo getPushInfo(ExRecipientReq exRecipientReq);
}
