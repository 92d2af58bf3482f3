package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: full-screen video load result.
 */
public interface GMFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();
}
