/*
 * Loads native ads that use views supplied by the caller (media view, click views, custom view)
 * and shows them either right after loading or into a container. The setters only store values in
 * mAdSetting. Both requestAd and showAd push that setting to the load manager, so the setters must
 * run before those calls to take effect. Each entry point installs its listener on the manager
 * and, once the load reports success, asks the manager's current loader to show the ad.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.NativeCustomAdLoadManager;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.data.entity.NativeCustomAdInfo;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;

import java.util.List;

public class DNativeCustomAd extends BaseRequestAndShowAd<DNativeCustomAd> {

    public DNativeCustomAd(String placementId) {
        super(placementId);
        mAdLoadManager = new NativeCustomAdLoadManager(placementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    /**
     * This path shows the ad right after it loads, with a null container. Placing the view is left
     * to the caller's listener, which is installed on the manager as given.
     */
    public void requestAd(final Activity activity, final OnNativeCustomAdListener listener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setNativeCustomAdListener(listener);
        mAdLoadManager.loadAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoadFail(int errorCode, String msg) {
                if (listener != null) {
                    listener.onAdLoadFail(errorCode, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
                // getCurrentLoader may return null; then the load is still reported to the
                // listener, but nothing is shown.
                BaseSourceAdLoad currentLoader = mAdLoadManager.getCurrentLoader();
                if (currentLoader != null) {
                    currentLoader.showAd(activity, null);
                }
            }
        });
    }

    /**
     * Stored only; it is applied when the next requestAd or showAd copies mAdSetting to the
     * manager.
     */
    public DNativeCustomAd setAdMediaView(ViewGroup adMediaView) {
        mAdSetting.putAdMediaView(adMediaView);
        return this;
    }

    public DNativeCustomAd setClickViewList(List<View> clickViewList) {
        mAdSetting.putClickViewList(clickViewList);
        return this;
    }

    public DNativeCustomAd setCustomView(ViewGroup customView) {
        mAdSetting.putCustomView(customView);
        return this;
    }

    public void showAd(final Activity activity, final ViewGroup adContainer, final OnNativeCustomAdListener nativeCustomAdListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        // Wraps the caller's listener so that onRenderView also places the view. The caller is
        // notified first, then adContainer is emptied and the view is added as its only child. A
        // null adContainer skips the placement, and a null caller listener skips only the
        // notifications.
        mAdLoadManager.setNativeCustomAdListener(new OnNativeCustomAdListener() {

            @Override
            public void onAdClick() {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdClick();
                }
            }

            @Override
            public void onAdLoadFail(int errorCode, String msg) {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdLoadFail(errorCode, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow() {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdShow();
                }
            }

            @Override
            public void onRenderView(View view, NativeCustomAdInfo info) {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onRenderView(view, info);
                }
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            }
        });

        // The wrapper is installed before loading starts, so it is already in place when the
        // loader is asked to show. Load failures reach the caller through this request listener.
        mAdLoadManager.loadAd(activity, new OnAdRequestListener() {
            @Override
            public void onAdLoadFail(int errorCode, String msg) {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdLoadFail(errorCode, msg);
                }
            }

            @Override
            public void onAdLoaded() {
                if (nativeCustomAdListener != null) {
                    nativeCustomAdListener.onAdLoaded();
                }
                BaseSourceAdLoad currentLoader = mAdLoadManager.getCurrentLoader();
                if (currentLoader != null) {
                    // Unlike requestAd, which passes null, this passes the caller's container to
                    // the loader's showAd.
                    currentLoader.showAd(activity, adContainer);
                }
            }
        });
    }
}
