/*
 * Stand-in for the host platform's page cache (the host is not to be had): values kept by key for
 * the life of one page.
 */
package kd.hr.hbp.common.cache;

import java.util.HashMap;
import java.util.Map;

public class HRPageCache {

    private final Map<String, Object> values = new HashMap<>();

    public <T> T get(String key, Class<T> type) {
        return type.cast(values.get(key));
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
