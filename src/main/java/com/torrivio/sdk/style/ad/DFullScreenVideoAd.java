/*
 * Full-screen video style backed by a FullScreenAdRequester. showAd registers a video listener and
 * then loads and shows with no container. Events reach the caller through OnVideoAdListener rather
 * than OnAdEventListener.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;

import com.torrivio.sdk.manager.FullScreenAdRequester;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

/**
 * 全屏视频
 */
public class DFullScreenVideoAd extends BaseRequestAndShowAd<DFullScreenVideoAd> {
    public DFullScreenVideoAd(String placementId) {
        super(placementId);
        mAdLoadManager = new FullScreenAdRequester(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        // There is no activity check here; the activity goes straight to the manager.
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    /**
     * true 横   false  竖
     */
    public DFullScreenVideoAd setLandScape(boolean isLandscape) {
        // Read only when the settings are passed to the manager on the next request or show.
        mAdSetting.putShowLandscape(isLandscape);
        return this;
    }

    public void showAd(Activity activity, OnVideoAdListener onAdListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setVideoAdListener(onAdListener);
        // This style uses no container; requestAndShowAd passes null on to the manager's showAd.
        requestAndShowAd(activity, null);
    }
}
