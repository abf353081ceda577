/*
 * Stand-in for the host platform's query filter (the host is not to be had). The in-memory store
 * evaluates it: a value that is a data entity compares by its id, numbers by value, dates by time.
 */
package kd.bos.orm.query;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;

    private final String cp;

    private final Object value;

    private final List<QFilter> ands = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp.trim().toLowerCase();
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        ands.add(new QFilter(property, cp, value));
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether the row meets this filter and every filter joined to it. */
    public boolean test(DynamicObject row) {
        return matches(row.get(property)) && ands.stream().allMatch(filter -> filter.test(row));
    }

    private boolean matches(Object actual) {
        switch (cp) {
            case "=":
                return compare(actual, value) == 0;
            case ">=":
                return actual != null && compare(actual, value) >= 0;
            case "<=":
                return actual != null && compare(actual, value) <= 0;
            case "in":
                return values().stream().anyMatch(item -> compare(actual, item) == 0);
            case "not in":
                return values().stream().noneMatch(item -> compare(actual, item) == 0);
            // Only "=", ">=", "<=", "in" and "not in" are evaluated in this stub, and any other
            // compare type throws here, whereas the platform's QFilter also accepts others such as
            // ">", "<" and "!=".
            default:
                throw new IllegalArgumentException("unsupported compare type: " + cp);
        }
    }

    private Collection<?> values() {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        return value instanceof Object[] ? Arrays.asList((Object[]) value) : List.of(value);
    }

    private static int compare(Object left, Object right) {
        Object a = left instanceof DynamicObject ? ((DynamicObject) left).get("id") : left;
        Object b = right instanceof DynamicObject ? ((DynamicObject) right).get("id") : right;
        if (a == null || b == null) {
            return a == b ? 0 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
        }
        if (a instanceof Date && b instanceof Date) {
            return ((Date) a).compareTo((Date) b);
        }
        return a.toString().compareTo(b.toString());
    }
}
