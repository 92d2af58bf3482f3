/*
 * Loads one GroMore native express ad and shows it inside a container the caller supplies.
 * requestAd calls init, checks isNeedRequestAd, then loads. The first returned ad is kept in
 * nativeAd and wired to expressAdListener, and also to dislikeCallback when bindDislike is set.
 * showAd only stores the container and calls render, so the view is placed later by
 * onRenderSuccess, which reads the container field that showAd set. A dislike selection clears
 * that same container and reports a close.
 */
package com.torrivio.sdk.source.csjm;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.AdError;
import com.bytedance.msdk.api.v2.GMAdSlotNative;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMNativeAd;
import com.bytedance.msdk.api.v2.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.GMUnifiedNativeAd;
import com.torrivio.sdk.utils.LogUtils;
import com.torrivio.sdk.widget.MarqueeLayout;

import java.util.List;

/**
 * GroMore 信息流模板（native express）：展示时渲染，渲染成功后放进调用方的容器
 */
public class CsjmNativeAdLoad extends CsjmBaseAdLoad {

    /**
     * Set by showAd and read by the render and dislike callbacks; while it is null, a render
     * success only notifies the listener and places nothing.
     */
    private ViewGroup container;
    private GMNativeAd nativeAd;

    @Override
    public void requestAd(final Activity activity) {
        if (activity == null) {
            return;
        }
        // init is called before the isNeedRequestAd check, so it runs even when this method then
        // returns without requesting.
        init(activity);
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "gromore");
        mBaseTheoneEvent.putEnum("style", "card");
        logReqStart();
        // Sizes fall back to 0 without mAdSetting, and the int cast drops any fractional part, so
        // 320.9 becomes 320.
        int width = mAdSetting == null ? 0 : (int) mAdSetting.getAdWidth();
        int height = mAdSetting == null ? 0 : (int) mAdSetting.getAdHeight();
        GMUnifiedNativeAd unifiedNativeAd = new GMUnifiedNativeAd(activity, mSourceBean.getPosId());
        unifiedNativeAd.loadAd(new GMAdSlotNative.Builder().setImageAdSize(width, height).build(), new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                LogUtils.LogD("TorriVioSDK", "csjm native onAdLoaded---> ");
                logReqSuccess();
                // Only the first ad in the list is kept; any further ads are ignored.
                nativeAd = ads.get(0);
                // The express listener is attached here, before showAd can call render, so render
                // results reach onRenderSuccess.
                nativeAd.setNativeAdListener(expressAdListener);
                // 关闭按钮（不喜欢）只在设置了 bindDislike 时生效
                if (mAdSetting != null && mAdSetting.isBindDislike()) {
                    nativeAd.setDislikeCallback(activity, dislikeCallback);
                }
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                LogUtils.LogD("TorriVioSDK", "csjm native onAdLoadedFail---> code: " + adError.code + " msg: " + adError.message);
                logReqError(adError.code + "," + adError.message);
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(adError.code, adError.message);
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        if (container == null) {
            return;
        }
        this.container = container;
        // Without a loaded ad nothing is rendered, and no render callback follows.
        if (nativeAd != null) {
            nativeAd.render();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    GMNativeExpressAdListener expressAdListener = new GMNativeExpressAdListener() {
        @Override
        public void onAdClick() {
            LogUtils.LogD("TorriVioSDK", "csjm native onAdClick---> ");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onAdShow() {
            LogUtils.LogD("TorriVioSDK", "csjm native onAdShow---> ");
            // The show eCPM is stored through setGmShowInfo before logAdExposure and the listener
            // run.
            setGmShowInfo(nativeAd.getShowEcpm());
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onRenderSuccess(float width, float height) {
            LogUtils.LogD("TorriVioSDK", "csjm native onRenderSuccess---> width: " + width + " height: " + height);
            View adView = nativeAd.getExpressView();
            if (container != null) {
                // Clearing first means a repeated render replaces the earlier view instead of
                // stacking a second one.
                container.removeAllViews();
                // A view rendered again still has its earlier parent, and addView throws on it.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // With nativeMarquee set, the ad view goes into a new MarqueeLayout, which is
                // started and then added to the container; otherwise the view is added directly.
                boolean isMarquee = mAdSetting != null && mAdSetting.getNativeMarquee();
                if (isMarquee) {
                    MarqueeLayout marqueeLayout = new MarqueeLayout(container.getContext());
                    marqueeLayout.addView(adView);
                    marqueeLayout.startMarquee();
                    container.addView(marqueeLayout);
                } else {
                    container.addView(adView);
                }
            }
            // Listeners get the bare ad view, not the MarqueeLayout wrapper, and are told even
            // when no container was stored.
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onRenderSuccess(adView);
            }
        }
    };

    /**
     * Attached only when bindDislike was set at load time.
     */
    GMDislikeCallback dislikeCallback = new GMDislikeCallback() {
        @Override
        public void onSelected(int position, String value) {
            LogUtils.LogD("TorriVioSDK", "csjm native dislike onSelected---> " + value);
            // Removes everything in the container, the MarqueeLayout wrapper included, before the
            // close is logged and reported.
            if (container != null) {
                container.removeAllViews();
            }
            logAdClose();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }
    };
}
