/*
 * Stand-in for the host attendance base app's date helper (the host is not to be had). Dates are
 * in the system time zone.
 */
package kd.wtc.wtbs.common.util;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;

public class WTCDateUtils {

    public static Date toDate(LocalDate localDate) {
        return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static LocalDate toLocalDate(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** Parses the text by the pattern; fields the pattern lacks are the first month and day. */
    public static Date str2Date(String text, String pattern) {
        DateTimeFormatter formatter = new DateTimeFormatterBuilder().appendPattern(pattern)
                .parseDefaulting(ChronoField.MONTH_OF_YEAR, 1).parseDefaulting(ChronoField.DAY_OF_MONTH, 1).toFormatter();
        return toDate(LocalDate.parse(text, formatter));
    }

    public static Date getEndDayOfYear(Date date) {
        return toDate(toLocalDate(date).with(TemporalAdjusters.lastDayOfYear()));
    }

    public static Date getEndDayOfMonth(Date date) {
        return toDate(toLocalDate(date).with(TemporalAdjusters.lastDayOfMonth()));
    }

    /** The start of the date's day. */
    public static Date getZeroDate(Date date) {
        return toDate(toLocalDate(date));
    }

    /** The start of today. */
    public static Date getDayBegin() {
        return toDate(LocalDate.now());
    }
}
