/*
 * Stand-in for the host attendance base app's attendance file query (the host is not to be had).
 */
package kd.wtc.wtbs.common.model.attfile;

import java.util.Set;

import kd.bos.orm.query.QFilter;

public class AttFileQueryParam {

    private QFilter qFilter;

    private Set<Long> setBoIds;

    private String properties;

    private Boolean authCheck;

    public QFilter getqFilter() {
        return qFilter;
    }

    public void setqFilter(QFilter qFilter) {
        this.qFilter = qFilter;
    }

    public Set<Long> getSetBoIds() {
        return setBoIds;
    }

    public void setSetBoIds(Set<Long> setBoIds) {
        this.setBoIds = setBoIds;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public void setAuthCheck(Boolean authCheck) {
        this.authCheck = authCheck;
    }
}
