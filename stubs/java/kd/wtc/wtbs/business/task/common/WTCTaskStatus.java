/*
 * Stand-in for the host attendance base app's task states (the host is not to be had).
 */
package kd.wtc.wtbs.business.task.common;

public enum WTCTaskStatus {
    ALL_FINISHED
}
