/*
 * Stand-in for the host org app's service (the host is not to be had): admin orgs are
 * haos_adminorghr rows of the store, each naming its parentorg, valid from bsed to bsled.
 */
package kd.wtc.wtbs.business.web.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.business.servicehelper.HRBaseServiceHelper;

public class HAOSMServiceImpl {

    private static final HRBaseServiceHelper ORG_HELPER = new HRBaseServiceHelper("haos_adminorghr");

    private static class Holder {
        private static final HAOSMServiceImpl INSTANCE = new HAOSMServiceImpl();
    }

    public static HAOSMServiceImpl getInstance() {
        return Holder.INSTANCE;
    }

    /** Every org below the given ones on the date, each as a map with its orgId. */
    public List<Map<String, Object>> batchGetAllSubOrg(List<Long> orgIds, Date date) {
        List<Map<String, Object>> subOrgs = new ArrayList<>();
        List<Long> parents = new ArrayList<>(orgIds);
        while (!parents.isEmpty()) {
            List<Long> children = new ArrayList<>();
            for (DynamicObject org : ORG_HELPER.query("id,parentorg,bsed,bsled", new QFilter("parentorg", "in", parents).toArray())) {
                boolean valid = (org.getDate("bsed") == null || !org.getDate("bsed").after(date))
                        && (org.getDate("bsled") == null || !org.getDate("bsled").before(date));
                if (valid && !orgIds.contains(org.getLong("id"))) {
                    Map<String, Object> subOrg = new HashMap<>(2);
                    subOrg.put("orgId", org.getLong("id"));
                    subOrgs.add(subOrg);
                    children.add(org.getLong("id"));
                }
            }
            parents = children;
        }
        return subOrgs;
    }
}
