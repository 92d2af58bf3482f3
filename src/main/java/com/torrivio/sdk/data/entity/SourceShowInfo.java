/*
 * Mutable show record for one ad source. It pairs a day window and an hour window, each with a
 * start timestamp and a count, and adds the time of the last show. Every field stays 0 until set,
 * so a fresh record reads as no windows opened and no shows.
 */
package com.torrivio.sdk.data.entity;

/**
 * 一个广告源的展示记录：天/小时窗口的开始时间和展示次数，最近一次展示时间（毫秒）
 */
public class SourceShowInfo {
    /**
     * Start of the current day window. dayShowCount only means something together with this start.
     */
    private long showDayTs;
    /**
     * Start of the current hour window, paired with hourShowCount in the same way.
     */
    private long showHourTs;
    private int dayShowCount;
    private int hourShowCount;
    /**
     * Time of the most recent show, in milliseconds. It stays 0 until first set.
     */
    private long showTs;

    public long getShowDayTs() {
        return showDayTs;
    }

    public void setShowDayTs(long showDayTs) {
        this.showDayTs = showDayTs;
    }

    public long getShowHourTs() {
        return showHourTs;
    }

    public void setShowHourTs(long showHourTs) {
        this.showHourTs = showHourTs;
    }

    public int getDayShowCount() {
        return dayShowCount;
    }

    public void setDayShowCount(int dayShowCount) {
        this.dayShowCount = dayShowCount;
    }

    public int getHourShowCount() {
        return hourShowCount;
    }

    public void setHourShowCount(int hourShowCount) {
        this.hourShowCount = hourShowCount;
    }

    public long getShowTs() {
        return showTs;
    }

    public void setShowTs(long showTs) {
        this.showTs = showTs;
    }
}
