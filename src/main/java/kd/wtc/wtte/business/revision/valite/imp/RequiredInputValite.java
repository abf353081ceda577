/*
 * Checks the fields a revision request must have, in a fixed order: the attendance organization,
 * then both dates, then a scope or extra persons. Only one message is ever added per call.
 */
package kd.wtc.wtte.business.revision.valite.imp;

import java.util.List;

import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtte.business.revision.RevisionKDStringHelper;
import kd.wtc.wtte.business.revision.valite.IRevisionValite;
import kd.wtc.wtte.common.vo.revision.RevisionValiteReq;

/**
 * @description 必录校验：考勤管理组织、日期范围、适用范围或补充人员，遇到第一个不通过即返回
 */
public class RequiredInputValite implements IRevisionValite {

    @Override
    public boolean valite(List<String> errorMsgList, RevisionValiteReq req) {
        // A zero organization id counts as missing, and the check returns before the dates are
        // looked at.
        if (req.getAttOrgId() == 0L) {
            errorMsgList.add(RevisionKDStringHelper.attOrgEmpty());
            return false;
        }
        // Fails when either end of the range is null.
        if (req.getStartDate() == null || req.getEndDate() == null) {
            errorMsgList.add(RevisionKDStringHelper.dateEmpty());
            return false;
        }
        // Passes if either a scope text or at least one added person is present; it fails only
        // when both are empty.
        if (WTCStringUtils.isEmpty(req.getScope()) && WTCCollections.isEmpty(req.getAddPersonIds())) {
            // The wording depends on the form id, through the person message helper.
            errorMsgList.add(RevisionKDStringHelper.attFileEmpty(RevisionKDStringHelper.getPersonFlexMessage(req.getFormId())));
            return false;
        }
        return true;
    }
}
