// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the init settings; the stand-in
// reads the app id, the rest is kept as given.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;
    /**
     * In this stub only the app id and network types can be read back, whereas the Pangle SDK
     * applies the other settings, such as debug logging and multi-process support, at init.
     */
    private String appName;
    private boolean useTextureView;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private boolean debug;
    private boolean supportMultiProcess;
    private int[] directDownloadNetworkType = new int[0];

    public String getAppId() {
        return appId;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            config.allowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            config.allowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            config.directDownloadNetworkType = types;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
