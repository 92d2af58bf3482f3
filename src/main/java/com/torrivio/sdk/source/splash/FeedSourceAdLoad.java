/*
 * Loads one kw feed ad and places its view into a container on show. requestAd picks the style tag
 * from the source bean, goes through startRequest and keeps the first ad of a non-empty result.
 * showAd attaches the interaction listener, swaps the container's children for the ad view and
 * reports onRenderSuccess. The container is kept in a field so the dislike callback can clear it
 * later.
 */
package com.torrivio.sdk.source.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

/**
 * 快手信息流：原生（NativeAdRequester）和 banner（ExpressAdManager）共用，展示时把广告视图放进容器
 */
public class FeedSourceAdLoad extends KsBaseAdLoad<FeedSourceAdLoad> {

    private KsFeedAd feedAd;
    /**
     * Holds the last container passed to showAd, even when showAd then bails out; the dislike
     * callback clears whatever it holds.
     */
    private ViewGroup container;

    @Override
    public void destroy() {
    }

    @Override
    public void requestAd(Activity activity) {
        // Any style other than exactly banner, including null, is reported as card.
        KsScene scene = startRequest(activity, TextUtils.equals(mSourceBean.getStyle(), "banner") ? "banner" : "card");
        if (scene == null) return;
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "kw loadConfigFeedAd onError--->code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> adList) {
                LogUtils.LogD("TorriVioSDK", "kw onFeedAdLoad --->");
                // A null or empty list is routed through onError with -1, so it is logged and
                // reported like any other load failure.
                if (adList == null || adList.isEmpty()) {
                    onError(-1, "kw feed ad list is empty");
                    return;
                }
                logReqSuccess();
                feedAd = adList.get(0);
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer) {
        super.showAd(activity, adContainer);
        container = adContainer;
        // With no container, Activity or ad, nothing is shown and no listener is told.
        if (adContainer == null || activity == null || feedAd == null) {
            LogUtils.showLogE("TorriVioSDK", "kw show feed ad---> container or ad is null");
            return;
        }
        feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.LogD("TorriVioSDK", "kw feed onAdClicked--->");
                logAdClick();
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow() {
                LogUtils.LogD("TorriVioSDK", "kw feed onAdShow--->");
                logAdExposure();
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdShow();
                }
            }

            @Override
            public void onDislikeClicked() {
                LogUtils.LogD("TorriVioSDK", "kw feed onDislikeClicked--->");
                logAdClose();
                // 不喜欢即关闭，移除广告视图
                if (container != null) {
                    container.removeAllViews();
                }
                if (mOnAdEventListener != null) {
                    mOnAdEventListener.onAdClose();
                }
            }
        });
        View adView = feedAd.getFeedView(activity);
        // Old children are removed first, so repeated shows into one container leave only the
        // newest ad view.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        if (mOnAdEventListener != null) {
            mOnAdEventListener.onRenderSuccess(adView);
        }
    }
}
