/*
 * Stand-in for the host attendance base app's main task life cycle callback (the host is not to be
 * had): an app registers one per task category with TaskConfig.
 */
package kd.wtc.wtbs.business.task.base;

import java.util.List;

import kd.wtc.wtbs.business.task.common.WTCTaskStatus;

public interface MainTaskLifeCycleCallBack {

    void onMainTaskEnd(Long taskId, String category, WTCTaskStatus status, List<Long> failedSubTaskIds);
}
