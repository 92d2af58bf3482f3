/*
 * Routes self-render native sources to loaders by platform through the AbstractAdRequester hooks.
 * csj sources reuse a CsjNativeCustomAdLoad from loaderCache, keyed by sourceId. Every other
 * platform goes through a fresh UnSupportAdLoad, which fails. showAd reattaches
 * nativeEventListener to currentLoader and shows it. That listener forwards every event to the
 * caller's nativeListener and saves a show record before passing on onAdShow.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.data.entity.NativeCustomAdInfo;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.source.pangle.CsjNativeCustomAdLoad;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;

/**
 * Self-render native format: only csj has a loader. The style class shows through the loader
 * directly, so the event listener is wired before each load.
 */
public class NativeCustomAdLoadManager extends AbstractAdRequester {

    public NativeCustomAdLoadManager(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        // A null entry, or an entry of another loader type under this sourceId, is replaced, and
        // the new loader is stored. Later csj loads of the same source therefore reuse one loader.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjNativeCustomAdLoad)) {
            baseSourceAdLoad = new CsjNativeCustomAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        // The listener is attached before loadAd, so the loader already has an event target while
        // the load runs.
        baseSourceAdLoad.setOnNativeCustomAdListener(nativeEventListener);
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        // This loader is not cached. Its requestAd posts a -1 failure to the main thread without
        // contacting any platform.
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Without an activity nothing is shown and no callback fires. This format does not check
        // whether the activity is finishing or destroyed.
        if (activity == null) {
            return;
        }
        this.activity = activity;
        // With no current loader, the call does nothing.
        if (currentLoader != null) {
            currentLoader.setOnNativeCustomAdListener(nativeEventListener);
            currentLoader.showAd(activity, container);
        }
    }

    /**
     * Forwards to the caller's listener and records the show.
     */
    OnNativeCustomAdListener nativeEventListener = new OnNativeCustomAdListener() {
        @Override
        public void onAdLoaded() {
            // Each callback null-checks nativeListener, so an event that arrives while no caller
            // listener is set is dropped.
            if (nativeListener != null) {
                nativeListener.onAdLoaded();
            }
        }

        @Override
        public void onAdLoadFail(int errorCode, String msg) {
            if (nativeListener != null) {
                nativeListener.onAdLoadFail(errorCode, msg);
            }
        }

        @Override
        public void onRenderView(View view, NativeCustomAdInfo info) {
            if (nativeListener != null) {
                nativeListener.onRenderView(view, info);
            }
        }

        @Override
        public void onAdShow() {
            // The show is saved through ConfigOperation for the current loader's source before the
            // caller is told. A null currentLoader skips the save, but the caller is still
            // notified.
            if (currentLoader != null) {
                ConfigOperation.saveAdShowInfo(currentLoader.getSourceBean());
            }
            if (nativeListener != null) {
                nativeListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {
            if (nativeListener != null) {
                nativeListener.onAdClick();
            }
        }
    };
}
