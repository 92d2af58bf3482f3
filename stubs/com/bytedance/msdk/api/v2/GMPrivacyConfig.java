package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: the privacy settings an app hands to the mediation init. The
 * stand-in reads no device data, so it asks nothing of them; apps subclass it as they would the SDK's.
 */
public class GMPrivacyConfig {
}
