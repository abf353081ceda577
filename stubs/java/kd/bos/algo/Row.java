/*
 * Stand-in for the host platform's result set row (the host is not to be had).
 */
package kd.bos.algo;

import kd.bos.dataentity.entity.DynamicObject;

public class Row {

    private final DynamicObject data;

    Row(DynamicObject data) {
        this.data = data;
    }

    public Long getLong(String name) {
        return data.get(name) == null ? null : data.getLong(name);
    }
}
