/*
 * Stand-in for the host attendance base app's date display helper (the host is not to be had):
 * dates in the system time zone and the user's date format, yyyy-MM-dd here.
 */
package kd.wtc.wtbs.common.util;

import java.util.Date;

import kd.hr.hbp.common.util.HRDateTimeUtils;

public class WTCInteDateUtil {

    public static String formatDateBySysTzAndUserFmt(Date date) {
        return HRDateTimeUtils.format(date, "yyyy-MM-dd");
    }
}
