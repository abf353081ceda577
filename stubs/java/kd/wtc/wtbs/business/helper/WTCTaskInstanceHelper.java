/*
 * Stand-in for the host attendance base app's task instance helper (the host is not to be had).
 */
package kd.wtc.wtbs.business.helper;

import kd.wtc.wtbs.business.task.repository.WTCTaskRepository;

public class WTCTaskInstanceHelper {

    public static WTCTaskRepository getRepository(String category) {
        return new WTCTaskRepository(category);
    }
}
