/*
 * Loads one native express (card) ad, renders it into a container supplied by the caller, and
 * forwards its events. requestAd tags the shared base event, sends an adRequest event with status
 * "request", and asks the SDK for one ad of the size that buildAdSize returns. onADLoaded keeps
 * the returned view and notifies the request listener. showAd then stores the container and calls
 * render, and onRenderSuccess attaches the view to the container, wrapped in a MarqueeLayout when
 * the settings turn that on. The container and view fields are shared between showAd and the
 * listener, so showAd must follow a successful load for anything to appear. Request outcomes are
 * recorded as adRequest events carrying either a status or a status_error tag.
 */
package com.torrivio.sdk.source.gdt;

import android.app.Activity;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.widget.MarqueeLayout;
import com.torrivio.sdk.utils.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

import java.util.List;

public class GdtNativeExpressSource extends BaseAdSource<GdtNativeExpressSource> {

    /**
     * Set by showAd just before render is called, and read by onRenderSuccess to attach the view.
     */
    private ViewGroup container;
    private NativeExpressAD nativeExpressAd;
    /**
     * The view from the most recent load; both render and destroy act on this field.
     */
    private NativeExpressADView nativeView;

    @Override
    public void destroy() {
        if (nativeView != null) {
            nativeView.destroy();
        }
    }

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
        mBaseTheoneEvent.putEnum("style", "card");

        // A copy of the base event, so the "request" status tag does not leak into later events
        // built from the shared base.
        TheoneEvent reqEvent = new TheoneEvent();
        reqEvent.putAll(mBaseTheoneEvent);
        reqEvent.putEnum("status", "request");
        // This event uses the activity as its context, while the callbacks below use
        // TorriVioSDK.getContext().
        TheoneclickAgent.onEvent(activity, "adRequest", reqEvent);

        nativeExpressAd = new NativeExpressAD(activity.getApplication(), buildAdSize(), mSourceBean.getPosId(), nativeListener);
        // Requests exactly one ad, which is why onADLoaded reads only the first entry of the list.
        nativeExpressAd.loadAD(1);
    }

    @Override
    public void showAd(Activity activity, ViewGroup container) {
        super.showAd(activity, container);
        // With no container there is nowhere to place the rendered view, so the method stops
        // before rendering.
        if (container == null) {
            return;
        }
        this.container = container;
        if (nativeView != null) {
            // The outcome of render comes back through onRenderSuccess or onRenderFail in
            // nativeListener.
            nativeView.render();
        }
    }

    /**
     * Each dimension keeps its default when mAdSetting is null or the configured value is 0, and
     * otherwise takes the value cast to int. For example, a width of 0 and a height of 250 give
     * ADSize(-1, 250).
     */
    public ADSize buildAdSize() {
        // -1 and -2 are used when no size is configured
        int width = -1;
        int height = -2;
        if (mAdSetting != null) {
            if (mAdSetting.getAdWidth() != 0) {
                width = (int) mAdSetting.getAdWidth();
            }
            if (mAdSetting.getAdHeight() != 0) {
                height = (int) mAdSetting.getAdHeight();
            }
        }
        return new ADSize(width, height);
    }

    NativeExpressAD.NativeExpressADListener nativeListener = new NativeExpressAD.NativeExpressADListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> adList) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADLoaded---> ");
            TheoneEvent reqEvent = new TheoneEvent();
            reqEvent.putAll(mBaseTheoneEvent);
            reqEvent.putEnum("status", "success");
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", reqEvent);
            // Keeps the first view of the list, and a later load overwrites the field.
            nativeView = adList.get(0);
            // Only pattern type 2 gets mediaListener attached; for other types the video callbacks
            // are not wired.
            if (nativeView.getBoundData().getAdPatternType() == 2) {
                nativeView.setMediaListener(mediaListener);
            }
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoaded();
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onRenderSuccess--->");
            if (container != null) {
                // Clears anything the container already holds, such as an earlier render, so the
                // container ends up with a single ad.
                container.removeAllViews();
                // A view rendered again still has its earlier parent, and addView throws on it.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // With no settings object, the marquee is off.
                boolean isMarquee = mAdSetting == null ? false : mAdSetting.getNativeMarquee();
                if (isMarquee) {
                    // In marquee mode the wrapper starts scrolling and is then added to the
                    // container in place of the bare ad view.
                    MarqueeLayout marqueeLayout = new MarqueeLayout(container.getContext());
                    marqueeLayout.addView(adView);
                    marqueeLayout.startMarquee();
                    container.addView(marqueeLayout);
                } else {
                    container.addView(adView);
                }
            }
            // The listener hears of the render once the view has been placed.
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onRenderSuccess(adView);
            }
        }

        @Override
        public void onRenderFail(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onRenderFail--->");
            if (mOnAdEventListener != null) {
                // This callback gives no error code, so -1 and a fixed message are passed on
                // instead.
                mOnAdEventListener.onRenderFail(-1,"gdt native onRenderFail");
            }
        }

        @Override
        public void onADExposure(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADExposure--->");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            // Both the exposure analytics event and onAdShow come from onADExposure, since this
            // format has no separate show callback.
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adExposure", event);
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADClicked--->");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", event);
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onADClosed(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADClosed--->");
            TheoneEvent event = new TheoneEvent();
            event.putAll(mBaseTheoneEvent);
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", event);
            if (mOnAdEventListener != null) {
                mOnAdEventListener.onAdClose();
            }
        }

        @Override
        public void onADLeftApplication(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADLeftApplication--->");
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onNoAD---> " + " errorCode: " + adError.getErrorCode() + " errorMsg: " + adError.getErrorMsg());
            TheoneEvent reqEvent = new TheoneEvent();
            reqEvent.putAll(mBaseTheoneEvent);
            // A failure is tagged status_error with "code,msg" in place of a status value, so it
            // can be told apart from the request and success events.
            reqEvent.putEnum("status_error", adError.getErrorCode() + "," + adError.getErrorMsg());
            TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", reqEvent);
            if (mBaseOnAdRequestListener != null) {
                mBaseOnAdRequestListener.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
            }
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADOpenOverlay--->");
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView adView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onADCloseOverlay--->");
        }
    };

    /**
     * Attached only in onADLoaded to views of pattern type 2; each callback only writes a debug
     * log and nothing is forwarded.
     */
    NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoInit--->");
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoLoading--->");
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoReady--->");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoStart--->");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoPause--->");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoComplete--->");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoError--->");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoPageOpen--->");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoPageClose--->");
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
            LogUtils.LogD("TorriVioSDK", "gdt NativeExpressAD onVideoCached--->");
        }
    };
}
