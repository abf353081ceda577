/*
 * Stand-in for the host attendance base app's task state change (the host is not to be had).
 */
package kd.wtc.wtbs.business.task.common;

import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCCalSubTaskEntity;

public class WTCTaskStateTransfer {

    /** Writes the values set on the entity over the stored subtask of the task. */
    public static void transferToSpecialStateSub(Long subTaskId, Long taskId, WTCCalSubTaskEntity subTask, String category) {
        subTask.setId(subTaskId);
        subTask.setTaskId(taskId);
        new HRBaseServiceHelper(category + "_subtask").updateOne(subTask.getData());
    }
}
