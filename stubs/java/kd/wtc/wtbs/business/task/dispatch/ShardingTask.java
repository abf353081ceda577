/*
 * Stand-in for the host attendance base app's share of a task handed to one subtask (the host is
 * not to be had).
 */
package kd.wtc.wtbs.business.task.dispatch;

public class ShardingTask {

    private final Long taskId;

    private final Long subTaskId;

    public ShardingTask(Long taskId, Long subTaskId) {
        this.taskId = taskId;
        this.subTaskId = subTaskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public Long getSubTaskId() {
        return subTaskId;
    }
}
