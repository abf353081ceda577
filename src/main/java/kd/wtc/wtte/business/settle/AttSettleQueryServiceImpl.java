/*
 * Singleton query helper over the wtte_settle and wtte_settletaskdetail entities. Each method
 * builds an "in" filter on the given keys and passes it together with the caller's extra filter.
 * When no property list is given it loads full objects; otherwise it queries only the named
 * properties.
 */
package kd.wtc.wtte.business.settle;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.util.HRStringUtils;

public class AttSettleQueryServiceImpl {

    private static final HRBaseServiceHelper settleHelper = new HRBaseServiceHelper("wtte_settle");
    private static final HRBaseServiceHelper settleTaskDetailHelper = new HRBaseServiceHelper("wtte_settletaskdetail");

    private AttSettleQueryServiceImpl() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the singleton is created
     * lazily and exactly once under JVM class-initialisation rules.
     */
    private static class AttSettleQueryInstance {
        private static final AttSettleQueryServiceImpl singleton = new AttSettleQueryServiceImpl();
    }

    public static AttSettleQueryServiceImpl getInstance() {
        return AttSettleQueryInstance.singleton;
    }

    public DynamicObject[] queryAttSettle(String properties, List<Object> pkValues, QFilter extQFilter) {
        QFilter qFilter = new QFilter("id", "in", pkValues);
        // A null or empty property string means a full object load, not an empty projection.
        if (HRStringUtils.isEmpty(properties)) {
            return settleHelper.loadDynamicObjectArray(new QFilter[]{qFilter, extQFilter});
        }
        return settleHelper.queryOriginalArray(properties, new QFilter[]{qFilter, extQFilter});
    }

    public DynamicObject[] queryAttSettleTaskDetail(String properties, List<Long> taskIds, QFilter extQFilter) {
        // Task details are matched by their taskid field, not by their own id.
        QFilter qFilter = new QFilter("taskid", "in", taskIds);
        if (HRStringUtils.isEmpty(properties)) {
            return settleTaskDetailHelper.loadDynamicObjectArray(new QFilter[]{qFilter, extQFilter});
        }
        return settleTaskDetailHelper.queryOriginalArray(properties, new QFilter[]{qFilter, extQFilter});
    }

}
