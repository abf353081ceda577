/*
 * Stand-in for the host attendance base app's map builder (the host is not to be had).
 */
package kd.wtc.wtbs.common.util;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, Object> map = new HashMap<>(16);

    public static MapBuilder newInstance(String key, Object value) {
        return new MapBuilder().setAttribute(key, value);
    }

    public MapBuilder setAttribute(String key, Object value) {
        map.put(key, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return map;
    }
}
