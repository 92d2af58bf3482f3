/*
 * Holds the state every ad style shares: a placement id, a manager that subclasses create, and an
 * AdSetting that the fluent setters fill before a request. It observes an Android Lifecycle, so
 * after bindLifecycle the owner's ON_DESTROY runs destroy. destroy tears down the manager and
 * drops the cached ad for the placement. getAdShowInfo reads the manager's current loader to
 * describe which source and position id are serving.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.text.TextUtils;

import com.torrivio.sdk.data.config.AdSetting;
import com.torrivio.sdk.data.config.CacheAdOperation;
import com.torrivio.sdk.data.entity.AdShowInfo;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.manager.BaseAdManager;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;
import com.torrivio.sdk.utils.LogUtils;

public class BaseStyleAd<T> implements LifecycleObserver {
    /**
     * Assigned by subclass constructors; this class only null-checks it before use.
     */
    protected BaseAdManager mAdLoadManager;
    protected String mPlacementId;
    /**
     * Filled by the setters below and handed to the manager by subclasses at each load or show, so
     * a later setter call applies from the next call on.
     */
    protected AdSetting mAdSetting = new AdSetting();

    public BaseStyleAd(String placementId) {
        // An empty id is only logged; the object is still built with it.
        if (TextUtils.isEmpty(placementId)) {
            LogUtils.showLogE("TorriVioSDK", "placementId is null");
        }
        mPlacementId = placementId;
    }

    /**
     * The unchecked cast to T relies on T being the subclass itself, as in DBannerAd extends
     * BaseRequestAndShowAd<DBannerAd>; the other setters rely on this too.
     */
    public T bindLifecycle(Lifecycle lifecycle) {
        if (lifecycle != null)
            lifecycle.addObserver(this);
        return (T) this;
    }

    /**
     * Does nothing here; the styles below override it.
     */
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        LogUtils.LogE("TorriVioSDK", "Lifecycle onDestroy-------------> mPlacementId: " + mPlacementId);
        destroy();
    }

    public T setAdSize(float adWidth, float adHeight) {
        mAdSetting.putAdWidth(adWidth);
        mAdSetting.putAdHeight(adHeight);
        return (T) this;
    }

    public T setDownloadType(int type) {
        mAdSetting.putDownloadType(type);
        return (T) this;
    }

    public T setMarquee(boolean marquee) {
        mAdSetting.putNativeMarquee(marquee);
        return (T) this;
    }

    public T setOnVideoAdListener(OnVideoAdListener videoAdListener) {
        // Without a manager the listener is dropped, so this only works once a subclass
        // constructor has set mAdLoadManager.
        if (mAdLoadManager != null) {
            mAdLoadManager.setVideoAdListener(videoAdListener);
        }
        return (T) this;
    }

    public T setSplashButtonType(int buttonType) {
        mAdSetting.putSplashButtonType(buttonType);
        return (T) this;
    }

    public T setTimeOut(int timeOut) {
        mAdSetting.putAdTimeOut(timeOut);
        return (T) this;
    }

    /**
     * 获取当前广告展示信息
     */
    public AdShowInfo getAdShowInfo() {
        // Returns null when there is no manager or no current loader.
        if (mAdLoadManager == null) {
            return null;
        }
        BaseSourceAdLoad baseSourceAdLoad = mAdLoadManager.getCurrentLoader();
        if (baseSourceAdLoad != null) {
            SourceBean sourceBean = baseSourceAdLoad.getSourceBean();
            AdShowInfo adShowInfo = new AdShowInfo();
            adShowInfo.setPlatform(sourceBean.getPlatform());
            adShowInfo.setPosId(sourceBean.getPosId());
            // The switch counts as on only for transmission status 1.
            adShowInfo.setSwitchOn(sourceBean.getTransmissionStatus() == 1);
            adShowInfo.setProbability(sourceBean.getTransmissionRate());
            adShowInfo.setGmPlatform(baseSourceAdLoad.getGmPlatform());
            adShowInfo.setGmPosId(baseSourceAdLoad.getGmPosId());
            adShowInfo.setGmPreEcpm(baseSourceAdLoad.getGmPreEcpm());
            String transmissionPlatforms = sourceBean.getTransmissionPlatforms();
            LogUtils.showLogE("TorriVioSDK", "transmissionPlatforms--->" + transmissionPlatforms);
            // When either the transmission platform list or the loader's platform is empty, the
            // probability stays as configured.
            if (TextUtils.isEmpty(transmissionPlatforms) || TextUtils.isEmpty(baseSourceAdLoad.getGmPlatform())) {
                return adShowInfo;
            }
            // Matching is a substring test: with the list "kw,xy", platform "kw" keeps the
            // probability and platform "zz" sets it to 0.
            if (!transmissionPlatforms.contains(baseSourceAdLoad.getGmPlatform())) {
                adShowInfo.setProbability(0);
                return adShowInfo;
            }
            return adShowInfo;
        }
        return null;
    }

    /**
     * Destroys the manager, then drops any cached ad for this placement.
     */
    public void destroy() {
        if (mAdLoadManager != null) {
            mAdLoadManager.destroy();
        }
        // The cache entry is removed even when there is no manager.
        CacheAdOperation.get().removeCacheAd(mPlacementId);
    }
}
