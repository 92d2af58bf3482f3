/*
 * Loads a banner with UnifiedBannerView and shows that view in a caller container. One listener,
 * passed to the view's constructor, carries both the load result to mBaseOnAdRequestListener and
 * the later exposure, click and close events to mOnAdEventListener. showAd moves the loaded view
 * into the container and reports a render success straight away.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 优量汇 banner：加载一个 banner View，展示时放进调用方的容器
 */
public class BannerSourceAdLoad extends BaseAdSource<BannerSourceAdLoad> {

    /**
     * The banner is itself the View placed in the container; it is replaced on every request that
     * passes isNeedRequestAd.
     */
    private UnifiedBannerView bannerView;

    @Override
    public void requestAd(Activity activity) {
        if (activity == null) {
            return;
        }
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "qq");
        mBaseTheoneEvent.putEnum("style", "banner");
        logReqStart();
        // bannerListener is an instance field initialised at construction, so it is non-null when
        // passed here.
        bannerView = new UnifiedBannerView(activity, mSourceBean.getPosId(), bannerListener);
        bannerView.loadAD();
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // Nothing happens without a container or before requestAd has created the view.
        if (container == null || bannerView == null) {
            return;
        }
        // The view is detached from any earlier parent before being added, since a view can have
        // only one parent.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        container.removeAllViews();
        container.addView(bannerView);
        // No render callback is used, so render success is reported right after the view is added.
        if (mOnAdEventListener != null) {
            mOnAdEventListener.onRenderSuccess(bannerView);
        }
    }

    @Override
    public void destroy() {
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    UnifiedBannerADListener bannerListener = new UnifiedBannerADListener() {
        @Override
        public void onADReceive() {
            LogUtils.LogD("TorriVioSDK", "gdt banner onADReceive---> posId: " + mSourceBean.getPosId());
            logReqSuccess();
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt banner onNoAD---> code: " + adError.getErrorCode() + " msg: " + adError.getErrorMsg());
            // The failure log string is the error code and message joined by a comma.
            logReqError(adError.getErrorCode() + "," + adError.getErrorMsg());
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADExposure() {
            LogUtils.LogD("TorriVioSDK", "gdt banner onADExposure---> ");
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onADClicked() {
            LogUtils.LogD("TorriVioSDK", "gdt banner onADClicked---> ");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onADClosed() {
            LogUtils.LogD("TorriVioSDK", "gdt banner onADClosed---> ");
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
