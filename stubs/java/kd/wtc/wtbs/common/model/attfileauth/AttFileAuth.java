/*
 * Stand-in for the host attendance base app's permission data of one attendance file version (the
 * host is not to be had): the file and the fields that its permission is checked on.
 */
package kd.wtc.wtbs.common.model.attfileauth;

import java.util.Map;

public class AttFileAuth {

    private final AttFile attFile;

    private final Map<String, Object> authFields;

    public AttFileAuth(AttFile attFile, Map<String, Object> authFields) {
        this.attFile = attFile;
        this.authFields = authFields;
    }

    public AttFile getAttFile() {
        return attFile;
    }

    public Map<String, Object> getAuthFields() {
        return authFields;
    }

    /** The file (boid) and its version (vid). */
    public static class AttFile {

        private final Long boid;

        private final Long vid;

        public AttFile(Long boid, Long vid) {
            this.boid = boid;
            this.vid = vid;
        }

        public Long getBoid() {
            return boid;
        }

        public Long getVid() {
            return vid;
        }
    }
}
