/*
 * Maps each ad source to the loader used for native placements and passes it to the inherited
 * loadAd: Csj goes to NativeSourceAdLoad, Csjm to ExpressSourceAdLoad and Gdt to
 * BannerSourceAdLoad. Ks sources get a fresh UnSupportAdLoad each time. The other loaders are
 * reused per sourceId through loaderCache, and showAd shows currentLoader.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.source.gdt.BannerSourceAdLoad;
import com.torrivio.sdk.source.csjm.ExpressSourceAdLoad;
import com.torrivio.sdk.source.pangle.NativeSourceAdLoad;
import com.torrivio.sdk.utils.LogUtils;

/**
 * @ClassName NativeAdManager
 * @Description 原生广告管理器
 */
public class NativeAdManager extends AbstractAdRequester {

    public NativeAdManager(String placementId) {
        super(placementId);
    }


    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        // This follows the same cache rule as the other types: a cached NativeSourceAdLoad for
        // this sourceId is reused, and otherwise a new one is created and stored.
        if (!(baseSourceAdLoad instanceof NativeSourceAdLoad)) {
            baseSourceAdLoad = new NativeSourceAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof ExpressSourceAdLoad)) {
            baseSourceAdLoad = new ExpressSourceAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof BannerSourceAdLoad)) {
            baseSourceAdLoad = new BannerSourceAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        LogUtils.showLogD("TorriVioSDK", "快手不支持banner");
        // The UnSupportAdLoad is not cached, so each Ks request gets a new instance; it still goes
        // through loadAd like a supported source.
        loadAd(new UnSupportAdLoad(), sourceBean);
    }


    @Override
    public void showAd(Activity activity, ViewGroup container) {
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", " show nativeAd---> activity is null ");
            return;
        }
        this.activity = activity;
        // If no loader has become current, showAd does nothing and reports nothing.
        if (currentLoader != null) {
            currentLoader.setOnAdEventListener(sourceAdEventListener);
            currentLoader.showAd(activity, container);
        }
    }

}
