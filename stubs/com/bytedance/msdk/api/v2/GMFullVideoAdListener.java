package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the GroMore SDK: full-screen video events.
 */
public interface GMFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onSkippedVideo();
}
