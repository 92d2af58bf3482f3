/*
 * Routes reward video sources to loaders by platform. Loaders are reused from loaderCache by
 * sourceId. For gdt, one of two loader types is chosen by renderType, and a cached loader of the
 * wrong type is swapped out. showAd hands the current loader videoEventListener and then shows it.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.source.gdt.GdtExpressRewardVideoSource;
import com.torrivio.sdk.source.gdt.GdtRewardVideoSource;
import com.torrivio.sdk.source.pangle.RewardVideoSource;
import com.torrivio.sdk.utils.LogUtils;

/**
 * Reward video format: csj and gdt have loaders, reused per sourceId; for gdt, renderType "1"
 * picks the express loader. csjm and kw fail through a new UnSupportAdLoad each time.
 */
public class RewardVideoAdLoadManager extends AbstractAdRequester {

    public RewardVideoAdLoadManager(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        // A null entry or a different loader type fails this check, so a new RewardVideoSource is
        // created and cached under the sourceId.
        if (!(baseSourceAdLoad instanceof RewardVideoSource)) {
            baseSourceAdLoad = new RewardVideoSource();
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
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        // TextUtils.equals accepts null, so a missing renderType falls through to the non-express
        // loader. For example, "1" picks GdtExpressRewardVideoSource, while "0" or null picks
        // GdtRewardVideoSource.
        final String renderType = sourceBean.getRenderType();
        LogUtils.LogE("TorriVioSDK", "requestGdtAd rewardVideo----> renderType: " + renderType);
        // If renderType changes between requests for the same sourceId, the cached loader fails
        // the instanceof check and is replaced. The cache therefore holds one loader per source,
        // of the type most recently asked for.
        if (TextUtils.equals(renderType, "1")) {
            if (!(baseSourceAdLoad instanceof GdtExpressRewardVideoSource)) {
                baseSourceAdLoad = new GdtExpressRewardVideoSource();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        } else {
            if (!(baseSourceAdLoad instanceof GdtRewardVideoSource)) {
                baseSourceAdLoad = new GdtRewardVideoSource();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    /**
     * Video events go through videoEventListener, which records the show and may preload.
     */
    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // A null, finishing or destroyed activity makes the call return without touching the
        // loader, so its loaded ad stays held.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        this.activity = activity;
        if (currentLoader != null) {
            // The listener is set at show time, so this display's video events go to
            // videoEventListener whatever was attached before.
            currentLoader.setOnVideoAdListener(videoEventListener);
            currentLoader.showAd(activity, container);
        }
    }
}
