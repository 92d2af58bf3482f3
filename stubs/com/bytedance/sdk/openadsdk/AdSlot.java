// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): what one ad request asks for.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int adCount = 1;
    private float expressWidth;
    private float expressHeight;
    /**
     * Image size, deep-link support, download type, splash button type, orientation and user id
     * are kept in this stub without being read, whereas the Pangle SDK sends them with its ad
     * request.
     */
    private int imageWidth;
    private int imageHeight;
    private boolean supportDeepLink;
    private int downloadType;
    private int splashButtonType;
    private int orientation;
    private String rewardName;
    private int rewardAmount;
    private String userId;

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return expressWidth;
    }

    public float getExpressViewAcceptedHeight() {
        return expressHeight;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressWidth = width;
            slot.expressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            slot.imageWidth = width;
            slot.imageHeight = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            slot.supportDeepLink = support;
            return this;
        }

        public Builder setDownloadType(int downloadType) {
            slot.downloadType = downloadType;
            return this;
        }

        public Builder setSplashButtonType(int splashButtonType) {
            slot.splashButtonType = splashButtonType;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
