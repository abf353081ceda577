/*
 * Stand-in for the host attendance base app's dispatch of one subtask (the host is not to be had).
 */
package kd.wtc.wtbs.business.task.dispatch;

public class WTCTaskDispatchRequest {

    private final ShardingTask shardingTask;

    public WTCTaskDispatchRequest(ShardingTask shardingTask) {
        this.shardingTask = shardingTask;
    }

    public ShardingTask getShardingTask() {
        return shardingTask;
    }
}
