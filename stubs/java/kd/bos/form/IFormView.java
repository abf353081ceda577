/*
 * Stand-in for the host platform's form view (the host is not to be had); the host hands the
 * caller's view in.
 */
package kd.bos.form;

public interface IFormView {

    void showForm(FormShowParameter parameter);
}
