/*
 * Stand-in for the host attendance base app's system parameters (the host is not to be had).
 */
package kd.wtc.wtbs.common.util;

import kd.wtc.wtbs.business.util.accountplan.AccountPlanUtil;

public class SystemParamQueryUtil {

    /** The default TIE accounting plan: the stored default plan. */
    public static long getDefaultTiePlanId() {
        return AccountPlanUtil.queryDefaultPlanId();
    }
}
