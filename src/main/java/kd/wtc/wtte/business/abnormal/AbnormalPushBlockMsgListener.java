/*
 * Writes the push result of a blocking message onto every wtte_epblockrecord row carrying that
 * message id. Unlike the plain abnormality listener, the status depends only on which callback
 * fired: success writes "1" and failure writes "2", whatever the data holds.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.message.api.IMsgEventListener;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 异常推送的阻断消息
 *
 */
public class AbnormalPushBlockMsgListener implements IMsgEventListener {
    private static final Log LOG = LogFactory.getLog(AbnormalPushBlockMsgListener.class);

    @Override
    public void subSuccessMsgInfo(Long msgId, Map<String, Object> data) {
        LOG.info("AbnormalPushBlockMsgListener.subSuccessMsgInfo:data[{}]", data);
        updateResult(msgId, "1");
    }

    @Override
    public void subFailMsgInfo(Long msgId, Map<String, Object> data) {
        LOG.info("AbnormalPushBlockMsgListener.subFailMsgInfo:data[{}]", data);
        updateResult(msgId, "2");
    }

    private void updateResult(Long msgId, String pushStatus) {
        HRBaseServiceHelper hrServiceHelper = new HRBaseServiceHelper("wtte_epblockrecord");
        QFilter qFilter = new QFilter("msgid", "=", msgId);
        // All rows with this msgid are updated together; when none match, an empty array is passed
        // to update and nothing changes.
        DynamicObject[] dys = hrServiceHelper.query("msgid,pushstatus", new QFilter[]{qFilter});
        for (DynamicObject dy : dys) {
            dy.set("pushstatus", pushStatus);
        }
        LOG.info("AbnormalPushBlockMsgListener.updateResult {}}", dys);
        hrServiceHelper.update(dys);
    }
}
