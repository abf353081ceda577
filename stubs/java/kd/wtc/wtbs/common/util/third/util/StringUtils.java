/*
 * Stand-in for the host's repackaged string helper (the host is not to be had).
 */
package kd.wtc.wtbs.common.util.third.util;

import java.util.Objects;

public class StringUtils {

    public static boolean equals(CharSequence a, CharSequence b) {
        return Objects.equals(a == null ? null : a.toString(), b == null ? null : b.toString());
    }
}
