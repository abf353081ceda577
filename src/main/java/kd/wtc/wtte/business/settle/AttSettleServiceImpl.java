/*
 * Prepares the attendance-file list dialog for a settlement document. It reads the document's
 * admin-org entries, the persons excluded per org, and the attendance files of the settle period.
 * It then queries permitted attendance files in normal status, with a date window in some modes,
 * and returns modal list parameters carrying the matched ids. The three ID sets are filled by
 * getSelectAdminOrgAndExcludeAttFile before queryAttFileF7 reads them.
 */
package kd.wtc.wtte.business.settle;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.util.CollectionUtils;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.business.web.mservice.HAOSMServiceImpl;
import kd.wtc.wtbs.common.enums.file.AttStatusEnum;
import kd.wtc.wtbs.common.model.Page;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.util.WTCCollections;
import kd.wtc.wtbs.common.util.third.collect.Sets;
import kd.wtc.wtp.business.attperiod.AttPeriodService;
import kd.wtc.wtte.common.enums.attsettle.LockModeEnum;
import kd.wtc.wtte.common.enums.attsettle.SettleModeEnum;

public class AttSettleServiceImpl implements AttSettleService {

    private AttSettleServiceImpl() {
    }

    private static class AttFileSettleInstance {
        private static final AttSettleServiceImpl singleton = new AttSettleServiceImpl();
    }

    public static AttSettleServiceImpl getInstance() {
        return AttFileSettleInstance.singleton;
    }

    /**
     * Asks the org service for all sub-orgs of the given orgs as of the current time, then appends
     * the input org ids. Duplicates are not removed.
     */
    public static List<Long> getSubAdminOrg(List<Long> adminOrgList) {
        List<Map<String, Object>> adminOrgAllSubList = HAOSMServiceImpl.getInstance().batchGetAllSubOrg(adminOrgList, new Date());
        List<Long> subOrgIdList = adminOrgAllSubList.stream().map(item -> (Long) item.get("orgId")).collect(Collectors.toList());
        subOrgIdList.addAll(adminOrgList);
        return subOrgIdList;
    }

    @Override
    public Object showAttFileInfoDetails(DynamicObject dynamicObject) {
        Set<Long> adminOrgIds = Sets.newHashSetWithExpectedSize(16);
        Set<Long> excludeAttFileBoIds = Sets.newHashSetWithExpectedSize(16);
        Set<Long> includeAttFileBoIds = Sets.newHashSetWithExpectedSize(16);
        getSelectAdminOrgAndExcludeAttFile(dynamicObject, adminOrgIds, excludeAttFileBoIds, includeAttFileBoIds);
        Page<DynamicObject> dynamicObjectPage = queryAttFileF7(dynamicObject, adminOrgIds, excludeAttFileBoIds, includeAttFileBoIds);
        return getListShowParameter(dynamicObjectPage);
    }

    /**
     * Only the ids of the returned records reach the list form, as the "ids" custom parameter. The
     * form opens as a 1000 by 600 modal.
     */
    protected ListShowParameter getListShowParameter(Page<DynamicObject> dynamicObjectPage) {
        List<DynamicObject> listRecords = dynamicObjectPage.getListRecords();
        List<Long> ids = listRecords.stream().map(dy -> dy.getLong("id")).collect(Collectors.toList());
        ListShowParameter parameter = new ListShowParameter();
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam("ids", ids);
        parameter.setBillFormId("wtp_settlefilequerylist");
        parameter.setHasRight(true);
        StyleCss styleCss = new StyleCss();
        styleCss.setWidth("1000");
        styleCss.setHeight("600");
        parameter.getOpenStyle().setInlineStyleCss(styleCss);
        return parameter;
    }

    /**
     * Without a document, handleDateFilter receives null and adds no date window.
     */
    public Page<DynamicObject> queryAttFileF7(Set<Long> adminOrgIds, Set<Long> excludeAttFileBoIds, Set<Long> includeBoIds) {
        return queryAttFileF7(null, adminOrgIds, excludeAttFileBoIds, includeBoIds);
    }

    public Page<DynamicObject> queryAttFileF7(DynamicObject dataEntity, Set<Long> adminOrgIds, Set<Long> excludeAttFileBoIds, Set<Long> includeBoIds) {
        AttFileF7QueryParam attFileF7QueryParam = new AttFileF7QueryParam(false);
        attFileF7QueryParam.setProperties("id, affiliateadminorg, boid");
        attFileF7QueryParam.setAffiliateAdminOrgSetIds(adminOrgIds);
        attFileF7QueryParam.setBoDelSetIds(excludeAttFileBoIds);
        attFileF7QueryParam.setSetBoIds(includeBoIds);
        attFileF7QueryParam.setFormId("wtte_settletaskdetail");
        attFileF7QueryParam.setAppId("wtte");
        attFileF7QueryParam.setPermField("attfile");
        attFileF7QueryParam.setAttStatus(AttStatusEnum.ATT_NORMAL);
        attFileF7QueryParam = this.handleDateFilter(dataEntity, attFileF7QueryParam);
        // Page 0 with a page size of 1000000 asks for all matching files in a single page.
        return AttFileQueryServiceImpl.getInstance().queryAttFileF7WithPerm(attFileF7QueryParam, 0, 1000000);
    }

    /**
     * Changes the param only for by-person settle mode, and always returns the same param object.
     * First, the settle period's begin and end dates are applied, but only if both are present.
     * Then, on a wtte_settlelock document locked by exact date, the window is narrowed to one day.
     * For example, if lockbegindate is null and lockenddate is D, the result is start = end = D.
     */
    private AttFileF7QueryParam handleDateFilter(DynamicObject dataEntity, AttFileF7QueryParam attFileF7QueryParam) {
        if (dataEntity != null && SettleModeEnum.BYPERSON.getSettleMode().equals(dataEntity.getString("settlemode"))) {
            // The instanceof check skips an unset or non-object settleperiod. The containsKey
            // checks skip period types that lack those fields.
            if (dataEntity.get("settleperiod") instanceof DynamicObject) {
                DynamicObject settleperiodDy = dataEntity.getDynamicObject("settleperiod");
                Date beginDate = null;
                if (settleperiodDy.getDataEntityType().getProperties().containsKey("begindate")) {
                    beginDate = settleperiodDy.getDate("begindate");
                }
                Date endDate = null;
                if (settleperiodDy.getDataEntityType().getProperties().containsKey("enddate")) {
                    endDate = settleperiodDy.getDate("enddate");
                }

                if (beginDate != null && endDate != null) {
                    attFileF7QueryParam.setStartDate(beginDate);
                    attFileF7QueryParam.setEndDate(endDate);
                }
            }

            // 指定日结算
            if ("wtte_settlelock".equals(dataEntity.getDataEntityType().getName())
                    && dataEntity.getDataEntityType().getProperties().containsKey("lockway")) {
                String lockWay = dataEntity.getString("lockway");
                if (LockModeEnum.BYEXACTDATE.getLockMode().equals(lockWay)) {
                    Date lockDate = null;
                    if (dataEntity.getDataEntityType().getProperties().containsKey("lockbegindate")) {
                        lockDate = dataEntity.getDate("lockbegindate");
                    }
                    if (lockDate == null && dataEntity.getDataEntityType().getProperties().containsKey("lockenddate")) {
                        lockDate = dataEntity.getDate("lockenddate");
                    }
                    if (lockDate != null) {
                        attFileF7QueryParam.setStartDate(lockDate);
                        attFileF7QueryParam.setEndDate(lockDate);
                    }
                }
            }

            return attFileF7QueryParam;
        }
        return attFileF7QueryParam;
    }

    /**
     * Fills the caller's sets in place. Persons are excluded by attendance-file boid, and a boid
     * already in includeAttFileBoIds is never added to the exclusions.
     */
    public void getSelectAdminOrgAndExcludeAttFile(DynamicObject dataEntity, Set<Long> adminOrgIds, Set<Long> excludeAttFileBoIds, Set<Long> includeAttFileBoIds) {
        DynamicObjectCollection orgColl = dataEntity.getDynamicObjectCollection("orgentry");
        // With no org entries, 0L becomes the only org id and the method returns early, so no
        // exclusions or period files are collected.
        if (CollectionUtils.isEmpty(orgColl)) {
            adminOrgIds.add(0L);
            return;
        }
        for (DynamicObject entryOrgDy : orgColl) {
            // Only rows whose org type is haos_adminorghr contribute; rows of other types are
            // skipped together with their excluded persons.
            if ("haos_adminorghr".equals(entryOrgDy.getString("orgtype"))) {
                adminOrgIds.add(entryOrgDy.getLong("orgclass.id"));

                // 排除人员
                DynamicObjectCollection excludePersonColl = entryOrgDy.getDynamicObjectCollection("experson");
                if (!CollectionUtils.isEmpty(excludePersonColl)) {
                    excludePersonColl.forEach(excludePersonDy -> {
                        DynamicObject attFileDy = excludePersonDy.getDynamicObject("fbasedataid");
                        if (attFileDy != null) {
                            // The boid of the linked attendance file, not the row's own id, is
                            // what the file query filters on.
                            long attFileBoId = attFileDy.getLong("boid");
                            if (!includeAttFileBoIds.contains(attFileBoId)) {
                                excludeAttFileBoIds.add(attFileBoId);
                            }
                        }
                    });
                }
            }
        }
        // 非指定日结算 排除不在结算周期的人员
        if (!isLockBySpecifyDateSettle(dataEntity)) {
            long settlePeriodId = dataEntity.getLong("settleperiod.id");
            Map<Long, Set<Long>> periodFileMap = AttPeriodService.getPeriodEntryFileIdMapByPeriodEntryId(Sets.newHashSet(settlePeriodId));
            if (WTCCollections.isNotEmpty(periodFileMap)) {
                includeAttFileBoIds.addAll(periodFileMap.get(settlePeriodId));
            } else {
                includeAttFileBoIds.add(0L);
            }
        }
    }

    /**
     * Returns false for any document type without a lockway property, so documents other than lock
     * documents never count as exact-date locks.
     */
    public boolean isLockBySpecifyDateSettle(DynamicObject pageDy) {
        DataEntityPropertyCollection properties = pageDy.getDataEntityType().getProperties();
        return properties.containsKey("lockway") && LockModeEnum.BYEXACTDATE.getLockMode().equals(pageDy.getString("lockway"));
    }
}
