package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: banner request settings. The image size (dp, 0 = match the
 * parent's width / the default height) sizes the banner's view.
 */
public class GMAdSlotBanner {
    final int width;
    final int height;

    private GMAdSlotBanner(int width, int height) {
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

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(width, height);
        }
    }
}
