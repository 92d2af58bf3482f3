/*
 * Typed tree for the ad service config. The root holds placements. Each PlacementListBean carries
 * its style, two preload flags, two wf type/timeout pairs, an aggregation id, a list of
 * SourceListBean entries and a list of RuleListBean entries. All classes are plain mutable beans
 * with implicit no-arg constructors and getter/setter pairs, and none of them validates, sorts or
 * links its lists. Primitive fields read as false, 0 or 0.0 and object fields as null until set.
 */
package com.torrivio.sdk.net.entity;

import java.util.List;

/**
 * Root of the ad service config. placementList is null, not empty, when absent.
 */
public class AdServiceConfigBean {

    private List<PlacementListBean> placementList;

    /**
     * Returns the stored list itself rather than a copy, so callers see, and can change, the same
     * list.
     */
    public List<PlacementListBean> getPlacementList() {
        return placementList;
    }

    public void setPlacementList(List<PlacementListBean> placementList) {
        this.placementList = placementList;
    }

    @Override
    public String toString() {
        return "AdServiceConfigBean{" +
                "placementList=" + placementList +
                '}';
    }

    /**
     * One placement. Nothing in this class ties sourceList to ruleList; the only field name their
     * entries share is groupId.
     */
    public static class PlacementListBean {

        private String placementId;
        /**
         * A free-form String; no set of allowed styles is defined here.
         */
        private String style;
        private boolean preload;
        /**
         * preloadStart is separate from preload. Both default to false, and neither is checked
         * against the other.
         */
        private boolean preloadStart;
        /**
         * The timeouts are floats with no unit given here. An unset timeout reads as 0.0f, the
         * same as an explicit zero.
         */
        private String wfSingleType;
        private float wfSingleTimeout;
        private String wfTotalType;
        private float wfTotalTimeout;

        public String getPlacementAggregationId() {
            return placementAggregationId;
        }

        public void setPlacementAggregationId(String placementAggregationId) {
            this.placementAggregationId = placementAggregationId;
        }

        /**
         * It matches SourceBean.placementAggregationId.
         */
        private String placementAggregationId;

        /**
         * Both lists are null until set. Their getters return the stored lists, so changes made
         * through them change this placement.
         */
        private List<SourceListBean> sourceList;

        private List<RuleListBean> ruleList;

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public boolean isPreload() {
            return preload;
        }

        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        public boolean isPreloadStart() {
            return preloadStart;
        }

        public void setPreloadStart(boolean preloadStart) {
            this.preloadStart = preloadStart;
        }

        public String getWfSingleType() {
            return wfSingleType;
        }

        public void setWfSingleType(String wfSingleType) {
            this.wfSingleType = wfSingleType;
        }

        public float getWfSingleTimeout() {
            return wfSingleTimeout;
        }

        public void setWfSingleTimeout(float wfSingleTimeout) {
            this.wfSingleTimeout = wfSingleTimeout;
        }

        public String getWfTotalType() {
            return wfTotalType;
        }

        public void setWfTotalType(String wfTotalType) {
            this.wfTotalType = wfTotalType;
        }

        public float getWfTotalTimeout() {
            return wfTotalTimeout;
        }

        public void setWfTotalTimeout(float wfTotalTimeout) {
            this.wfTotalTimeout = wfTotalTimeout;
        }

        public List<SourceListBean> getSourceList() {
            return sourceList;
        }

        public void setSourceList(List<SourceListBean> sourceList) {
            this.sourceList = sourceList;
        }

        public List<RuleListBean> getRuleList() {
            return ruleList;
        }

        public void setRuleList(List<RuleListBean> ruleList) {
            this.ruleList = ruleList;
        }

        /**
         * Leaves out placementAggregationId, so two placements that differ only in that id print
         * the same.
         */
        @Override
        public String toString() {
            return "PlacementListBean{" +
                    "placementId='" + placementId + '\'' +
                    ", style='" + style + '\'' +
                    ", preload=" + preload +
                    ", preloadStart=" + preloadStart +
                    ", sourceList=" + sourceList +
                    ", ruleList=" + ruleList +
                    ", wfSingleType='" + wfSingleType + '\'' +
                    ", wfSingleTimeout=" + wfSingleTimeout +
                    ", wfTotalType='" + wfTotalType + '\'' +
                    ", wfTotalTimeout=" + wfTotalTimeout +
                    '}';
        }

        /**
         * One ad source within a placement: platform and app credentials, the position ids, three
         * int exp limits, transmission settings, an untyped ext and a price.
         */
        public static class SourceListBean {
            private String sourceId;
            private String platform;
            private String appId;
            private String posId;
            /**
             * expUpHour, expUpDay and expInterval are ints with no range check; each is 0 until
             * set.
             */
            private int expUpHour;
            private int expUpDay;
            private int expInterval;
            private String appKey;
            private String placementPositionId;
            private String groupId;
            /**
             * Status and rate are ints with no range check; an unset one reads as 0.
             */
            private int transmissionStatus;
            private int transmissionRate;
            private String transmissionPlatforms;
            /**
             * Declared as Object, so its runtime type is whatever was stored. SourceBean keeps ext
             * as a JSONObject, so this value cannot be assigned to it without a cast or a
             * conversion.
             */
            private Object ext;
            /**
             * A double that stays 0.0 until set; toString does not print it.
             */
            private double price;

            public String getSourceId() {
                return sourceId;
            }

            public void setSourceId(String sourceId) {
                this.sourceId = sourceId;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getPosId() {
                return posId;
            }

            public void setPosId(String posId) {
                this.posId = posId;
            }

            public int getExpUpHour() {
                return expUpHour;
            }

            public void setExpUpHour(int expUpHour) {
                this.expUpHour = expUpHour;
            }

            public int getExpUpDay() {
                return expUpDay;
            }

            public void setExpUpDay(int expUpDay) {
                this.expUpDay = expUpDay;
            }

            public int getExpInterval() {
                return expInterval;
            }

            public void setExpInterval(int expInterval) {
                this.expInterval = expInterval;
            }

            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }

            public String getPlacementPositionId() {
                return placementPositionId;
            }

            public void setPlacementPositionId(String placementPositionId) {
                this.placementPositionId = placementPositionId;
            }

            public int getTransmissionStatus() {
                return transmissionStatus;
            }

            public void setTransmissionStatus(int transmissionStatus) {
                this.transmissionStatus = transmissionStatus;
            }

            public int getTransmissionRate() {
                return transmissionRate;
            }

            public void setTransmissionRate(int transmissionRate) {
                this.transmissionRate = transmissionRate;
            }

            public String getTransmissionPlatforms() {
                return transmissionPlatforms;
            }

            public void setTransmissionPlatforms(String transmissionPlatforms) {
                this.transmissionPlatforms = transmissionPlatforms;
            }

            public Object getExt() {
                return ext;
            }

            public void setExt(Object ext) {
                this.ext = ext;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            @Override
            public String toString() {
                // Omits groupId and price, and quotes the int transmission fields as if they were
                // strings.
                return "SourceListBean{" +
                        "sourceId='" + sourceId + '\'' +
                        ", platform='" + platform + '\'' +
                        ", appId='" + appId + '\'' +
                        ", posId='" + posId + '\'' +
                        ", expUpHour=" + expUpHour +
                        ", expUpDay=" + expUpDay +
                        ", expInterval=" + expInterval +
                        ", appKey='" + appKey + '\'' +
                        ", placementPositionId='" + placementPositionId + '\'' +
                        ", transmissionStatus='" + transmissionStatus + '\'' +
                        ", transmissionRate='" + transmissionRate + '\'' +
                        ", transmissionPlatforms='" + transmissionPlatforms + '\'' +
                        ", ext='" + ext + '\'' +
                        '}';
            }
        }

        /**
         * Pairs a groupId with a ruleCode string, and neither is parsed here. The class has no
         * toString, so PlacementListBean.toString prints these entries with Object's default
         * class-and-hash text.
         */
        public static class RuleListBean {
            /**
             * Has the same name as SourceListBean.groupId, but nothing here checks that a rule's
             * groupId appears among the sources.
             */
            private String groupId;
            private String ruleCode;

            public String getGroupId() {
                return groupId;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public String getRuleCode() {
                return ruleCode;
            }

            public void setRuleCode(String ruleCode) {
                this.ruleCode = ruleCode;
            }
        }
    }
}
