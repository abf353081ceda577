/*
 * Stand-in for the host platform's form close callback (the host is not to be had): the plug-in
 * and the action id that the host calls back when the shown form closes.
 */
package kd.bos.form;

public class CloseCallBack {

    private final Object plugin;

    private final String actionId;

    public CloseCallBack(Object plugin, String actionId) {
        this.plugin = plugin;
        this.actionId = actionId;
    }
}
