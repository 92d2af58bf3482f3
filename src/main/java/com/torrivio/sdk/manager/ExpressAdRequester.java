/*
 * Express-ad requester. Only the "csj" platform gets a real loader, a CsjExpressAdLoad kept in
 * loaderCache by sourceId; "csjm", "gdt" and "kw" sources each get a new UnSupportAdLoad. showAd
 * hands the loaded ad its container and sourceAdEventListener.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.source.pangle.CsjExpressAdLoad;
import com.torrivio.sdk.utils.LogUtils;

public class ExpressAdRequester extends AbstractAdRequester {


    public ExpressAdRequester(String placementId) {
        super(placementId);
    }

    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        // A cached loader of another type for this sourceId is replaced, so within this class a
        // sourceId maps to one CsjExpressAdLoad.
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof CsjExpressAdLoad)) {
            baseSourceAdLoad = new CsjExpressAdLoad();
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
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    /**
     * Routes display events through sourceAdEventListener, which records the show and may start a
     * preload.
     */
    @Override
    public void showAd(Activity activity, ViewGroup expressContainer) {
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", " show nativeAd---> activity or expressContainer is null ");
            return;
        }
        // Stored so that failover or a preload started by the show uses this activity. If no ad
        // has loaded, the call does nothing.
        this.activity = activity;
        if (currentLoader != null) {
            currentLoader.setOnAdEventListener(sourceAdEventListener);
            currentLoader.showAd(activity, expressContainer);
        }
    }
}
