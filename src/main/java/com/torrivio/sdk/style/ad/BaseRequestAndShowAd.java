/*
 * Adds one load-then-show path for the ad styles built on BaseStyleAd. requestAndShowAd asks the
 * subclass's manager to load. Once the ad is loaded, it tells each video, splash or general event
 * listener that is set, then has the manager show the ad in the given container. A load failure
 * goes to the same listeners instead. Subclasses must set mAdLoadManager before calling it.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.utils.LogUtils;

public abstract class BaseRequestAndShowAd<T> extends BaseStyleAd<T> {
    public BaseRequestAndShowAd(String placementId) {
        super(placementId);
    }

    protected void requestAndShowAd(final Activity activity, final ViewGroup adContainer) {
        // A null activity ends the call without any listener callback.
        if (activity == null) return;
        mAdLoadManager.loadAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoaded() {
                LogUtils.showLogD("TorriVioSDK", "requestAndShowAd---> onAdLoaded");
                // All three listener kinds are checked in turn, so a manager with several set
                // notifies each of them, and unset ones are skipped.
                if (mAdLoadManager.getVideoAdListener() != null) {
                    mAdLoadManager.getVideoAdListener().onAdShowLoaded();
                }
                if (mAdLoadManager.getSplashAdEventListener() != null) {
                    mAdLoadManager.getSplashAdEventListener().onAdShowLoaded();
                }
                if (mAdLoadManager.getAdEventListener() != null) {
                    mAdLoadManager.getAdEventListener().onAdShowLoaded();
                }
                if (mAdLoadManager != null) {
                    // adContainer may be null, as the full-screen and interstitial styles pass it.
                    mAdLoadManager.showAd(activity, adContainer);
                }
            }

            @Override
            public void onAdLoadFail(int code, String msg) {
                LogUtils.showLogD("TorriVioSDK", "requestAndShowAd---> onAdLoadFail, code:" + code + " msg: " + msg);
                if (mAdLoadManager != null) {
                    // A failure is reported to the listeners but nothing is shown, and no retry
                    // happens here.
                    if (mAdLoadManager.getSplashAdEventListener() != null) {
                        mAdLoadManager.getSplashAdEventListener().onAdShowLoadFail(code, msg);
                    }
                    if (mAdLoadManager.getAdEventListener() != null) {
                        mAdLoadManager.getAdEventListener().onAdShowLoadFail(code, msg);
                    }
                    if (mAdLoadManager.getVideoAdListener() != null) {
                        mAdLoadManager.getVideoAdListener().onAdShowLoadFail(code, msg);
                    }
                }
            }
        });
    }
}
