package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: which network filled the shown ad, its position id and pre-ecpm.
 */
public class GMAdEcpmInfo {
    private final String platformName;
    private final String ritId;
    private final String preEcpm;

    GMAdEcpmInfo(String platformName, String ritId, String preEcpm) {
        this.platformName = platformName;
        this.ritId = ritId;
        this.preEcpm = preEcpm;
    }

    public String getAdNetworkPlatformName() {
        return platformName;
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public String getPreEcpm() {
        return preEcpm;
    }
}
