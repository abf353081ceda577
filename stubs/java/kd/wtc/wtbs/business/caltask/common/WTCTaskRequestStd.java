/*
 * Stand-in for the host attendance base app's calculation task request (the host is not to be
 * had).
 */
package kd.wtc.wtbs.business.caltask.common;

public class WTCTaskRequestStd {

    private Long taskId;

    public Long getTaskId() {
        return taskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}
