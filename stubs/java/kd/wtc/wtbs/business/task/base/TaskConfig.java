/*
 * Stand-in for the host attendance base app's task configuration (the host is not to be had): the
 * life cycle callbacks registered per task category.
 */
package kd.wtc.wtbs.business.task.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskConfig {

    private static final Map<String, MainTaskLifeCycleCallBack> CALL_BACKS = new ConcurrentHashMap<>();

    public static void registerMainTaskLifeCycleCallBack(String category, MainTaskLifeCycleCallBack callBack) {
        CALL_BACKS.put(category, callBack);
    }

    /** The callback of the category, null when none is registered. */
    public static MainTaskLifeCycleCallBack getMainTaskLifeCycleCallBack(String category) {
        return CALL_BACKS.get(category);
    }
}
