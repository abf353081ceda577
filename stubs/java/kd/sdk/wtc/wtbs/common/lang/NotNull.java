/*
 * Stand-in for the host platform's SDK annotation (the host is not to be had).
 */
package kd.sdk.wtc.wtbs.common.lang;

import java.lang.annotation.Documented;

@Documented
public @interface NotNull {
}
