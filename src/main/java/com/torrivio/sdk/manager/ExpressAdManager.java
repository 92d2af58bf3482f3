/*
 * Chooses the loader class the express placement uses for each ad source and hands it, with the
 * source, to the inherited loadAd. Csj, Csjm, Gdt and Ks requests map to NativeSourceAdLoad,
 * ExpressSourceAdLoad, BannerSourceAdLoad and FeedSourceAdLoad respectively. Loaders are reused
 * per sourceId through loaderCache, and showAd later displays currentLoader.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.gdt.BannerSourceAdLoad;
import com.torrivio.sdk.source.csjm.ExpressSourceAdLoad;
import com.torrivio.sdk.source.pangle.NativeSourceAdLoad;
import com.torrivio.sdk.source.splash.FeedSourceAdLoad;
import com.torrivio.sdk.utils.LogUtils;

/**
 * @ClassName ExpressAdManager
 * @Description
 * <p>express 广告管理器</p>
 */
public class ExpressAdManager extends AbstractAdRequester {

    public ExpressAdManager(String placementId) {
        super(placementId);
    }


    @Override
    protected void requestCsjAd(SourceBean sourceBean) {
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        // A cached loader is reused only when it already has the expected type. A missing entry
        // (null fails instanceof) or one of another type is replaced, and the new loader is stored
        // under the same sourceId.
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
        BaseSourceAdLoad baseSourceAdLoad = loaderCache.get(sourceBean.getSourceId());
        if (!(baseSourceAdLoad instanceof FeedSourceAdLoad)) {
            baseSourceAdLoad = new FeedSourceAdLoad();
            loaderCache.put(sourceBean.getSourceId(), baseSourceAdLoad);
        }
        loadAd(baseSourceAdLoad, sourceBean);
    }



    @Override
    public void showAd(Activity activity, ViewGroup container) {
        // Without an activity nothing is shown, and the stored activity keeps its previous value.
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", " show nativeAd---> activity is null ");
            return;
        }
        this.activity = activity;
        if (currentLoader != null) {
            // Attaches the manager's sourceAdEventListener right before showing, so the loader
            // reports its display events to it.
            currentLoader.setOnAdEventListener(sourceAdEventListener);
            currentLoader.showAd(activity, container);
        }
    }

}
