/*
 * Runs the configured revision validators one at a time, in list order, and stops at the first one
 * that returns false. Every validator that runs is handed the same errorMsgList. The whole check
 * passes only if no validator fails.
 */
package kd.wtc.wtte.business.revision.handle.imp;

import java.util.Date;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRDateTimeUtils;
import kd.wtc.wtte.business.revision.handle.AbstractValiteHandler;
import kd.wtc.wtte.business.revision.valite.IRevisionValite;
import kd.wtc.wtte.common.vo.revision.RevisionValiteReq;

/**
 * @description 依次执行校验，遇到校验不通过即中断
 */
public class ValiteBreakHandler extends AbstractValiteHandler {

    private static final Log LOG = LogFactory.getLog(ValiteBreakHandler.class);

    @Override
    public boolean process(RevisionValiteReq req, List<String> errorMsgList) {
        int num=0;
        for (IRevisionValite iRevisionValite : this.getRevisionValiteList()) {
            // The two debug timestamps bracket each validator call and are tagged with its
            // position, num, so slow validators can be found in the log.
            if (LOG.isDebugEnabled()) {
                LOG.debug("timeValiteBreakHandler0 num{}:{}",num, HRDateTimeUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
            }
            boolean flag = iRevisionValite.valite(errorMsgList, req);
            if (LOG.isDebugEnabled()) {
                LOG.debug("timeValiteBreakHandler1 num{}:{}",num,HRDateTimeUtils.format(new Date(),"yyyy-MM-dd HH:mm:ss"));
            }
            num++;
            // Returning here skips every later validator. An empty validator list reaches the
            // final return and passes.
            if (!flag) {
                return false;
            }
        }
        return true;
    }
}
