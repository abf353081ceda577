/*
 * Stand-in for the host attendance base app's string helper (the host is not to be had).
 */
package kd.wtc.wtbs.common.util;

public class WTCStringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static String joinOnComma(String... parts) {
        return String.join(",", parts);
    }
}
