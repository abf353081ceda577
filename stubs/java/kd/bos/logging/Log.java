/*
 * Stand-in for the host platform's log (the host is not to be had); "{}" marks an argument, and a
 * trailing throwable is printed with its stack.
 */
package kd.bos.logging;

public interface Log {

    void info(String format, Object... args);

    void debug(String format, Object... args);

    void warn(String format, Object... args);

    boolean isDebugEnabled();
}
