package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: the init config (app id, app name, debug, privacy, user segment).
 */
public class GMAdConfig {
    final String appId;
    final String appName;
    final boolean debug;
    final GMPrivacyConfig privacyConfig;
    final GMConfigUserInfoForSegment userInfoForSegment;

    private GMAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        debug = b.debug;
        privacyConfig = b.privacyConfig;
        userInfoForSegment = b.userInfoForSegment;
    }

    public GMPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public GMConfigUserInfoForSegment getConfigUserInfoForSegment() {
        return userInfoForSegment;
    }

    public static class Builder {
        private String appId;
        private String appName;
        private boolean debug;
        private GMPrivacyConfig privacyConfig;
        private GMConfigUserInfoForSegment userInfoForSegment;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(GMPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public Builder setConfigUserInfoForSegment(GMConfigUserInfoForSegment userInfoForSegment) {
            this.userInfoForSegment = userInfoForSegment;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
