/*
 * Full-screen requester. Each platform gets its own full-screen loader, reused from loaderCache
 * per sourceId and replaced when the cached one is of another type. For "gdt", the source's
 * renderType picks between two loaders. showAd attaches videoEventListener, so every show clears
 * the cached ad and may start a preload.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.csjm.CsjmFullScreenAdLoad;
import com.torrivio.sdk.source.gdt.GdtFullScreenAdLoad;
import com.torrivio.sdk.source.gdt.GdtFullScreenVideoAdLoad;
import com.torrivio.sdk.source.splash.KsFullScreenAdLoad;
import com.torrivio.sdk.source.pangle.CsjVideoAdLoad;
import com.torrivio.sdk.utils.LogUtils;

public class FullScreenAdRequester extends AbstractAdRequester {


    public FullScreenAdRequester(String placementId) {
        super(placementId);
    }



    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        // The instanceof test also covers a missing entry, since null is never an instance, so a
        // new loader is built and cached.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjVideoAdLoad)) {
            baseSourceAdLoad = new CsjVideoAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjmFullScreenAdLoad)) {
            baseSourceAdLoad = new CsjmFullScreenAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        final String renderType = sourceBean.getRenderType();
        LogUtils.LogE("TorriVioSDK", "requestGdtAd fullscreen ad----> renderType: " + renderType);
        // renderType "1" selects GdtFullScreenVideoAdLoad; any other value, null included, selects
        // GdtFullScreenAdLoad. A source whose renderType changes between loads gets its cached
        // loader replaced under the same sourceId.
        if (TextUtils.equals(renderType, "1")) {
            if (!(baseSourceAdLoad instanceof GdtFullScreenVideoAdLoad)) {
                baseSourceAdLoad = new GdtFullScreenVideoAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        } else {
            if (!(baseSourceAdLoad instanceof GdtFullScreenAdLoad)) {
                baseSourceAdLoad = new GdtFullScreenAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof KsFullScreenAdLoad)) {
            baseSourceAdLoad = new KsFullScreenAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    public void showAd(Activity activity, ViewGroup expressContainer) {
        // Unlike the express, interstitial and native requesters, this one also refuses a
        // finishing or destroyed activity, and does so silently.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
        if (currentLoader != null) {
            // The listener is set before showAd so the loader's first events reach it.
            currentLoader.setOnVideoAdListener(videoEventListener);
            currentLoader.showAd(activity, expressContainer);
        }
    }
}
