package com.bytedance.msdk.api.v2;

import java.util.List;

/**
 * Stand-in for the GroMore SDK: native load result.
 */
public interface GMNativeAdLoadCallback {
    void onAdLoaded(List<GMNativeAd> ads);

    void onAdLoadedFail(AdError adError);
}
