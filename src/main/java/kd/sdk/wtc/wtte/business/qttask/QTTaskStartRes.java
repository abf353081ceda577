/*
 * Reports the outcome of starting a quota calculation task: a success flag, the created task id,
 * and an error code and message when it fails. The fields start out false, zero and null until
 * they are set.
 */
package kd.sdk.wtc.wtte.business.qttask;

import java.io.Serializable;

/**
 * QT核算任务发起结果
 */
public class QTTaskStartRes implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 是否发起成功
     */
    private boolean success;

    /**
     * 任务id, 失败时为0
     */
    private long taskId;

    /**
     * 错误码
     */
    private String errCode;

    /**
     * 错误信息
     */
    private String errMsg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public long getTaskId() {
        return taskId;
    }

    /**
     * By the field rule, zero goes with a failed start.
     */
    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
