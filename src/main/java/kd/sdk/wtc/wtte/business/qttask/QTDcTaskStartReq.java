/*
 * Holds the inputs for starting a quota deduction calculation task: the expected date range, the
 * quota and calculation plan ids, the step-saving flag, a remark, the attendance file boids,
 * extension parameters and the creator. It is a plain bean with no validation of its own, so any
 * fallback for zero plan ids, over-long remarks or missing dates is left to whoever reads the
 * request. Being Serializable, it can be passed between services as one object.
 */
package kd.sdk.wtc.wtte.business.qttask;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * QT DC核算任务发起请求
 */
public class QTDcTaskStartReq implements Serializable {

    /**
     * Fixed at 1 so that a serialized request still deserializes after recompiling, provided the
     * fields themselves are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 核算起始日期
     */
    private Date expectStartDate;

    /**
     * 核算结束日期
     */
    private Date expectEndDate;

    /**
     * QT核算方案id, 无效时取默认扣减方案
     */
    private long planId;

    /**
     * TIE核算方案id, 无效时取默认方案
     */
    private long tiePlanId;

    /**
     * 是否存储核算步骤
     */
    private boolean saveStep;

    /**
     * 计算任务备注, 超过200字符截断
     */
    private String desc;

    /**
     * 核算档案boid集合
     */
    private Set<Long> attFileBoIds;

    /**
     * 扩展参数
     */
    private Map<String, Object> extParams;

    /**
     * 创建人id
     */
    private long creatorId;

    public Date getExpectStartDate() {
        return expectStartDate;
    }

    public void setExpectStartDate(Date expectStartDate) {
        this.expectStartDate = expectStartDate;
    }

    public Date getExpectEndDate() {
        return expectEndDate;
    }

    public void setExpectEndDate(Date expectEndDate) {
        this.expectEndDate = expectEndDate;
    }

    public long getPlanId() {
        return planId;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public long getTiePlanId() {
        return tiePlanId;
    }

    public void setTiePlanId(long tiePlanId) {
        this.tiePlanId = tiePlanId;
    }

    public boolean isSaveStep() {
        return saveStep;
    }

    public void setSaveStep(boolean saveStep) {
        this.saveStep = saveStep;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored set itself rather than a copy, so changes made through it also change the
     * request; the value is null until the setter is called.
     */
    public Set<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public void setAttFileBoIds(Set<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    /**
     * Stored by reference as given; a null map is kept as null.
     */
    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }
}
