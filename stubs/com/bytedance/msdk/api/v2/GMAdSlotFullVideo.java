package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: full-screen video request settings. Orientation 1 = portrait,
 * 2 = landscape, held on the activity while the video shows.
 */
public class GMAdSlotFullVideo {
    final int orientation;

    private GMAdSlotFullVideo(int orientation) {
        this.orientation = orientation;
    }

    public static class Builder {
        private int orientation = 1;

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public GMAdSlotFullVideo build() {
            return new GMAdSlotFullVideo(orientation);
        }
    }
}
