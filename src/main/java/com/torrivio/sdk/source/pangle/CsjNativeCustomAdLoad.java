/*
 * Wraps one Pangle feed ad for a caller that draws the ad with its own layout. requestAd only runs
 * init, and only when given an Activity. loadAd builds an AdSlot from the settings; on success it
 * keeps the first returned ad in feedAd and tells the request listener. showAd reads that stored
 * ad into a NativeCustomAdInfo and registers the caller's custom view and click views so clicks
 * and exposure are reported, then hands the view and info to onRenderView. feedAd is the only
 * state shared between load and show, and destroy clears it so a later showAd stops after the base
 * call.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.torrivio.sdk.data.entity.AdImage;
import com.torrivio.sdk.data.entity.NativeCustomAdInfo;
import com.torrivio.sdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pangle self-render source. showAd fills NativeCustomAdInfo from the loaded ad, binds the caller's
 * custom view and click views to it and hands both to onRenderView; the caller draws the ad.
 */
public class CsjNativeCustomAdLoad extends AdSourceBase<CsjNativeCustomAdLoad> {

    /**
     * Set only by onFeedAdLoad and cleared by destroy; null means showAd has nothing to render.
     */
    private TTFeedAd feedAd;

    @Override
    public void destroy() {
        feedAd = null;
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null) {
            return;
        }
        init(context);
    }

    @Override
    public void showAd(Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        if (feedAd == null) {
            return;
        }
        NativeCustomAdInfo info = new NativeCustomAdInfo();
        info.setTitle(feedAd.getTitle());
        info.setDescriptionText(feedAd.getDescription());
        // The icon may be absent; the icon URL is then left at whatever a new NativeCustomAdInfo
        // holds.
        if (feedAd.getIcon() != null) {
            info.setIconUrl(feedAd.getIcon().getImageUrl());
        }
        info.setInteractionType(feedAd.getInteractionType());
        info.setMaterialType(feedAd.getImageMode());
        // When Pangle returns no image list, an empty list is stored rather than null, so
        // renderers can iterate without a null check.
        List<AdImage> images = new ArrayList<>();
        if (feedAd.getImageList() != null) {
            for (TTImage image : feedAd.getImageList()) {
                images.add(new AdImage(image.getImageUrl(), image.getWidth(), image.getHeight()));
            }
        }
        info.setAdImageList(images);
        info.setAdLogo(feedAd.getAdLogo());

        // Without an ad setting or a custom view nothing is registered, so the click and show
        // callbacks below are never attached, yet onRenderView is still called, with a null view.
        ViewGroup customView = mAdSetting != null ? mAdSetting.getCustomView() : null;
        if (customView != null) {
            // Only the views in getClickViewList are registered as clickable; each click and each
            // reported exposure is logged before the caller's listener is told.
            feedAd.registerViewForInteraction(customView, mAdSetting.getClickViewList(), new TTFeedAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTFeedAd ad) {
                    LogUtils.LogD("TorriVioSDK", "csj feedAd onAdClicked--->");
                    logAdClick();
                    if (mOnNativeCustomAdListener != null) {
                        mOnNativeCustomAdListener.onAdClick();
                    }
                }

                @Override
                public void onAdShow(TTFeedAd ad) {
                    LogUtils.LogD("TorriVioSDK", "csj feedAd onAdShow--->");
                    logAdExposure();
                    if (mOnNativeCustomAdListener != null) {
                        mOnNativeCustomAdListener.onAdShow();
                    }
                }
            });
        }
        LogUtils.LogD("TorriVioSDK", "csj feedAd onRenderView---> " + info);
        if (mOnNativeCustomAdListener != null) {
            mOnNativeCustomAdListener.onRenderView(customView, info);
        }
    }

    @Override
    public void loadAd(Activity context) {
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", "native_custom");
        logReqStart();
        // The default requested image size is 640 by 320. A setting replaces it only when both
        // width and height are non-zero, so a setting of 720 by 0 keeps 640 by 320.
        int imageWidth = 640;
        int imageHeight = 320;
        if (mAdSetting != null && mAdSetting.getAdImageWidth() != 0 && mAdSetting.getAdImageHeight() != 0) {
            imageWidth = mAdSetting.getAdImageWidth();
            imageHeight = mAdSetting.getAdImageHeight();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSourceBean.getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setDownloadType(mAdSetting != null ? mAdSetting.getDownloadType() : 1)
                .build();
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj loadFeedAd onError--> code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                LogUtils.LogD("TorriVioSDK", "csj loadFeedAd onFeedAdLoad-->");
                feedAd = ads.get(0);
                logReqSuccess();
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }
}
