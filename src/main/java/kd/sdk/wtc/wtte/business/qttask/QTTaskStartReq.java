/*
 * Holds the inputs for starting a quota calculation task for one organization and one period,
 * given as text. The period is named by a yearly or monthly mode flag plus the period itself, and
 * the request also carries quota and calculation plan ids, a step-saving flag, a remark, the
 * attendance file boids, the quota type ids, extension parameters and the creator. It is a plain
 * bean with no checks: a zero organization, an unknown mode or a malformed period are stored
 * exactly as given, and reading them is up to the consumer.
 */
package kd.sdk.wtc.wtte.business.qttask;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

/**
 * QT核算任务发起请求
 */
public class QTTaskStartReq implements Serializable {

    /**
     * Fixed at 1 so that serialized requests stay readable while the field list is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 组织id, 0时取当前组织
     */
    private long orgId;

    /**
     * 按年按月标识, "A"按年 / "B"按月
     */
    private String genMode;

    /**
     * 核算周期, 按年如2019, 按月如2019-01
     */
    private String calPeriod;

    /**
     * QT核算方案id
     */
    private long qtTiePlanId;

    /**
     * TIE核算方案id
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

    /**
     * 核算类型id集合
     */
    private Set<Long> qtTypeIds;

    public long getOrgId() {
        return orgId;
    }

    /**
     * A zero is stored as zero; the fallback to the current organization described on the field
     * does not happen here.
     */
    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getGenMode() {
        return genMode;
    }

    /**
     * Not checked against "A" or "B", so any other text is kept as it is.
     */
    public void setGenMode(String genMode) {
        this.genMode = genMode;
    }

    public String getCalPeriod() {
        return calPeriod;
    }

    /**
     * Kept as text and not parsed, so its form must match genMode, for example four digits for
     * yearly and year-dash-month for monthly.
     */
    public void setCalPeriod(String calPeriod) {
        this.calPeriod = calPeriod;
    }

    public long getQtTiePlanId() {
        return qtTiePlanId;
    }

    public void setQtTiePlanId(long qtTiePlanId) {
        this.qtTiePlanId = qtTiePlanId;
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

    public Set<Long> getAttFileBoIds() {
        return attFileBoIds;
    }

    public void setAttFileBoIds(Set<Long> attFileBoIds) {
        this.attFileBoIds = attFileBoIds;
    }

    public Map<String, Object> getExtParams() {
        return extParams;
    }

    public void setExtParams(Map<String, Object> extParams) {
        this.extParams = extParams;
    }

    public long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(long creatorId) {
        this.creatorId = creatorId;
    }

    public Set<Long> getQtTypeIds() {
        return qtTypeIds;
    }

    public void setQtTypeIds(Set<Long> qtTypeIds) {
        this.qtTypeIds = qtTypeIds;
    }
}
