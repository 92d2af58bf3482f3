package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: banner request settings; the image size sizes the banner's view.
 */
public class GMAdSlotBanner extends GMStandInAd.ImageSlot {
    private GMAdSlotBanner(Builder builder) {
        super(builder);
    }

    public static class Builder extends GMStandInAd.ImageSlotBuilder<Builder> {
        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
