/*
 * Stand-in for the host attendance base app's task detail states (the host is not to be had); the
 * code is what a detail's taskdetailstate holds.
 */
package kd.wtc.wtbs.business.task.common;

public enum WTCTaskDetailStatus {
    NOT_ACCOUNT("0"),
    ACCOUNTING("1");

    public final String code;

    WTCTaskDetailStatus(String code) {
        this.code = code;
    }
}
