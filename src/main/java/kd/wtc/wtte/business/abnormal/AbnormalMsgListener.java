/*
 * Records the outcome of an abnormality push message when the message service reports back. Both
 * the success and the failure callback derive the status from the callback data itself and hand
 * it, keyed by message id, to AbnormalRecordHelper, which writes it onto the matching push record.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.IMsgEventListener;
import kd.hr.hbp.common.util.HRStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Maps;

/**
 * 推送异常-订阅消息发送监听
 */
public class AbnormalMsgListener implements IMsgEventListener {

    private static final Log LOG = LogFactory.getLog(AbnormalMsgListener.class);

    @Override
    public void subSuccessMsgInfo(Long msgId, Map<String, Object> data) {
        LOG.info("AbnormalMsgListener.subSuccessMsgInfo:data[{}]", data);
        // The status comes from the data's "state" value, not from which callback fired, so the
        // same judgement applies to both callbacks.
        updateResult(msgId, judge(data));
    }

    /**
     * 推送是否成功
     *
     * @param data 内容数据
     * @return 1-成功 2-失败
     */
    private String judge(Map<String, Object> data) {
        // Only an exact "success" state gives "1"; null data, a missing state or any other text
        // all give "2".
        if (data == null) {
            return "2";
        }
        Object obj = data.get("state");
        if (obj == null) {
            return "2";
        }
        String state = (String) obj;
        if (HRStringUtils.equals("success", state)) {
            return "1";
        }
        return "2";
    }

    @Override
    public void subFailMsgInfo(Long msgId, Map<String, Object> data) {
        LOG.info("AbnormalMsgListener.subFailMsgInfo:data[{}]", data);
        updateResult(msgId, judge(data));
    }

    /**
     * 根据推送是否成功 保存相关推送结果
     *
     * @param msgId        消息服务跟踪号
     * @param pushstatus    1-成功 2-失败
     */
    private void updateResult(Long msgId, String pushstatus) {
        // Each key here is copied by AbnormalRecordHelper as a field name onto the push record, so
        // the keys must match that entity's fields.
        HashMap<String, Object> paramMap = Maps.newHashMapWithExpectedSize(2);
        paramMap.put("msgid", msgId);
        paramMap.put("pushstatus", pushstatus);
        AbnormalRecordHelper.updateRecordByResult(paramMap);
    }
}
