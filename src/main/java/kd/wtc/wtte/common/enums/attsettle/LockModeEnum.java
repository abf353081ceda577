/*
 * Lists the ways a settlement can be locked; its one constant, locking at an exact date, carries
 * the code "B" that getLockMode returns.
 */
package kd.wtc.wtte.common.enums.attsettle;

/**
 * 结算锁定方式
 */
public enum LockModeEnum {

    /**
     * 指定日期锁定
     */
    BYEXACTDATE("B");

    private final String lockMode;

    LockModeEnum(String lockMode) {
        this.lockMode = lockMode;
    }

    public String getLockMode() {
        return lockMode;
    }
}
