/*
 * Stand-in for the host attendance base app's accounting plans (the host is not to be had): the
 * default plan of each kind is the stored wtp_accountplan row of that plantype marked isdefault,
 * 0 when there is none.
 */
package kd.wtc.wtbs.business.util.accountplan;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class AccountPlanUtil {

    public static long queryDefaultPlanId() {
        return queryDefault("tie");
    }

    public static long queryQuotaDefaultPlanId() {
        return queryDefault("qt");
    }

    public static long queryQuotaDefaultDeductPlanId() {
        return queryDefault("qtdeduct");
    }

    private static long queryDefault(String planType) {
        QFilter filter = new QFilter("plantype", "=", planType).and("isdefault", "=", Boolean.TRUE);
        DynamicObject plan = new HRBaseServiceHelper("wtp_accountplan").queryOne("id", filter.toArray());
        return plan == null ? 0L : plan.getLong("id");
    }
}
