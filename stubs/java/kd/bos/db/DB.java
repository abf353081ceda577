/*
 * Stand-in for the host platform's database id service (the host is not to be had).
 */
package kd.bos.db;

import java.util.concurrent.atomic.AtomicLong;

public class DB {

    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis() * 1000L);

    public static long genGlobalLongId() {
        return NEXT_ID.incrementAndGet();
    }
}
