/*
 * Stand-in for the host attendance base app's attendance status of a file (the host is not to be
 * had); the code is what a file's atttag.attendstatus holds.
 */
package kd.wtc.wtbs.common.enums.file;

public enum AttStatusEnum {
    ATT_NORMAL("1");

    private final String code;

    AttStatusEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
