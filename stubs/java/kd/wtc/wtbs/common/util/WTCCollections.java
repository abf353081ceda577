/*
 * Stand-in for the host attendance base app's collection helper (the host is not to be had).
 */
package kd.wtc.wtbs.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class WTCCollections {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /** A copy of the elements from fromIndex (inclusive) to toIndex (exclusive). */
    public static <T> List<T> subList(List<T> list, int fromIndex, int toIndex) {
        return new ArrayList<>(list.subList(fromIndex, toIndex));
    }
}
