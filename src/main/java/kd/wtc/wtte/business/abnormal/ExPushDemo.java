/*
 * Sample recipient provider that picks push recipients from the workplace name on the attendance
 * file. It starts the result map with one fixed key, then adds two more fixed keys for each
 * localized city name the workplace contains. Every key maps to null and the map is set on the
 * returned ExRecipientInfo.
 */
package kd.wtc.wtte.business.abnormal;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.wtc.wtte.common.abnormal.ExRecipientInfo;
import kd.wtc.wtte.common.abnormal.ExRecipientRapidProcess;
import kd.wtc.wtte.common.abnormal.ExRecipientReq;

public class ExPushDemo implements ExPushRecipientService {

    private static final Log LOG = LogFactory.getLog(ExPushDemo.class);


    /**
     * 根据考勤档案的工作地点返回推送接收人信息
     *
     * @param exRecipientReq 取值范围
     * @return ExRecipientInfo 返回 ExRecipientInfo结构类实体
     */
    @Override
    public ExRecipientInfo getPushInfo(ExRecipientReq exRecipientReq) {
        //人员
        DynamicObject attFileBoDy = exRecipientReq.getAttFileBoDy();
        // A file without a workplace has no name and matches neither city.
        String name = attFileBoDy.getString("workplace.name");
        LOG.info("ExPushDemo attFileBoDy.id:{},name :{}", attFileBoDy.getLong("id"), name);
        ExRecipientInfo info = new ExRecipientInfo();
        Map<Long, ExRecipientRapidProcess> param = new HashMap<>();
        // "wtp_attendrule"--考勤制度
        ExRecipientRapidProcess.buildFormParamViewWithPkId("wtp", "1579811182280183808", "wtp_attendrule");
        param.put(13466739L, null);
        // Texts are loaded through ResManager so the match uses the localized names for Shenzhen
        // and Guangzhou.
        String shenzhen = ResManager.loadKDString("深圳", "ExPushDemo_1", "wtc-wtte-business", new Object[0]);
        String guangzhou = ResManager.loadKDString("广州", "ExPushDemo_2", "wtc-wtte-business", new Object[0]);
        //业务判断
        if (name != null && name.contains(shenzhen)) {
            ExRecipientRapidProcess.buildListParamView("wtam", "wtom_overtimeapplybill");
            param.put(1625235179448693760L, null);
            ExRecipientRapidProcess.buildListParamView("wtam", "wtom_overtimeapplybill");
            param.put(1673467248263627776L, null);
        }
        //业务判断
        if (name != null && name.contains(guangzhou)) {
            ExRecipientRapidProcess.buildListParamView("wtam", "wtam_busitripbill");
            param.put(1626870935292222464L, null);
            ExRecipientRapidProcess.buildListParamView("wtam", "wtam_busitripbill");
            param.put(1674001171133563904L, null);
        }
        //动态取人
        info.setUserAndRapidProcess(param);
        return info;
    }
}
