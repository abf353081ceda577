/*
 * Reads and updates wtte_expushrecord rows, the tracking records of abnormality pushes.
 * updateRecordByResult finds the record by message id and copies every entry of the given map onto
 * it as a field before saving. queryRecordById loads one record by its primary key for the push
 * side.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.Iterator;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

/**
 * 推送异常-异常推送跟踪号服务类
 */
public class AbnormalRecordHelper {

    public static final Log LOG = LogFactory.getLog(AbnormalRecordHelper.class);

    /**
     * 根据消息回执更新异常推送记录
     *
     * @param data 回执数据
     */
    public static void updateRecordByResult(Map<String, Object> data) {
        // The map must hold msgid as a Long; any other type fails this cast.
        Long msgId = (Long) data.get("msgid");
        //查询异常推送记录
        DynamicObject msgTrack = queryRecordByMsg(msgId);
        // When no push record carries this message id, nothing is written.
        if (msgTrack == null) {
            return;
        }
        // Every key, msgid included, is set as a field name, so callers may only pass keys that
        // are fields of wtte_expushrecord.
        Iterator iterator = data.keySet().iterator();
        while (iterator.hasNext()) {
            String fieldName = iterator.next().toString();
            //设置对应数据库字段值
            msgTrack.set(fieldName, data.get(fieldName));
        }
        HRBaseServiceHelper hrServiceHelper = new HRBaseServiceHelper("wtte_expushrecord");
        //进行数据库更新
        LOG.info("AbnormalRecordHelper.updateRecordByResult {}}", msgTrack);
        hrServiceHelper.updateOne(msgTrack);
    }

    /**
     * 根据消息id查询异常推送记录
     *
     * @param msgId 消息服务跟踪号
     * @return 异常推送记录
     */
    private static DynamicObject queryRecordByMsg(Long msgId) {
        HRBaseServiceHelper hrServiceHelper = new HRBaseServiceHelper("wtte_expushrecord");
        QFilter qFilter = new QFilter("msgid", "=", msgId);
        // Only msgid and pushstatus are loaded, which are the fields the listeners pass in.
        return hrServiceHelper.queryOne("msgid,pushstatus", new QFilter[]{qFilter});
    }

    /**
     * 根据单据id查询异常推送记录 异常推送使用
     *
     * @param msgTrackId 消息跟踪号
     * @return 异常推送记录
     */
    public static DynamicObject queryRecordById(Long msgTrackId) {
        HRBaseServiceHelper hrBaseServiceHelper = new HRBaseServiceHelper("wtte_expushrecord");
        // Looks up by the primary key, not by the message id.
        return hrBaseServiceHelper.loadSingle(msgTrackId);
    }
}
