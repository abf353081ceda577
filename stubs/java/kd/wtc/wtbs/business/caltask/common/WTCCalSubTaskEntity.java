/*
 * Stand-in for the host attendance base app's subtask of a calculation task with its counters (the
 * host is not to be had): a view over its row in the store.
 */
package kd.wtc.wtbs.business.caltask.common;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.business.task.common.WTCSubTaskEntity;
import kd.wtc.wtbs.business.task.common.WTCSubTaskStatus;

public class WTCCalSubTaskEntity extends WTCSubTaskEntity {

    public WTCCalSubTaskEntity() {
        this(new DynamicObject());
    }

    public WTCCalSubTaskEntity(DynamicObject data) {
        super(data);
    }

    public void setSubTaskStatus(WTCSubTaskStatus status) {
        data.set("subtaskstatus", status.name());
    }

    public void setStartDate(Date date) {
        data.set("startdate", date);
    }

    public void setEndDate(Date date) {
        data.set("enddate", date);
    }

    public void setRefreshTime(Date date) {
        data.set("refreshtime", date);
    }

    public int getTotalAttFile() {
        return (int) data.getLong("totalattfile");
    }

    public int getTotalAttPerson() {
        return (int) data.getLong("totalattperson");
    }

    public void setSucceedAttFile(int count) {
        data.set("succeedattfile", count);
    }

    public void setFailedAttFile(int count) {
        data.set("failedattfile", count);
    }

    public void setRunAttFile(int count) {
        data.set("runattfile", count);
    }

    public void setNotRunAttFile(int count) {
        data.set("notrunattfile", count);
    }

    public void setSucceedAttPerson(int count) {
        data.set("succeedattperson", count);
    }

    public void setFailedAttPerson(int count) {
        data.set("failedattperson", count);
    }

    public void setRunAttPerson(int count) {
        data.set("runattperson", count);
    }

    public void setNotRunAttPerson(int count) {
        data.set("notrunattperson", count);
    }
}
