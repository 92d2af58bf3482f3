/*
 * Plain mutable holder for one ad slot's display settings: an on/off switch, an int probability, a
 * platform and position id, and three gm-prefixed strings, with gmPreEcpm kept as a String rather
 * than a number. No setter validates or converts anything, so every value reads back exactly as it
 * was set.
 */
package com.torrivio.sdk.data.entity;

/**
 * Because the class is final, the protected gm fields can be reached outside the accessors only by
 * code in this package.
 */
public final class AdShowInfo {

    protected String gmPlatform;
    protected String gmPosId;
    protected String gmPreEcpm;
    private String platform;
    private String posId;
    private int probability;
    private boolean switchOn;

    public String getGmPlatform() {
        return gmPlatform;
    }

    public String getGmPosId() {
        return gmPosId;
    }

    public String getGmPreEcpm() {
        return gmPreEcpm;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPosId() {
        return posId;
    }

    public int getProbability() {
        return probability;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setGmPlatform(String gmPlatform) {
        this.gmPlatform = gmPlatform;
    }

    public void setGmPosId(String gmPosId) {
        this.gmPosId = gmPosId;
    }

    public void setGmPreEcpm(String gmPreEcpm) {
        this.gmPreEcpm = gmPreEcpm;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setProbability(int probability) {
        this.probability = probability;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    /**
     * Prints a bare brace-delimited list with no class name, putting switchOn and probability
     * first.
     */
    @Override
    public String toString() {
        return "{" +
                "switchOn=" + switchOn +
                ", probability=" + probability +
                ", posId='" + posId + '\'' +
                ", platform='" + platform + '\'' +
                ", gmPlatform='" + gmPlatform + '\'' +
                ", gmPosId='" + gmPosId + '\'' +
                ", gmPreEcpm='" + gmPreEcpm + '\'' +
                '}';
    }
}
