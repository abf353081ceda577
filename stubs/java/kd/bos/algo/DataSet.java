/*
 * Stand-in for the host platform's query result set (the host is not to be had): the rows of one
 * query, read once in order.
 */
package kd.bos.algo;

import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;

public class DataSet implements Iterable<Row>, AutoCloseable {

    private final List<DynamicObject> rows;

    public DataSet(List<DynamicObject> rows) {
        this.rows = rows;
    }

    @Override
    public Iterator<Row> iterator() {
        return rows.stream().map(Row::new).iterator();
    }

    /** The rows sit in memory, so there is no cursor to release. */
    @Override
    public void close() {
    }
}
