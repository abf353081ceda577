/*
 * Stand-in for the host platform's exception (the host is not to be had).
 */
package kd.bos.exception;

public class KDException extends RuntimeException {

    public KDException(String message) {
        super(message);
    }
}
