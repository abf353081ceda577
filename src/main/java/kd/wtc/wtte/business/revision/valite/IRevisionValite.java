package kd.wtc.wtte.business.revision.valite;

import java.util.List;

import kd.wtc.wtte.common.vo.revision.RevisionValiteReq;

/**
 * @description 修正校验器
 */
public interface IRevisionValite {

    /**
     * 校验请求，不通过时把提示加入errorMsgList
     *
     * @param errorMsgList 错误信息
     * @param req          校验请求
     * @return 是否通过
     */
    boolean valite(List<String> errorMsgList, RevisionValiteReq req);
}
