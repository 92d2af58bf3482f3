/*
 * Native banner style that builds a NativeAdManager for its placement. requestAd only loads, while
 * showAd loads and then shows into a layout through the shared requestAndShowAd path. Each call
 * first passes the current settings to the manager.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.NativeAdManager;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;

public class DBannerAd extends BaseRequestAndShowAd<DBannerAd> {
    public DBannerAd(String placementId) {
        super(placementId);
        mAdLoadManager = new NativeAdManager(mPlacementId);
        // Each instance gets its own AdShowManager inside its settings.
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    /**
     * 自定义刷新
     */
    public DBannerAd setRefreshTime(int milliSec) {
        // Stored as the banner interval and passed to the manager with the settings on the next
        // request or show.
        mAdSetting.putBannerInterval(milliSec);
        return this;
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    public void showAd(Activity activity, ViewGroup layout, OnAdEventListener adEventListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        // The caller's listener goes straight to the manager, and no refresh is scheduled by this
        // class.
        mAdLoadManager.setAdEventListener(adEventListener);
        requestAndShowAd(activity, layout);
    }
}
