/*
 * Draw-style native ad built on an ExpressAdRequester. It either only loads, or loads and shows
 * into a layout, and each time it first passes the current settings to the manager. Both paths
 * return early, without any callback, when the activity cannot be used.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.ExpressAdRequester;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.utils.LogUtils;

public class DDrawNativeAd extends BaseRequestAndShowAd<DDrawNativeAd> {
    public DDrawNativeAd(String placementId) {
        super(placementId);
        mAdLoadManager = new ExpressAdRequester(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    public DDrawNativeAd setBindDislike(boolean bindDislike) {
        // Takes effect at the next requestAd or showAd, which hand the settings to the manager.
        mAdSetting.putBindDislike(bindDislike);
        return this;
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", "requestAd with activity is null");
            return;
        }
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    public void showAd(Activity activity, ViewGroup layout, OnAdEventListener adEventListener) {
        // Unlike requestAd, showAd also rejects a finishing or destroyed activity, and it returns
        // without logging or any listener callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setAdEventListener(adEventListener);
        requestAndShowAd(activity, layout);
    }
}
