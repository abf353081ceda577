/*
 * Stand-in for the host attendance base app's licence helper (the host is not to be had).
 */
package kd.wtc.wtbs.business.license;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;

public class CertService {

    /** The refusal message with the number of persons refused. */
    public static String getFailureMsg(Map<String, Object> checkResult) {
        Map<String, String> msg = (Map<String, String>) checkResult.get("msg");
        List<?> datas = (List<?>) checkResult.get("datas");
        return ResManager.loadKDString("{0}（共{1}人）", "CertService_0", "wtc-wtbs-business", msg.get("message"), datas.size());
    }

    /**
     * Sorts the files' persons: those of a usable file in normal attendance under "effectIds", the
     * others under "disabledIds"; each person once in each list.
     */
    public static Map<String, List<Long>> getCertIdMap(List<DynamicObject> attFiles) {
        List<Long> effectIds = new ArrayList<>();
        List<Long> disabledIds = new ArrayList<>();
        for (DynamicObject attFile : attFiles) {
            Long personId = attFile.getLong("attperson.id");
            boolean effect = "1".equals(attFile.getString("usablestatus"))
                    && AttStatusEnum.ATT_NORMAL.getCode().equals(attFile.getString("atttag.attendstatus"));
            List<Long> ids = effect ? effectIds : disabledIds;
            if (!ids.contains(personId)) {
                ids.add(personId);
            }
        }
        Map<String, List<Long>> idMap = new HashMap<>(2);
        idMap.put("effectIds", effectIds);
        idMap.put("disabledIds", disabledIds);
        return idMap;
    }
}
