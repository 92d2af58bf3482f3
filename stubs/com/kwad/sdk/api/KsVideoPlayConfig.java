// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    private boolean showLandscape;

    public boolean isShowLandscape() {
        return showLandscape;
    }

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean showLandscape) {
            config.showLandscape = showLandscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
