/*
 * Same quota task as its parent, except that planId is replaced with the default quota deduction
 * plan.
 */
package kd.wtc.wtte.business.timedtask;

import java.util.Map;

import kd.wtc.wtbs.business.util.accountplan.AccountPlanUtil;

/**
 * 定额扣减核算定时任务
 */
public class QTDCTieTimingTask extends QtTieTimingTask {

    /**
     * 核算方案，默认为默认定额扣减核算方案
     */
    @Override
    protected void fillParamMap(Map<String, Object> paramMap) {
        // The parent runs first, so the put below overwrites its planId and leaves tiePlanId as it
        // is.
        super.fillParamMap(paramMap);
        paramMap.put("planId", AccountPlanUtil.queryQuotaDefaultDeductPlanId());
    }
}
