/*
 * Mutable record for one ad source within a placement. It has fields named like those of both
 * PlacementListBean (style, preload, the wf type and timeout pairs) and its SourceListBean (ids,
 * exp limits, transmission values, price), plus request-time data: a request timestamp and the
 * reqadsess string. Every field has a plain getter/setter pair except ext, which has only a setter
 * and is read back only by getRenderType and toString. No field is checked on set; numbers default
 * to zero and strings to null until assigned.
 */
package com.torrivio.sdk.data.entity;

import org.json.JSONObject;

public class SourceBean {
    private String    sourceId;            // 资源id
    private String    platform;            // 平台代码
    private String    appId;               // 平台 应用id
    private String    posId;               // 广告 代码位id
    private String    style;               // 广告样式
    private boolean   preload;             // 是否开启预加载
    private int       priority;            // 优先级
    private String    placementId;         // 广告位id
    private String    placementAggregationId; // 聚合ID
    /**
     * These three int limits have no unit or range check here; an unset one reads as 0.
     */
    private int       expUpHour;
    private int       expUpDay;
    private int       expInterval;
    private String    placementPositionId; // 广告位置id
    private String    appKey;              // 平台appKey
    /**
     * A double that stays 0.0 until set; nothing in this class compares prices.
     */
    private double    price;               // 价格
    private String    groupId ;            // 聚合组id
    /**
     * Held as an org.json object rather than as typed fields, so any keys it carries are kept as
     * they are. getRenderType is the only typed lookup into it.
     */
    private JSONObject ext;                // 额外信息
    private long       reqAdTs;            //请求广告的时间戳

    /**
     * The wf type and timeout pairs are only stored and returned; nothing in this class applies
     * the timeouts or checks the type strings.
     */
    private String     wfSingleType;
    private float      wfSingleTimeout;
    private String     wfTotalType;
    private float      wfTotalTimeout;
    private String     reqadsess;

    /**
     * Kept as one String; this class does not split or parse it.
     */
    private String transmissionPlatforms;
    private int transmissionStatus;
    private int transmissionRate;

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getExpInterval() {
        return expInterval;
    }

    public int getExpUpDay() {
        return expUpDay;
    }

    public int getExpUpHour() {
        return expUpHour;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getPlacementAggregationId() {
        return placementAggregationId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementPositionId() {
        return placementPositionId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPosId() {
        return posId;
    }

    public double getPrice() {
        return price;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Returns the renderType entry of ext and never returns null. An ext of {"renderType":"x"}
     * gives "x", while an ext of {} or a null ext gives "", because JSONObject.optString returns
     * an empty string for a missing key.
     */
    public String getRenderType() {
        try {
            if (ext == null){
                return "";
            }
            return ext.optString("renderType");
        } catch (Exception ignore) {
        }
        // Reached only if optString throws. The exception is dropped, and the caller gets the same
        // empty string as for a missing key.
        return "";
    }

    public long getReqAdTs() {
        return reqAdTs;
    }

    public String getReqadsess() {
        return reqadsess;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getStyle() {
        return style;
    }

    public String getTransmissionPlatforms() {
        return transmissionPlatforms;
    }

    public int getTransmissionRate() {
        return transmissionRate;
    }

    public int getTransmissionStatus() {
        return transmissionStatus;
    }

    public float getWfSingleTimeout() {
        return wfSingleTimeout;
    }

    public String getWfSingleType() {
        return wfSingleType;
    }

    public float getWfTotalTimeout() {
        return wfTotalTimeout;
    }

    public String getWfTotalType() {
        return wfTotalType;
    }

    public boolean isPreload() {
        return preload;
    }
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setExpInterval(int expInterval) {
        this.expInterval = expInterval;
    }

    public void setExpUpDay(int expUpDay) {
        this.expUpDay = expUpDay;
    }

    public void setExpUpHour(int expUpHour) {
        this.expUpHour = expUpHour;
    }

    /**
     * Stores the JSONObject reference itself, so later changes to that object show up in
     * getRenderType and toString.
     */
    public void setExt(JSONObject ext) {
        this.ext = ext;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setPlacementAggregationId(String placementAggregationId) {
        this.placementAggregationId = placementAggregationId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPlacementPositionId(String placementPositionId) {
        this.placementPositionId = placementPositionId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReqAdTs(long reqAdTs) {
        this.reqAdTs = reqAdTs;
    }

    public void setReqadsess(String reqadsess) {
        this.reqadsess = reqadsess;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setTransmissionPlatforms(String transmissionPlatforms) {
        this.transmissionPlatforms = transmissionPlatforms;
    }

    public void setTransmissionRate(int transmissionRate) {
        this.transmissionRate = transmissionRate;
    }

    public void setTransmissionStatus(int transmissionStatus) {
        this.transmissionStatus = transmissionStatus;
    }

    public void setWfSingleTimeout(float wfSingleTimeout) {
        this.wfSingleTimeout = wfSingleTimeout;
    }

    public void setWfSingleType(String wfSingleType) {
        this.wfSingleType = wfSingleType;
    }

    public void setWfTotalTimeout(float wfTotalTimeout) {
        this.wfTotalTimeout = wfTotalTimeout;
    }

    public void setWfTotalType(String wfTotalType) {
        this.wfTotalType = wfTotalType;
    }

    @Override
    public String toString() {
        // The leading newline starts each source on its own line when a list of them is printed.
        // Price and the wf timeouts are quoted as if they were strings, and reqAdTs, reqadsess,
        // transmissionStatus and transmissionRate are left out.
        return "\n{" +
                "sourceId='" + sourceId + '\'' +
                ", platform='" + platform + '\'' +
                ", appId='" + appId + '\'' +
                ", posId='" + posId + '\'' +
                ", style='" + style + '\'' +
                ", preload=" + preload +
                ", priority=" + priority +
                ", placementId='" + placementId + '\'' +
                ", placementAggregationId='" + placementAggregationId + '\'' +
                ", expUpHour=" + expUpHour +
                ", expUpDay=" + expUpDay +
                ", expInterval=" + expInterval +
                ", placementPositionId='" + placementPositionId + '\'' +
                ", appKey='" + appKey + '\'' +
                ", price='" + price + '\'' +
                ", groupId='" + groupId + '\'' +
                ", ext=" + ext +
                ", wfSingleType='" + wfSingleType + '\'' +
                ", wfSingleTimeout='" + wfSingleTimeout + '\'' +
                ", wfTotalType='" + wfTotalType + '\'' +
                ", wfTotalTimeout='" + wfTotalTimeout + '\'' +
                ", transmissionPlatforms='" + transmissionPlatforms + '\'' +
                '}';
    }


}
