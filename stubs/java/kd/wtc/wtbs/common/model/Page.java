/*
 * Stand-in for the host attendance base app's page of records (the host is not to be had).
 */
package kd.wtc.wtbs.common.model;

import java.util.List;

public class Page<T> {

    private final List<T> listRecords;

    public Page(List<T> listRecords) {
        this.listRecords = listRecords;
    }

    public List<T> getListRecords() {
        return listRecords;
    }
}
