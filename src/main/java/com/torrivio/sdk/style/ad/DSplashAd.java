/*
 * Requests and shows splash ads for one placement. The builder setters store skip options and
 * per-network request ids in mAdSetting, which requestAd and showAd hand to the load manager
 * before loading.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.SplashAdLoadManager;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;

public class DSplashAd extends BaseRequestAndShowAd<DSplashAd> {

    public DSplashAd(String placementId) {
        super(placementId);
        mAdLoadManager = new SplashAdLoadManager(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    public DSplashAd setCsjNetworkReqId(String networkReqId) {
        mAdSetting.putCsjNetReqId(networkReqId);
        return this;
    }

    /**
     * Supplying a skip view also sets the NotAllowSdkCountDown flag to true in the same setting.
     * Within this class the two always go together, and nothing here sets the flag back.
     */
    public DSplashAd setCustomSkipView(View skipView) {
        mAdSetting.putSkipView(skipView);
        mAdSetting.putNotAllowSdkCountDown(true);
        return this;
    }

    public DSplashAd setGdtNetworkReqId(String netWorkReqId) {
        mAdSetting.putGdtNetReqId(netWorkReqId);
        return this;
    }

    /**
     * The value is stored as given, with no range check; it is applied on the next request or
     * show.
     */
    public DSplashAd setSkipTime(int skipTime) {
        mAdSetting.putSkipTime(skipTime);
        return this;
    }

    public DSplashAd setSsNetworkReqId(String networkReqId) {
        mAdSetting.putKsNetReqId(networkReqId);
        return this;
    }

    public void showAd(Activity activity, ViewGroup adContainer, OnSplashAdEventListener onSplashAdEventListener) {
        // A null, finishing or destroyed activity ends the call silently: no load starts and the
        // listener receives no callback.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setSplashAdEventListener(onSplashAdEventListener);
        requestAndShowAd(activity, adContainer);
    }


}
