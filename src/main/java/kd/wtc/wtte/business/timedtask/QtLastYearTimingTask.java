/*
 * Runs the parent quota-calculation task over the whole previous calendar year. It overrides only
 * the expected date range and the pre-generation hook.
 */
package kd.wtc.wtte.business.timedtask;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.exception.KDException;
import kd.wtc.wtbs.common.util.WTCDateUtils;

/**
 * 上一年的定额核算定时任务
 */
public class QtLastYearTimingTask extends QtTieTimingTask {

    /**
     * The created task id is discarded here.
     */
    @Override
    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {
        this.executeRetTaskId(requestContext, map);
    }

    @Override
    public long executeRetTaskId(RequestContext requestContext, Map<String, Object> map) {
        return super.executeRetTaskId(requestContext, map);
    }

    /**
     * The empty body replaces whatever the parent does before generating the task.
     */
    @Override
    protected void beforeGenTask(RequestContext requestContext, Map<String, Object> map) {
    }

    @Override
    protected Date getExpectStartDate() {
        // For a run in year Y, the first day of Y minus one year gives January 1 of Y-1; the end
        // date likewise gives December 31 of Y-1.
        LocalDate firstDayOfYear = LocalDate.now().with(TemporalAdjusters.firstDayOfYear()).plus(-1L, ChronoUnit.YEARS);
        return WTCDateUtils.toDate(firstDayOfYear);
    }

    @Override
    protected Date getExpectEndDate() {
        LocalDate lastDayOfYear = LocalDate.now().with(TemporalAdjusters.lastDayOfYear()).plus(-1L, ChronoUnit.YEARS);
        return WTCDateUtils.toDate(lastDayOfYear);
    }
}
