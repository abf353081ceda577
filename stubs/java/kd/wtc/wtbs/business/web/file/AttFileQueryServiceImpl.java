/*
 * Stand-in for the host attendance base app's attendance file service (the host is not to be
 * had). Files are wtp_attfilebase rows of the store, one a version: id is the version, boid the
 * file. The user may see every file, so a permission check passes all; the other filters apply.
 */
package kd.wtc.wtbs.business.web.file;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;
import kd.wtc.wtbs.common.model.Page;
import kd.wtc.wtbs.common.model.attfile.AttFileF7QueryParam;
import kd.wtc.wtbs.common.model.attfile.AttFileQueryParam;

public class AttFileQueryServiceImpl {

    private static final HRBaseServiceHelper FILE_HELPER = new HRBaseServiceHelper("wtp_attfilebase");

    private static class Holder {
        private static final AttFileQueryServiceImpl INSTANCE = new AttFileQueryServiceImpl();
    }

    public static AttFileQueryServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    public List<DynamicObject> queryAttFiles(AttFileQueryParam param) {
        QFilter boFilter = param.getSetBoIds() == null ? null : new QFilter("boid", "in", param.getSetBoIds());
        return Arrays.asList(FILE_HELPER.query(param.getProperties(), new QFilter[]{param.getqFilter(), boFilter}));
    }

    public List<DynamicObject> queryAttFileByIds(String properties, List<Long> ids) {
        return Arrays.asList(FILE_HELPER.query(properties, new QFilter("id", "in", ids).toArray()));
    }

    /**
     * The files of the admin orgs, less the excluded files, within the included files when any are
     * given, in the attendance status, whose attendance range meets the date window when one is set.
     */
    public Page<DynamicObject> queryAttFileF7WithPerm(AttFileF7QueryParam param, int pageNo, int pageSize) {
        QFilter[] filters = {
                param.getAffiliateAdminOrgSetIds() == null ? null : new QFilter("affiliateadminorg", "in", param.getAffiliateAdminOrgSetIds()),
                isEmpty(param.getBoDelSetIds()) ? null : new QFilter("boid", "not in", param.getBoDelSetIds()),
                isEmpty(param.getSetBoIds()) ? null : new QFilter("boid", "in", param.getSetBoIds()),
                param.getAttStatus() == null ? null : new QFilter("atttag.attendstatus", "=", param.getAttStatus().getCode()),
                param.getEndDate() == null ? null : new QFilter("startdate", "<=", param.getEndDate()),
                param.getStartDate() == null ? null : new QFilter("enddate", ">=", param.getStartDate())};
        List<DynamicObject> files = Arrays.asList(FILE_HELPER.query(param.getProperties(), filters));
        return new Page<>(files.stream().skip((long) pageNo * pageSize).limit(pageSize).collect(Collectors.toList()));
    }

    private static boolean isEmpty(Collection<?> ids) {
        return ids == null || ids.isEmpty();
    }
}
