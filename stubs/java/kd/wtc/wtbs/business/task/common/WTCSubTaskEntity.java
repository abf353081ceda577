/*
 * Stand-in for the host attendance base app's subtask of a calculation task (the host is not to be
 * had): a view over its row in the store.
 */
package kd.wtc.wtbs.business.task.common;

import kd.bos.dataentity.entity.DynamicObject;

public class WTCSubTaskEntity {

    protected final DynamicObject data;

    public WTCSubTaskEntity(DynamicObject data) {
        this.data = data;
    }

    public DynamicObject getData() {
        return data;
    }

    public Long getId() {
        return data.getLong("id");
    }

    public void setId(Long id) {
        data.set("id", id);
    }

    public Long getTaskId() {
        return data.getLong("taskid");
    }

    public void setTaskId(Long taskId) {
        data.set("taskid", taskId);
    }
}
