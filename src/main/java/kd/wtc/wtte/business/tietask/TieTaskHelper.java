/*
 * Finds the newest version of each attendance file across every version returned for the given
 * boids, without any permission check.
 */
package kd.wtc.wtte.business.tietask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.wtc.wtbs.business.web.file.AttFileQueryServiceImpl;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

/**
 * 核算任务帮助类
 */
public class TieTaskHelper {

    /**
     * 查询考勤档案的最新版本（业务生效日期最晚的版本），不校验权限
     *
     * @param attFileBoIds 档案boid集合
     * @return 每个档案的最新版本
     */
    public static List<DynamicObject> getAttFileBoNewestVersionList(Set<Long> attFileBoIds) {
        AttFileQueryParam attFileQueryParam = new AttFileQueryParam();
        attFileQueryParam.setSetBoIds(attFileBoIds);
        attFileQueryParam.setAuthCheck(Boolean.FALSE);
        List<DynamicObject> attFiles = AttFileQueryServiceImpl.getInstance().queryAttFiles(attFileQueryParam);
        // Groups the versions by boid; when a boid appears twice, the version with the strictly
        // later bsed wins and a tie keeps the one seen first. The LinkedHashMap keeps the boids in
        // the order they first appear in the query result.
        Map<Long, DynamicObject> newestMap = attFiles.stream().collect(Collectors.toMap(file -> file.getLong("boid"),
                Function.identity(), (one, other) -> other.getDate("bsed").after(one.getDate("bsed")) ? other : one,
                LinkedHashMap::new));
        return new ArrayList<>(newestMap.values());
    }
}
