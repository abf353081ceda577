/*
 * Lists the ways attendance is settled; its one constant, settling by person, carries the code "B"
 * that getSettleMode returns.
 */
package kd.wtc.wtte.common.enums.attsettle;

/**
 * 结算方式
 */
public enum SettleModeEnum {

    /**
     * 按人员结算
     */
    BYPERSON("B");

    private final String settleMode;

    SettleModeEnum(String settleMode) {
        this.settleMode = settleMode;
    }

    public String getSettleMode() {
        return settleMode;
    }
}
