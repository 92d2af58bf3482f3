/*
 * Loads a GroMore banner and puts its view into a caller container on show. requestAd creates
 * bannerAd, attaches bannerListener, then loads with a size taken from mAdSetting; the load
 * callback only reports success or failure. showAd moves the ready banner view into the container
 * and reports a render success at once. bannerListener reports show, click and close, and on close
 * it removes the view from its parent.
 */
package com.torrivio.sdk.source.csjm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.GMAdSlotBanner;
import com.bytedance.msdk.api.v2.GMBannerAd;
import com.bytedance.msdk.api.v2.GMBannerAdListener;
import com.bytedance.msdk.api.v2.GMBannerAdLoadCallback;
import com.torrivio.sdk.utils.LogUtils;

/**
 * GroMore banner：加载一个 banner View，展示时放进调用方的容器
 */
public class ExpressSourceAdLoad extends CsjmBaseAdLoad {

    /**
     * Created on each request that passes isNeedRequestAd; showAd and the close handler read its
     * banner view.
     */
    private GMBannerAd bannerAd;

    @Override
    public void requestAd(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "gromore");
        mBaseTheoneEvent.putEnum("style", "banner");
        logReqStart();
        // Sizes are 0 when mAdSetting is null, and the int cast drops any fractional part.
        int width = mAdSetting == null ? 0 : (int) mAdSetting.getAdWidth();
        int height = mAdSetting == null ? 0 : (int) mAdSetting.getAdHeight();
        bannerAd = new GMBannerAd(activity, mSourceBean.getPosId());
        // The event listener is set before loadAd, so it is in place for every event of this ad.
        bannerAd.setAdBannerListener(bannerListener);
        bannerAd.loadAd(new GMAdSlotBanner.Builder().setImageAdSize(width, height).build(), new GMBannerAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(AdError adError) {
                LogUtils.LogD("TorriVioSDK", "csjm banner onAdFailedToLoad---> code: " + adError.code + " msg: " + adError.message);
                logReqError(adError.code + "," + adError.message);
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(adError.code, adError.message);
                }
            }

            @Override
            public void onAdLoaded() {
                LogUtils.LogD("TorriVioSDK", "csjm banner onAdLoaded---> posId: " + mSourceBean.getPosId());
                logReqSuccess();
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // Nothing is shown until a banner view exists, for example when the load has failed or no
        // request was made.
        if (container == null || bannerAd == null || bannerAd.getBannerView() == null) {
            return;
        }
        View bannerView = bannerAd.getBannerView();
        // A view can have only one parent, so it is detached from an earlier container before
        // being added here.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        container.removeAllViews();
        container.addView(bannerView);
        // The banner has no separate render step here, so render success is reported as soon as
        // the view is added.
        if (mOnAdEventListener != null) {
            mOnAdEventListener.onRenderSuccess(bannerView);
        }
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    GMBannerAdListener bannerListener = new GMBannerAdListener() {
        @Override
        public void onAdShow() {
            LogUtils.LogD("TorriVioSDK", "csjm banner onAdShow---> ");
            // Records the show eCPM before the exposure log and the listener callback.
            setGmShowInfo(bannerAd.getShowEcpm());
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            LogUtils.LogD("TorriVioSDK", "csjm banner onAdClicked---> ");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onAdClosed() {
            LogUtils.LogD("TorriVioSDK", "csjm banner onAdClosed---> ");
            View bannerView = bannerAd.getBannerView();
            // Only the banner view is removed from its parent; other children of that parent are
            // left in place.
            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
