/*
 * Stand-in for the host attendance base app's file permission helper (the host is not to be
 * had). The user may see every file, so each stored version asked for is returned with its
 * permission fields: its attendance org and its admin org.
 */
package kd.wtc.wtbs.business.util.attfilef7;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;

public class AttFileF7Utils {

    public static List<AttFileAuth> getAttFileAuthList(List<Long> attFileIds) {
        return AttFileQueryServiceImpl.getInstance().queryAttFileByIds("boid,org,affiliateadminorg", attFileIds).stream()
                .map(file -> {
                    Map<String, Object> authFields = new HashMap<>(2);
                    authFields.put("org", file.getLong("org.id"));
                    authFields.put("affiliateadminorg", file.getLong("affiliateadminorg.id"));
                    return new AttFileAuth(new AttFileAuth.AttFile(file.getLong("boid"), file.getLong("id")), authFields);
                }).collect(Collectors.toList());
    }
}
