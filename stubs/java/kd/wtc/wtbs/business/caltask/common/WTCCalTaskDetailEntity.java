/*
 * Stand-in for the host attendance base app's task detail, one attendance file of a calculation
 * task (the host is not to be had): a view over its row in the store.
 */
package kd.wtc.wtbs.business.caltask.common;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.business.task.common.WTCTaskDetailStatus;

public class WTCCalTaskDetailEntity {

    private final DynamicObject data;

    public WTCCalTaskDetailEntity() {
        this(new DynamicObject());
    }

    public WTCCalTaskDetailEntity(DynamicObject data) {
        this.data = data;
    }

    public DynamicObject getData() {
        return data;
    }

    public void setAttFileBoId(long attFileBoId) {
        data.set("attfileboid", attFileBoId);
    }

    public void setAttFileVid(long attFileVid) {
        data.set("attfilevid", attFileVid);
    }

    public void setTaskDetailState(WTCTaskDetailStatus status) {
        data.set("taskdetailstate", status.code);
    }
}
