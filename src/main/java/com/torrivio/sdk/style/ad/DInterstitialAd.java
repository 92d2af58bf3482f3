/*
 * Interstitial style on an InterstitialAdRequester. requestAd only loads, while showAd loads and
 * then shows with no container, routing events to the caller's OnAdEventListener. A null activity
 * stops either call early.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;

import com.torrivio.sdk.manager.InterstitialAdRequester;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.utils.LogUtils;

public class DInterstitialAd extends BaseRequestAndShowAd<DInterstitialAd> {
    public DInterstitialAd(String placementId) {
        super(placementId);
        // Passes the constructor argument instead of mPlacementId; both hold the same value at
        // this point.
        mAdLoadManager = new InterstitialAdRequester(placementId);
        mAdSetting.putAdShowManager(new AdShowManager());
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

    public void showAd(Activity activity, OnAdEventListener adEventListener) {
        // A null activity returns without logging or any listener callback, unlike requestAd,
        // which logs.
        if (activity == null) {
            return;
        }
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setAdEventListener(adEventListener);
        // No container is used; the manager's showAd receives null.
        requestAndShowAd(activity, null);
    }
}
