package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: native express request settings. The image size (dp, 0 = match
 * the parent's width / the default height) sizes the ad's view.
 */
public class GMAdSlotNative {
    final int width;
    final int height;

    private GMAdSlotNative(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static class Builder {
        private int width;
        private int height;

        public Builder setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative(width, height);
        }
    }
}
