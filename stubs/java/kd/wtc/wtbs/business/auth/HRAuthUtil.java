/*
 * Stand-in for the host attendance base app's permission helper (the host is not to be had).
 */
package kd.wtc.wtbs.business.auth;

import java.util.HashMap;
import java.util.Map;

import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;

public class HRAuthUtil {

    /** The fields that the file's permission is checked on. */
    public static Map<String, Object> getAuthFieldByAttFile(AttFileAuth attFileAuth) {
        return new HashMap<>(attFileAuth.getAuthFields());
    }
}
