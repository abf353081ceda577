/*
 * Stand-in for the host platform's licence service (the host is not to be had). No licence server
 * can be reached here, so every check is refused: there is no key, setting or date that passes it.
 */
package kd.hr.hbp.bussiness.cert;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;

public class HRCertCommonHelper {

    public static Map<String, String> verifyCertCount(String appId, String formId) {
        Map<String, String> result = new HashMap<>(4);
        result.put("infoType", HRCertPromptInfoTypeEnum.FORBIDDEN.getName());
        result.put("message", refusal());
        return result;
    }

    /** The refusal text of every licence check. */
    public static String refusal() {
        return ResManager.loadKDString("未获取到有效的许可，无法使用该功能。", "HRCertCommonHelper_0", "hrmp-hbp-business");
    }
}
