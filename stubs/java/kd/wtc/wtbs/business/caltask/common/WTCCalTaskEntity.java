/*
 * Stand-in for the host attendance base app's calculation task (the host is not to be had): a
 * view over its row in the store.
 */
package kd.wtc.wtbs.business.caltask.common;

import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;

public class WTCCalTaskEntity {

    private final DynamicObject data;

    public WTCCalTaskEntity() {
        this(new DynamicObject());
    }

    public WTCCalTaskEntity(DynamicObject data) {
        this.data = data;
    }

    public DynamicObject getData() {
        return data;
    }

    public void setOrgId(long orgId) {
        data.set("org", orgId);
    }

    public void setExpectStartDate(Date date) {
        data.set("expectstartdate", date);
    }

    public void setExpectEndDate(Date date) {
        data.set("expectenddate", date);
    }

    /** The task's parameters as JSON text. */
    public void setParams(String params) {
        data.set("params", params);
    }

    public void setDesc(String desc) {
        data.set("desc", desc);
    }

    public void setCreatorId(long creatorId) {
        data.set("creator", creatorId);
    }

    public void setTotalAttFile(int count) {
        data.set("totalattfile", count);
    }

    public void setStartDate(Date date) {
        data.set("startdate", date);
    }

    public void setErrCause(String errCause) {
        data.set("errcause", errCause);
    }
}
