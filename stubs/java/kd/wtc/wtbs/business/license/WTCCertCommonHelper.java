/*
 * Stand-in for the host attendance base app's licence checks (the host is not to be had). No
 * licence server can be reached here, so every person checked is refused.
 */
package kd.wtc.wtbs.business.license;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.hr.hbp.bussiness.cert.HRCertCommonHelper;

public class WTCCertCommonHelper {

    public static Map<String, Object> certCheckNoAddByAttPerson(String appId, String formId, List<Long> attPersonIds) {
        Map<String, Object> result = new HashMap<>(4);
        result.put("isforbidden", Boolean.TRUE);
        result.put("datas", attPersonIds == null ? new ArrayList<Long>() : new ArrayList<>(attPersonIds));
        Map<String, String> msg = new HashMap<>(2);
        msg.put("message", HRCertCommonHelper.refusal());
        result.put("msg", msg);
        return result;
    }

    public static Map<String, Object> certFakeCheckByAttPerson(String appId, String formId, List<Long> attPersonIds) {
        return certCheckNoAddByAttPerson(appId, formId, attPersonIds);
    }
}
