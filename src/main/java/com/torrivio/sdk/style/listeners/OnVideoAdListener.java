/*
 * Callbacks for a reward video ad's show, click, close, load, playback, skip and
 * reward-verification events.
 */
package com.torrivio.sdk.style.listeners;

public interface OnVideoAdListener {

    void onAdShow();

    void onAdClose();

    void onAdClick();

    void onAdShowLoadFail(int errorCode, String msg);

    void onAdShowLoaded();

    void onVideoError();

    void onVideoComplete();

    void onSkippedVideo();

    void onRewardVerify();



}
