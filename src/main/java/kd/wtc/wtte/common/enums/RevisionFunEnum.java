/*
 * Names the six revision functions, daily-detail and period-summary forms of trim, reset and move.
 * Each holds a localized function name, a localized name for the value field and the form used for
 * its revision steps.
 */
package kd.wtc.wtte.common.enums;

import kd.bos.dataentity.resource.ResManager;

/**
 * @description 考勤修正功能：日明细与期间汇总的调整、重置、转移
 */
public enum RevisionFunEnum {

    /**
     * Trim and period trim share one value-field label key, as do the two resets and the two
     * moves.
     */
    TRIM("日明细调整", "RevisionFunEnum_0", "调整值", "RevisionFunEnum_6", "wtte_daydetailtrimstep"),
    PERIODTRIM("期间汇总调整", "RevisionFunEnum_1", "调整值", "RevisionFunEnum_6", "wtte_periodtrimstep"),
    RESET("日明细重置", "RevisionFunEnum_2", "重置值", "RevisionFunEnum_7", "wtte_daydetailresetstep"),
    PERIODRESET("期间汇总重置", "RevisionFunEnum_3", "重置值", "RevisionFunEnum_7", "wtte_periodresetstep"),
    MOVE("日明细转移", "RevisionFunEnum_4", "转移值", "RevisionFunEnum_8", "wtte_daydetailmovestep"),
    PERIODMOVE("期间汇总转移", "RevisionFunEnum_5", "转移值", "RevisionFunEnum_8", "wtte_periodmovestep");

    private static final String WTC_WTTE_COMMON = "wtc-wtte-common";

    private final String value;

    private final String valueKey;

    private final String itemType;

    private final String itemTypeKey;

    /**
     * 修正明细的表单
     */
    private final String stepPage;

    RevisionFunEnum(String value, String valueKey, String itemType, String itemTypeKey, String stepPage) {
        this.value = value;
        this.valueKey = valueKey;
        this.itemType = itemType;
        this.itemTypeKey = itemTypeKey;
        this.stepPage = stepPage;
    }

    /**
     * @return 功能名称
     */
    public String getValue() {
        // Loaded on each call through the resource key in the wtc-wtte-common project, with the
        // stored text passed in together with the key.
        return ResManager.loadKDString(value, valueKey, WTC_WTTE_COMMON);
    }

    /**
     * @return 修正值字段名称
     */
    public String getItemType() {
        return ResManager.loadKDString(itemType, itemTypeKey, WTC_WTTE_COMMON);
    }

    /**
     * Returned as stored, not localized.
     */
    public String getStepPage() {
        return stepPage;
    }
}
