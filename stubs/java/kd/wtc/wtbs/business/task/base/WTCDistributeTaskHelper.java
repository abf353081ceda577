/*
 * Stand-in for the host attendance base app's task progress helper (the host is not to be had).
 */
package kd.wtc.wtbs.business.task.base;

import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;

public class WTCDistributeTaskHelper {

    /** Shows the task's progress form modal on the view, handing it the task form as "taskForm". */
    public static void showProgress(IFormView view, CloseCallBack closeCallBack, String caption, String formId, WTCTaskForm taskForm) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        parameter.setCaption(caption);
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCloseCallBack(closeCallBack);
        parameter.setCustomParam("taskForm", taskForm);
        view.showForm(parameter);
    }
}
