package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: native express request settings; the image size sizes the ad's view.
 */
public class GMAdSlotNative extends GMStandInAd.ImageSlot {
    private GMAdSlotNative(Builder builder) {
        super(builder);
    }

    public static class Builder extends GMStandInAd.ImageSlotBuilder<Builder> {
        public GMAdSlotNative build() {
            return new GMAdSlotNative(this);
        }
    }
}
