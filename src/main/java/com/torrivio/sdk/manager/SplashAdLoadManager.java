/*
 * Routes splash sources by platform. csj uses SplashSource and kw goes through requestKsAd to
 * SplashAd, each cached by sourceId and replaced when the cached entry is of another type. showAd
 * attaches splashEventListener to the current loader and shows the ad into the given container.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.source.pangle.SplashSource;
import com.torrivio.sdk.source.splash.SplashAd;

/**
 * Splash format: csj and kw have loaders, reused per sourceId. csjm and gdt fail through a new
 * UnSupportAdLoad each time.
 */
public class SplashAdLoadManager extends AbstractAdRequester {

    public SplashAdLoadManager(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        // A null entry or another loader type under this sourceId is replaced by a new
        // SplashSource, which is then cached.
        if (!(baseSourceAdLoad instanceof SplashSource)) {
            baseSourceAdLoad = new SplashSource();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        // The cache is shared with requestCsjAd by sourceId, so the type check decides which
        // loader the entry holds.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof SplashAd)) {
            baseSourceAdLoad = new SplashAd();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    /**
     * Splash events go through splashEventListener, which records the show.
     */
    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // A rejected activity leaves currentLoader untouched, so no callback fires and the loaded
        // ad is kept.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
        if (currentLoader != null) {
            // splashEventListener is set just before showing, replacing any listener set earlier
            // on this loader.
            currentLoader.setOnSplashAdEventListener(splashEventListener);
            currentLoader.showAd(activity, container);
        }
    }
}
