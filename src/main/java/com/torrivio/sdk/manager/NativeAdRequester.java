/*
 * Native or feed requester. Each of the four platforms maps to one loader class, kept in
 * loaderCache per sourceId and replaced only when the cached entry is missing or of another type.
 * Loaders run through the shared loadAd, so their results feed the group failover in
 * AbstractAdRequester. showAd then renders the current ad into the given container.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.csjm.CsjmNativeAdLoad;
import com.torrivio.sdk.source.gdt.GdtNativeExpressSource;
import com.torrivio.sdk.source.pangle.CsjNativeAdLoad;
import com.torrivio.sdk.source.splash.FeedSourceAdLoad;
import com.torrivio.sdk.utils.LogUtils;

public class NativeAdRequester extends AbstractAdRequester {

    public NativeAdRequester(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        // There is no renderType choice here: a "csj" source always gets CsjNativeAdLoad.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjNativeAdLoad)) {
            baseSourceAdLoad = new CsjNativeAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestCsjmAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjmNativeAdLoad)) {
            baseSourceAdLoad = new CsjmNativeAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestGdtAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof GdtNativeExpressSource)) {
            baseSourceAdLoad = new GdtNativeExpressSource();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    @Override
    protected void requestKsAd(SourceBean sourceBean) {
        // The "kw" platform, routed here by dispatchRequest, uses FeedSourceAdLoad.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof FeedSourceAdLoad)) {
            baseSourceAdLoad = new FeedSourceAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }

    /**
     * Shows into expressContainer with sourceAdEventListener, so a non-banner show clears the cache and
     * may start a preload.
     */
    @Override
    public void showAd(Activity activity, ViewGroup expressContainer) {
        // Only activity is checked; a null expressContainer is passed on to the loader as it is.
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", " show nativeAd---> activity or expressContainer is null ");
            return;
        }
        this.activity = activity;
        // If no ad has loaded outside a preload yet, currentLoader is null and the call does
        // nothing, with no callback.
        if (currentLoader != null) {
            currentLoader.setOnAdEventListener(sourceAdEventListener);
            currentLoader.showAd(activity, expressContainer);
        }
    }
}
