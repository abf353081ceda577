/*
 * Stand-in for the host attendance base app's task service (the host is not to be had). A task of
 * a category is a row of the entity named by the category, its subtasks rows of
 * "<category>_subtask" and its details, one a file, rows of "<category>_detail".
 */
package kd.wtc.wtbs.business.helper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCCalSubTaskEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskDetailEntity;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskEntity;

public class WTCTaskServiceHelper {

    /** Stores the task and its details under it, and returns the task's id. */
    public static long createTask(String category, WTCCalTaskEntity task, List<WTCCalTaskDetailEntity> details) {
        long taskId = new HRBaseServiceHelper(category).saveOne(task.getData()).getLong("id");
        HRBaseServiceHelper detailHelper = new HRBaseServiceHelper(category + "_detail");
        for (WTCCalTaskDetailEntity detail : details) {
            detail.getData().set("taskid", taskId);
            detail.getData().set("subtaskid", 0L);
            detailHelper.saveOne(detail.getData());
        }
        return taskId;
    }

    /** The task's details that meet the filter, of the subtask when one is given (not 0). */
    public static List<WTCCalTaskDetailEntity> batchLoadTaskDetailByTaskIdAndSubTaskId(String category, Long taskId, Long subTaskId, QFilter filter) {
        QFilter subTaskFilter = subTaskId == null || subTaskId == 0L ? null : new QFilter("subtaskid", "=", subTaskId);
        DynamicObject[] rows = new HRBaseServiceHelper(category + "_detail").query(null,
                new QFilter[]{new QFilter("taskid", "=", taskId), subTaskFilter, filter});
        return Arrays.stream(rows).map(WTCCalTaskDetailEntity::new).collect(Collectors.toList());
    }

    public static void batchUpdateTaskDetailById(List<WTCCalTaskDetailEntity> details, String category) {
        new HRBaseServiceHelper(category + "_detail").update(details.stream().map(WTCCalTaskDetailEntity::getData).toArray(DynamicObject[]::new));
    }

    public static List<WTCCalSubTaskEntity> batchLoadSubTaskByTaskId(String category, Long taskId, QFilter filter) {
        DynamicObject[] rows = new HRBaseServiceHelper(category + "_subtask").query(null,
                new QFilter[]{new QFilter("taskid", "=", taskId), filter});
        return Arrays.stream(rows).map(WTCCalSubTaskEntity::new).collect(Collectors.toList());
    }

    /** The task, null when there is none of that id meeting the condition. */
    public static WTCCalTaskEntity loadTaskByTaskId(String category, Long taskId, QFilter customCondition) {
        DynamicObject row = new HRBaseServiceHelper(category).queryOne(null, new QFilter[]{new QFilter("id", "=", taskId), customCondition});
        return row == null ? null : new WTCCalTaskEntity(row);
    }
}
