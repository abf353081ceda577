/*
 * Static helpers for revision screens, sharing no state. One opens a modal list of revision
 * details filtered by a revision record id. Another finds the earliest start or latest end across
 * revision rows. The others collect the attitem boids of a bill and query attendance file base
 * data without a permission check.
 */
package kd.wtc.wtte.business.utils;

import java.util.Date;
import java.util.List;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.list.ListFilterParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.wtc.wtbs.business.history.service.WTCHisServiceHelper;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtbs.common.util.third.util.CollectionUtils;
import kd.wtc.wtte.business.revision.RevisionKDStringHelper;
import kd.wtc.wtte.common.enums.RevisionFunEnum;

/**
 * @desc 修订相关的工具方法
 */
public class RevisionHelp {

   /** 以弹窗方式打开修订明细列表
    * @param revisionFunEnum 功能枚举
    * @param view 当前视图
    * @param pkId 修订记录id
    */
    public static void openRevisionPage(RevisionFunEnum revisionFunEnum, IFormView view, Object pkId) {
        // A null function enum leaves the view unchanged and shows no form.
        if (revisionFunEnum == null) {
            return;
        }
        ListShowParameter listShowParameter = new ListShowParameter();
        listShowParameter.setFormId("wtte_detailboslist");
        // The fixed list form wtte_detailboslist displays bills of the step page named by the
        // enum, in a 960 by 580 modal.
        listShowParameter.setBillFormId(revisionFunEnum.getStepPage());
        listShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        StyleCss styleCss = new StyleCss();
        styleCss.setWidth("960");
        styleCss.setHeight("580");
        listShowParameter.getOpenStyle().setInlineStyleCss(styleCss);
        listShowParameter.setShowTitle(false);
        String detail;
        String language = ResManager.getLanguage();
        // English captions get a space between the function name and the detail word; other
        // languages join them directly.
        if ("en_US".equals(language)) {
            detail = " " + RevisionKDStringHelper.detail();
        } else {
            detail = RevisionKDStringHelper.detail();
        }
        listShowParameter.setCaption(revisionFunEnum.getValue() + detail);
        listShowParameter.setHasRight(true);
        ListFilterParameter listFilterParameter = new ListFilterParameter();
        // Only detail rows whose revisionhisid equals pkId are listed.
        QFilter revisionIdFilter = new QFilter("revisionhisid", "=", pkId);
        listFilterParameter.setFilter(revisionIdFilter);
        listShowParameter.setListFilterParameter(listFilterParameter);
        view.showForm(listShowParameter);
    }

    /**
     * 用于判断最大值或最小值
     * @param dynamicObjectList 集合
     * @param isMin 是否求最小值
     * @return 最大值或最小值
     */
    public static Date getMaxOrMinDate(List<DynamicObject> dynamicObjectList, boolean isMin) {
        // For a minimum the search starts from the largest end date, so any earlier or equal start
        // replaces it. For a maximum it starts from the smallest, so later ends replace it. Rows
        // missing either date are skipped, and an empty list returns the starting value. For
        // example, with starts of Mar 1 and Feb 1 and isMin true, the result is Feb 1.
        Date date = isMin ? WTCHisServiceHelper.getMaxEndDate() : WTCHisServiceHelper.getMinEndDate();
        for (DynamicObject dynamicObject : dynamicObjectList) {
            Date startDate = dynamicObject.getDate("revisionstartdate");
            Date endDate = dynamicObject.getDate("revisionenddate");
            if (startDate == null || endDate == null) {
                continue;
            }
            if (!isMin && endDate.getTime() >= date.getTime()) {
                date = endDate;
            }
            if (isMin && startDate.getTime() <= date.getTime()) {
                date = startDate;
            }
        }
        return date;
    }

    /**
     *  获取attitem字段中保存的boid
     * @param dynamicObject 单据
     * @return boid集合
     */
    public static Set<Object> getAttItemIds(DynamicObject dynamicObject){
        Set<Object> ids = Sets.newHashSetWithExpectedSize(16);
        // attitem may hold a collection, read through each element's fbasedataid, or a single
        // base-data object; both paths add the boid as a Long, and duplicates collapse in the set.
        if (dynamicObject.get("attitem") instanceof DynamicObjectCollection) {
            DynamicObjectCollection attItems = dynamicObject.getDynamicObjectCollection("attitem");
            if (CollectionUtils.isEmpty(attItems)) {
                return ids;
            }
            for (DynamicObject attItem : attItems) {
                DynamicObject baseData = attItem.getDynamicObject("fbasedataid");
                ids.add(baseData.getLong("boid"));
            }
        } else {
            DynamicObject attItem = dynamicObject.getDynamicObject("attitem");
            if (attItem == null) {
                return ids;
            }
            ids.add(attItem.getLong("boid"));
        }
        return ids;
    }

    /**
     * 查询考勤档案基础数据, 不校验权限
     * @param fileBoIds 档案boid集合
     * @return 档案数据
     */
    public static List<DynamicObject> queryAttFileBaseData(Set<Long> fileBoIds){

        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        attFileQueryParam.setAuthCheck(false);
        attFileQueryParam.setSetBoIds(fileBoIds);
        // Only startdate, enddate and boid are loaded for each file.
        attFileQueryParam.setProperties("startdate,enddate,boid");
        return AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam);
    }

}
