/*
 * Stand-in for the host attendance base app's task store of one category (the host is not to be
 * had).
 */
package kd.wtc.wtbs.business.task.repository;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.business.caltask.common.WTCCalTaskEntity;

public class WTCTaskRepository {

    /** No condition beyond the task id. */
    public static final QFilter NO_CUSTOM_CONDITION = null;

    private final String category;

    public WTCTaskRepository(String category) {
        this.category = category;
    }

    /** Writes the values set on the entity over the stored task. */
    public void updateTask(WTCCalTaskEntity task) {
        new HRBaseServiceHelper(category).updateOne(task.getData());
    }
}
