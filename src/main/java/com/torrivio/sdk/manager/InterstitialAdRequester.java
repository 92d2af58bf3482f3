/*
 * Interstitial requester. For "gdt", "kw" and "csj" sources, renderType "1" picks a video loader
 * and any other value picks the other loader; "csjm" always uses CsjmInterstitialAdLoad. Each
 * loader is kept in loaderCache by sourceId and rebuilt when the cached one is of the other type.
 * showAd attaches both sourceAdEventListener and videoEventListener and shows without a container.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.csjm.CsjmInterstitialAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialSource;
import com.torrivio.sdk.source.splash.KsInterstitialAdLoad;
import com.torrivio.sdk.source.splash.KsInterstitialVideoAdLoad;
import com.torrivio.sdk.source.pangle.CsjInterstitialAdLoad;
import com.torrivio.sdk.source.pangle.CsjVideoAdLoad;
import com.torrivio.sdk.utils.LogUtils;

public class InterstitialAdRequester extends AbstractAdRequester {


    public InterstitialAdRequester(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjmInterstitialAdLoad)) {
            baseSourceAdLoad = new CsjmInterstitialAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        final String renderType = sourceBean.getRenderType();
        LogUtils.LogE("TorriVioSDK", "requestGdtAd interstitial----> renderType: " + renderType);
        // Example: a source first seen with renderType "1" caches a GdtInterstitialSource. If the
        // config later sends "2", the instanceof test fails and a GdtInterstitialAdLoad replaces
        // it under the same sourceId.
        if (TextUtils.equals(renderType, "1")) {
            if (!(baseSourceAdLoad instanceof GdtInterstitialSource)) {
                baseSourceAdLoad = new GdtInterstitialSource();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        } else {
            if (!(baseSourceAdLoad instanceof GdtInterstitialAdLoad)) {
                baseSourceAdLoad = new GdtInterstitialAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        final String renderType = sourceBean.getRenderType();
        LogUtils.LogE("TorriVioSDK", "requestKsAd interstitial----> renderType: " + renderType);
        // Same choice as for "gdt": "1" gives KsInterstitialVideoAdLoad, anything else gives
        // KsInterstitialAdLoad. TextUtils.equals handles a null renderType without throwing.
        if (TextUtils.equals(renderType, "1")) {
            if (!(baseSourceAdLoad instanceof KsInterstitialVideoAdLoad)) {
                baseSourceAdLoad = new KsInterstitialVideoAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        } else {
            if (!(baseSourceAdLoad instanceof KsInterstitialAdLoad)) {
                baseSourceAdLoad = new KsInterstitialAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        final String renderType = sourceBean.getRenderType();
        LogUtils.LogD("TorriVioSDK", "requestCsjAd interstitial---> renderType: " + renderType);
        if (TextUtils.equals(renderType, "1")) {
            // The video case uses CsjVideoAdLoad, the same loader class FullScreenAdRequester uses
            // for "csj".
            if (!(baseSourceAdLoad instanceof CsjVideoAdLoad)) {
                baseSourceAdLoad = new CsjVideoAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        } else {
            if (!(baseSourceAdLoad instanceof CsjInterstitialAdLoad)) {
                baseSourceAdLoad = new CsjInterstitialAdLoad();
                loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
            }
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    public void showAd(Activity activity, ViewGroup expressContainer) {
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", " show nativeAd---> activity or expressContainer is null ");
            return;
        }
        this.activity = activity;
        if (currentLoader != null) {
            // Both listeners are set because the loader may report through either. Which one it
            // fires decides whether a show also applies the banner check before clearing the
            // cache.
            currentLoader.setOnAdEventListener(sourceAdEventListener);
            currentLoader.setOnVideoAdListener(videoEventListener);
            // The expressContainer argument is ignored; the loader always receives null.
            currentLoader.showAd(activity, null);
        }
    }
}
