package kd.wtc.wtte.business.settle;

import kd.bos.dataentity.entity.DynamicObject;

/**
 * 考勤结算服务
 */
public interface AttSettleService {

    /**
     * 结算单据的考勤档案明细
     *
     * @param dynamicObject 结算单据
     * @return 档案列表的打开参数
     */
    Object showAttFileInfoDetails(DynamicObject dynamicObject);
}
