/*
 * Shared helpers for attendance calculation pages. updateCalResult builds a new wtte_calresult
 * record from the page object, writes the new id back into that page object, and saves the record.
 * buildPageCache merges attendance files chosen on the page into the page cache under three keys:
 * "ids" for file version ids, "boids" for file business ids and "personMap" for each business id's
 * permission fields. The append helpers each merge one of those keys. Other helpers build the task
 * request map, open the task progress form and run the certificate checks for effective and
 * disabled files.
 */
package kd.wtc.wtte.business.attcalculate;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.db.DB;
import kd.bos.form.CloseCallBack;
import kd.bos.form.IFormView;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.hr.hbp.common.cache.HRPageCache;
import kd.wtc.wtbs.business.auth.HRAuthUtil;
import kd.wtc.wtbs.business.caltask.common.WTCTaskRequestStd;
import kd.wtc.wtbs.business.formtask.WTCTaskForm;
import kd.wtc.wtbs.business.license.WTCCertCommonHelper;
import kd.wtc.wtbs.business.task.base.WTCDistributeTaskHelper;
import kd.wtc.wtbs.business.util.attfilef7.AttFileF7Utils;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfileauth.AttFileAuth;
import kd.wtc.wtbs.common.util.WTCCollectionIndexUtil;
import kd.wtc.wtbs.common.util.WTCStringUtils;
import kd.wtc.wtbs.common.util.third.collect.Maps;
import kd.wtc.wtte.common.constants.IAttCalculateConstants;

/**
 * 考勤核算通用服务类
 *
 */
public class AttCalculateService implements IAttCalculateConstants {

    private static final Log LOG = LogFactory.getLog(AttCalculateService.class);

    private static final HRBaseServiceHelper RESULT_HELPER = new HRBaseServiceHelper("wtte_calresult");

    private static final HRBaseServiceHelper CALCULATE_RECORD_HELPER = new HRBaseServiceHelper("wtte_calculate_record");

    /**
     * 封装表单数据，同步核算结果表数据
     *
     * @param pageDy
     * @param cache
     * @return
     */
    public static long updateCalResult(DynamicObject pageDy, HRPageCache cache) {
        // Building the record also stores its new id into pageDy, so the caller's page object
        // carries the saved id after this returns.
        return saveOneCalResult(getCalResultDy(pageDy, cache));
    }

    /**
     * 同步保存前台数据
     *
     * @param resultObject
     */
    public static long saveOneCalResult(DynamicObject resultObject) {
        DynamicObject resultDy = (DynamicObject) RESULT_HELPER.saveOne(resultObject);
        // The id is read from the object returned by saveOne.
        return resultDy.getLong("id");
    }

    /**
     * 封装参数到动态对象
     *
     * @param pageDy 前台动态对象
     * @param cache
     * @return
     */
    private static DynamicObject getCalResultDy(DynamicObject pageDy, HRPageCache cache) {
        // One generated id serves as both primary key and taskid, so the result record and the
        // calculation task share a number.
        Long id = DB.genGlobalLongId();
        DynamicObject resultObject = new DynamicObject(MetadataServiceHelper.getDataEntityType("wtte_calresult"));
        resultObject.set("id", id);//主键
        resultObject.set("taskid", id);//任务id

        pageDy.set("id", id);
        resultObject.set("begindate", pageDy.getDate("startdate"));//开始日期
        resultObject.set("enddate", pageDy.getDate("enddate"));//结束日期
        resultObject.set("version", pageDy.getString("version"));//核算版本
        resultObject.set("evaproperty", "2");//核算来源
        resultObject.set("creator", RequestContext.get().getCurrUserId());//创建人
        resultObject.set("createtime", new Date());//创建日期
        resultObject.set("savestep", pageDy.get("savestep"));//是否保存核算步骤
        resultObject.set("desc", pageDy.get("desc"));//说明
        resultObject.set("planid", pageDy.get("planid"));//方案
        resultObject.set("org", pageDy.get("org"));//组织
        return resultObject;
    }

    /**
     * 构造缓存对象
     *
     * @param attFileIds
     * @param pageCache
     * @return
     */
    public static boolean buildPageCache(Object[] attFileIds, HRPageCache pageCache) {
        LOG.info("AttCalculateService buildPageCache get ids:{}", attFileIds);
        // Missing cache entries are replaced by empty collections so the merge below works on a
        // first call.
        Set<Long> idSet = pageCache.get("ids", Set.class);
        Set<Long> boIdSet = pageCache.get("boids", Set.class);
        if (idSet == null) {
            idSet = new HashSet<>();
        }
        if (boIdSet == null) {
            boIdSet = new HashSet<>(16);
        }
        Map<Long, Map<String, Object>> personMap = (Map<Long, Map<String, Object>>) pageCache.get("personMap", Map.class);
        if (CollectionUtils.isEmpty(personMap)) {
            personMap = Maps.newHashMapWithExpectedSize(attFileIds.length);
        }
        // Maps each business id already in the cache to a cached version id: the cached ids are
        // loaded and grouped by boid, and the first record's id is kept, or 0 for an empty group.
        // Cached ids 11 and 12 that share boid 5 give {5 -> 11 or 12}, whichever comes first in
        // the query result.
        Map<Long, Long> boid2Fid = Maps.newHashMapWithExpectedSize(idSet.size());
        if (!CollectionUtils.isEmpty(idSet)) {
            List<DynamicObject> cacheDyn = AttFileQueryServiceImpl.getInstance().queryAttFileByIds(
                    WTCStringUtils.joinOnComma("boid", "id"), new ArrayList<>(idSet));
            boid2Fid = cacheDyn.stream().collect(Collectors.groupingBy(dyn -> dyn.getLong("boid"),
                    Collectors.collectingAndThen(Collectors.toList(),
                            value -> WTCCollectionIndexUtil.getEleFromList(value, 0).isPresent() ?
                                    WTCCollectionIndexUtil.getEleFromList(value, 0).get().getLong("id") : 0L)));
        }
        // Every element of attFileIds must be a Long, or this cast fails.
        List<Long> attFileIdList = Arrays.stream(attFileIds).map(info -> (Long) info).collect(Collectors.toList());
        List<AttFileAuth> attFileAuthList = AttFileF7Utils.getAttFileAuthList(attFileIdList);
        if (CollectionUtils.isEmpty(attFileAuthList)) {
            // True means no permission data was found and the cache was left untouched; false
            // means the cache was updated.
            return true;
        }
        Map<Long, AttFileAuth> boId2AttFileAuth = new HashMap<>(attFileAuthList.size());
        for (AttFileAuth auth : attFileAuthList) {
            Long boId = auth.getAttFile().getBoid();
            // Keyed by business id, so a later entry with the same boid replaces an earlier one.
            boId2AttFileAuth.put(boId, auth);
        }
        Set<Long> attFileBaseIds = new HashSet<>(attFileAuthList.size());
        Map<Long, Map<String, Object>> filePersonMap = new HashMap<>(attFileAuthList.size());
        for (Map.Entry<Long, AttFileAuth> entry : boId2AttFileAuth.entrySet()) {
            AttFileAuth attFileAuth = entry.getValue();
            Long boid = attFileAuth.getAttFile().getBoid();
            Long fid = boid2Fid.get(boid);
            boIdSet.add(boid);
            // A business id already cached has its old version id and its old permission entry
            // dropped, so the new version replaces it. Cached ids {11} for boid 5, plus a new file
            // of boid 5 with vid 14, end as {14} after the append below.
            if (fid != null) {
                idSet.remove(fid);
                personMap.remove(boid);
            }
            Map<String, Object> param = HRAuthUtil.getAuthFieldByAttFile(attFileAuth);
            filePersonMap.put(boid, param);
            attFileBaseIds.add(attFileAuth.getAttFile().getVid());
        }
        LOG.info("AttCalculateService buildPageCache put ids:{}", idSet);
        LOG.info("AttCalculateService buildPageCache put attFileBaseIds:{}", attFileBaseIds);
        // The pruned "ids" and "personMap" must be written back before the append helpers run,
        // because they read these keys from the cache and merge into them.
        pageCache.put("ids", idSet);
        pageCache.put("personMap", personMap);
        appendAttFileBaseIds2Cache(attFileBaseIds, pageCache);
        appendAttShareCache(filePersonMap, pageCache);
        // boIdSet already holds the cached business ids, so this append adds nothing new to them;
        // the union is simply stored again.
        appendAttFileBoIds2Cache(boIdSet, pageCache);

        return false;
    }

    /**
     * 往缓存中追加人员权限数据
     *
     * @param filePersonMap
     * @param pageCache
     */
    public static void appendAttShareCache(Map<Long, Map<String, Object>> filePersonMap, HRPageCache pageCache) {
        Map<Long, Map<String, Object>> personMap = (Map<Long, Map<String, Object>>) pageCache.get("personMap", Map.class);
        // An empty or missing entry is replaced outright; otherwise the new entries are merged and
        // overwrite any with the same key.
        if (CollectionUtils.isEmpty(personMap)) {
            pageCache.put("personMap", filePersonMap);
        } else {
            personMap.putAll(filePersonMap);
            pageCache.put("personMap", personMap);
        }
    }

    /**
     * 往缓存中追加档案基础数据id
     * @param attFileBaseIds
     * @param pageCache
     */
    public static void appendAttFileBaseIds2Cache(Set<Long> attFileBaseIds, HRPageCache pageCache) {
        Set<Long> idSet = pageCache.get("ids", Set.class);
        // An empty or missing set is replaced by the given ids; otherwise they are added and the
        // union is stored.
        if (CollectionUtils.isEmpty(idSet)) {
            pageCache.put("ids", attFileBaseIds);
        } else {
            idSet.addAll(attFileBaseIds);
            pageCache.put("ids", idSet);
        }
    }

    /**
     * 往缓存中追加档案信息id
     * @param attFileBoIds
     * @param pageCache
     */
    private static void appendAttFileBoIds2Cache(Set<Long> attFileBoIds, HRPageCache pageCache) {
        Set<Long> boIdSet = pageCache.get("boids", Set.class);
        // An empty or missing set is replaced by the given business ids; otherwise they are added
        // and the union is stored.
        if (CollectionUtils.isEmpty(boIdSet)) {
            pageCache.put("boids", attFileBoIds);
        } else {
            boIdSet.addAll(attFileBoIds);
            pageCache.put("boids", boIdSet);
        }
    }

    /**
     * 实体转map
     * @param dyn
     * @param taskId
     * @return
     */
    public static Map<String, Object> dynToReqMap(DynamicObject dyn, Long taskId) {
        Map<String, Object> paramMap = new HashMap<>(16);
        // The task id becomes the request number. saveStep and planId come from the page object's
        // savestep and planid.id.
        paramMap.put("number", taskId);
        paramMap.put("name", ResManager.loadKDString("考勤核算", "AttCalculateService_0", "wtc-wtte-business", new Object[0]));
        paramMap.put("saveStep", dyn.getBoolean("savestep"));
        paramMap.put("planId", dyn.getLong("planid.id"));
        return paramMap;
    }

    /**
     * 启动任务实体
     *
     * @param request
     * @param view    父视图
     * @deprecated
     */
    @Deprecated
    public static void startTask(WTCTaskRequestStd request, IFormView view, CloseCallBack closeCallBack) {
        // The task form lets the user stop the task or send it to the background and is shown as a
        // progress form on wtte_tie. closeCallBack is passed both to the form and to showProgress.
        WTCTaskForm taskForm = new WTCTaskForm();
        taskForm.setCaption(ResManager.loadKDString("考勤核算", "AttCalculateService_0", "wtc-wtte-business", new Object[0]));
        taskForm.setCloseCallBack(closeCallBack);
        taskForm.setCanStop(true);
        taskForm.setCanBackground(true);
        taskForm.setTaskRequest(request);
        taskForm.setClickClassName("");
        WTCDistributeTaskHelper.showProgress(view, closeCallBack,
                ResManager.loadKDString("考勤核算", "AttCalculateService_0", "wtc-wtte-business", new Object[0]), "wtte_tie", taskForm);
    }


    /**
     * 证书校验,整合mapMsg
     * @param appid
     * @param formid
     * @param idMap
     * @return
     */
    public static Map<String, Object> checkCertReturnMsg(String appid,String formid, Map<String, List<Long>> idMap) {
        // idMap must provide "disabledIds" and "effectIds". Only the effective ids' check result
        // is returned; the disabled ids' check runs with the caller's appid and formid, and its
        // result is not used.
        List<Long> disableIds = idMap.get("disabledIds");
        List<Long> effectIds = idMap.get("effectIds");
        LOG.info("AttCalculateService effectIds:{}", effectIds);
        // This check uses fixed arguments rather than appid and formid.
        Map<String, Object> checkMap = WTCCertCommonHelper.certCheckNoAddByAttPerson("1C8H4/N38LCY", "wtte_evaluationlog", effectIds);
        LOG.info("AttCalculateService disabledIds:{}", disableIds);
        WTCCertCommonHelper.certFakeCheckByAttPerson(appid, formid, disableIds);
        // The map is turned into JSON only when debug logging is on, which skips that work
        // otherwise.
        if (LOG.isDebugEnabled()) {
            LOG.debug("AttCalculateService checkCertReturnMsg:{}", JSON.toJSONString(checkMap));
        }
        return checkMap;
    }
}
