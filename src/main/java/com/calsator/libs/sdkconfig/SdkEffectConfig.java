/*
 * Holds one effect entry parsed from a check's "sdkEffectConfig" array. Entries are ordered by
 * effectCode, so a list of them can be sorted with Collections.sort. The six-argument constructor
 * does not set effectKey, which only toString reads here.
 */
package com.calsator.libs.sdkconfig;

import java.io.Serializable;

public class SdkEffectConfig implements Serializable, Comparable {
    public String effectKey;

    public String ssp;
    //效果度requestCode
    public Integer effectCode;
    //展示时间
    public double showTime;
    //展示概率
    public int probability;
    //下载试玩标识
    public int downFlag;
    //按钮范围
    public int buttonRange;

    public SdkEffectConfig() {
    }

    public SdkEffectConfig(String ssp, int effectCode, double showTime, int probability, int downFlag, int buttonRange) {
        this.ssp = ssp;
        this.effectCode = effectCode;
        this.showTime = showTime;
        this.probability = probability;
        this.downFlag = downFlag;
        this.buttonRange = buttonRange;
    }

    public int compareByEffectCode(SdkEffectConfig o) {
        return this.effectCode.compareTo(o.effectCode);
    }

    @Override
    public int compareTo(Object o) {
        // The cast means comparing with an object of any other type throws ClassCastException.
        return this.compareByEffectCode((SdkEffectConfig) o);
    }

    @Override
    public String toString() {
        return "SdkEffectConfig{" +
                "ssp='" + ssp + '\'' +
                ", effectCode=" + effectCode +
                ", showTime=" + showTime +
                ", probability=" + probability +
                ", downFlag=" + downFlag +
                ", buttonRange=" + buttonRange +
                ", key='" + effectKey + '\'' +
                '}';
    }
}
