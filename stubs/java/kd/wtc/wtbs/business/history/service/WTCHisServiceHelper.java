/*
 * Stand-in for the host attendance base app's history helper (the host is not to be had): the
 * bounds of a history record's end date.
 */
package kd.wtc.wtbs.business.history.service;

import java.time.LocalDate;
import java.util.Date;

import kd.wtc.wtbs.common.util.WTCDateUtils;

public class WTCHisServiceHelper {

    public static Date getMaxEndDate() {
        return WTCDateUtils.toDate(LocalDate.of(2999, 12, 31));
    }

    public static Date getMinEndDate() {
        return WTCDateUtils.toDate(LocalDate.of(1900, 1, 1));
    }
}
