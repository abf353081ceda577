/*
 * Stand-in for the host attendance base app's subtask states (the host is not to be had).
 */
package kd.wtc.wtbs.business.task.common;

public enum WTCSubTaskStatus {
    ERROR
}
