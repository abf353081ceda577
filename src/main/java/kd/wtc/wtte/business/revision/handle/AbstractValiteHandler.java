/*
 * Base for revision checks that run a list of validators the caller has supplied, with the result
 * and error gathering left to each subclass's process.
 */
package kd.wtc.wtte.business.revision.handle;

import java.util.ArrayList;
import java.util.List;

import kd.wtc.wtte.business.revision.valite.IRevisionValite;
import kd.wtc.wtte.common.vo.revision.RevisionValiteReq;

/**
 * @description 修正校验处理器，由使用方传入校验器
 */
public abstract class AbstractValiteHandler {

    /**
     * Starts empty, so a handler that is never given validators has nothing to run.
     */
    private List<IRevisionValite> revisionValiteList = new ArrayList<>(10);

    public List<IRevisionValite> getRevisionValiteList() {
        return revisionValiteList;
    }

    public void setRevisionValiteList(List<IRevisionValite> revisionValiteList) {
        this.revisionValiteList = revisionValiteList;
    }

    /**
     * 执行校验
     *
     * @param req          校验请求
     * @param errorMsgList 错误信息
     * @return 是否通过
     */
    public abstract boolean process(RevisionValiteReq req, List<String> errorMsgList);
}
