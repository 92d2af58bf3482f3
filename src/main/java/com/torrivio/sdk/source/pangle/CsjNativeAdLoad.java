/*
 * The request runs through init, whose success path in AdSourceBase calls loadAd. loadAd builds
 * the slot from mAdSetting or from screen-based defaults and sends it through loadExpressAd, which
 * subclasses override. The loaded ad is reported ready at once, before any render. Rendering waits
 * for showAd, and onRenderSuccess then places the view in the container that showAd stored.
 * getStyle names the format in the event and in the log lines.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.torrivio.sdk.utils.LogUtils;

import java.util.List;

/**
 * Pangle native express source. showAd renders the loaded ad and puts the rendered view into the
 * caller's container; with bindDislike set, "not interested" removes it and reports a close.
 * The draw (CsjExpressAdLoad) and banner (NativeSourceAdLoad) express sources load through
 * loadExpressAd and share the rest.
 */
public class CsjNativeAdLoad extends AdSourceBase<CsjNativeAdLoad> {

    private TTNativeExpressAd expressAd;
    /**
     * Set by showAd before render and read by onRenderSuccess and the dislike callback.
     */
    private ViewGroup container;

    /**
     * 广告样式（统计用）
     */
    protected String getStyle() {
        return "native";
    }

    /**
     * 是否绑定"不感兴趣"（关闭）
     */
    protected boolean isBindDislike() {
        return mAdSetting != null && mAdSetting.isBindDislike();
    }

    /**
     * Overridden to swap the SDK load call; the slot and listener built in loadAd are the same for
     * every style.
     */
    protected void loadExpressAd(AdSlot adSlot, TTAdNative.NativeExpressAdListener listener) {
        adNative.loadNativeExpressAd(adSlot, listener);
    }

    @Override
    public void destroy() {
        if (expressAd != null) {
            expressAd.destroy();
            // Clearing the field makes a later showAd return without rendering.
            expressAd = null;
        }
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null) {
            return;
        }
        init(context);
    }

    @Override
    public void showAd(final Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        if (parentView == null || expressAd == null) {
            return;
        }
        // The container must be stored before render, because onRenderSuccess reads it to place
        // the view.
        container = parentView;
        if (isBindDislike()) {
            // A new dislike callback is bound on every show; it clears the container and reports a
            // close.
            expressAd.setDislikeCallback(context, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express dislike onSelected---> " + value);
                    if (container != null) {
                        container.removeAllViews();
                    }
                    logAdClose();
                    if (mOnAdEventListener != null) {
                        mOnAdEventListener.onAdClose();
                    }
                }
            });
        }
        expressAd.render();
    }

    @Override
    public void loadAd(Activity context) {
        if (!isNeedRequestAd()) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", getStyle());
        logReqStart();
        // 宽度默认铺满屏幕（dp），高度 0 为自适应
        float width = context.getResources().getDisplayMetrics().widthPixels / context.getResources().getDisplayMetrics().density;
        float height = 0;
        int imageWidth = 640;
        int imageHeight = 320;
        if (mAdSetting != null) {
            if (mAdSetting.getAdWidth() != 0) {
                width = mAdSetting.getAdWidth();
            }
            // Height is taken as set, even when it is 0, while width keeps the screen default when
            // its setting is 0.
            height = mAdSetting.getAdHeight();
            // The image size replaces 640 x 320 only when both sides are non-zero.
            if (mAdSetting.getAdImageWidth() != 0 && mAdSetting.getAdImageHeight() != 0) {
                imageWidth = mAdSetting.getAdImageWidth();
                imageHeight = mAdSetting.getAdImageHeight();
            }
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSourceBean.getPosId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(imageWidth, imageHeight)
                .setDownloadType(mAdSetting != null ? mAdSetting.getDownloadType() : 1)
                .build();
        loadExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express onError--> code: " + code + " msg: " + msg);
                logReqError(code + "," + msg);
                mBaseOnAdRequestListener.onAdLoadFail(code, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express onNativeExpressAdLoad-->");
                expressAd = ads.get(0);
                // Any failure reading request_id, such as missing extra info, a missing key or a
                // value that is not a String, is ignored, so the load still counts as successful.
                try {
                    mBaseTheoneEvent.putEnum("request_id", (String) expressAd.getMediaExtraInfo().get("request_id"));
                } catch (Exception e) {
                }
                // logReqSuccess follows the request_id step, so the event can carry it.
                logReqSuccess();
                expressAd.setExpressInteractionListener(interactionListener);
                // Ready is reported before any render, because rendering waits for showAd.
                mBaseOnAdRequestListener.onAdLoaded();
            }
        });
    }

    TTNativeExpressAd.ExpressAdInteractionListener interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
        @Override
        public void onRenderSuccess(View view, float width, float height) {
            LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express onRenderSuccess--->");
            // Without a stored container the view is not placed, but listeners still receive it.
            if (container != null) {
                container.removeAllViews();
                // The instanceof check also covers a null parent.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                container.addView(view);
            }
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onRenderSuccess(view);
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express onAdShow--->");
            logAdExposure();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onAdClicked(View view, int type) {
            LogUtils.LogD("TorriVioSDK", "csj " + getStyle() + " express onAdClicked--->");
            logAdClick();
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }
    };
}
