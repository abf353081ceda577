/*
 * Carries a revision form's inputs to its validators: the form id, the attendance org, a date
 * range, a scope condition and extra person file ids. It is a plain mutable bean with no checks of
 * its own. RevisionTest fills it step by step and expects RequiredInputValite to reject it while
 * the org id is still 0, while a date is null, or while neither scope nor added persons is set.
 */
package kd.wtc.wtte.common.vo.revision;

import java.util.Date;
import java.util.Set;

/**
 * @description 修正校验请求
 */
public class RevisionValiteReq {

    /**
     * 修正界面标识
     */
    private String formId;

    /**
     * 考勤管理组织id
     */
    private long attOrgId;

    /**
     * 日期范围
     */
    private Date startDate;

    /**
     * Closes the range opened by startDate and stays null until it is set, which validation
     * reports as missing dates.
     */
    private Date endDate;

    /**
     * 适用范围条件
     */
    private String scope;

    /**
     * 补充人员档案id
     */
    private Set<Long> addPersonIds;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public long getAttOrgId() {
        return attOrgId;
    }

    public void setAttOrgId(long attOrgId) {
        this.attOrgId = attOrgId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Set<Long> getAddPersonIds() {
        return addPersonIds;
    }

    public void setAddPersonIds(Set<Long> addPersonIds) {
        this.addPersonIds = addPersonIds;
    }
}
