/*
 * Stand-in for the host platform's form show type (the host is not to be had).
 */
package kd.bos.form;

public enum ShowType {
    Modal
}
