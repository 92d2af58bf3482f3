/*
 * Loads a splash ad through KsAdSDK's load manager and reports each stage to the analytics agent
 * and to the base class's listeners. requestAd sends a request event, builds a scene from the
 * source's position id, and on load stores the view the SDK renders. showAd later places that view
 * into the caller's container. Callbacks from the rendered view forward click, show, end and skip
 * to the splash event listener, and show start may begin a CountDownTimer that skip and destroy
 * cancel. Loading must finish before showAd, which returns early while no view is stored.
 */
package com.torrivio.sdk.source.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.utils.LogUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

/**
 * Splash source for the "kw" platform. It loads through KsAdSDK, keeps the rendered view until
 * showAd attaches it, and runs its own countdown once the ad starts showing when the settings
 * disallow the SDK countdown.
 */
public class SplashAd extends KsBaseAdLoad<SplashAd> {
    /**
     * View rendered by the SDK on load; it stays null until onSplashScreenAdLoad gets a non-null
     * ad, and each later successful load replaces it.
     */
    private View adView;
    /**
     * Container last passed to showAd, stored even when it is null.
     */
    private ViewGroup container;
    /**
     * Timer created by startCountDown; it stays null until the first show start with the SDK
     * countdown disallowed, and cancelling it leaves the reference in place.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void destroy() {
        // Only stops the own countdown; the ad view stays in whatever container it was added to.
        cancelCountDown();
    }

    @Override
    public void requestAd(final Activity activity) {
        // A null activity returns without any callback, so the requester's listener hears nothing.
        if (activity == null) return;
        // init is called before the isNeedRequestAd check; when that check fails the method
        // returns with no event and no listener call.
        init(activity);
        if (!isNeedRequestAd()) return;
        // These enums go into the shared base event, so every event later copied from it (request,
        // error, success, click, exposure, close) carries source kw and style splash.
        mBaseTheoneEvent.putEnum("source", "kw");
        mBaseTheoneEvent.putEnum("style", "splash");
        // Each event is a fresh TheoneEvent filled by putAll from the base event, so per-event
        // keys such as status never end up in the shared base.
        TheoneEvent theoneEventRequest = new TheoneEvent();
        theoneEventRequest.putAll(mBaseTheoneEvent);
        theoneEventRequest.putEnum("status", "request");
        TheoneclickAgent.onEvent(activity, "adRequest", theoneEventRequest);

        // The position id must be a decimal string in long range, or Long.parseLong throws
        // NumberFormatException out of requestAd after the request event has already been sent.
        KsScene scene = new KsScene.Builder(Long.parseLong(mSourceBean.getPosId())).build();
        // The scene is built and the request event sent before this check, so an uninitialised SDK
        // still yields a request event followed by onAdLoadFail with code -1.
        if (KsAdSDK.getLoadManager() == null) {
            mBaseOnAdRequestListener.onAdLoadFail(-1, "kw sdk not init");
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "kw loadSplashScreenAd onError--->code: " + code + " msg: " + msg);
                TheoneEvent theoneEventError = new TheoneEvent();
                theoneEventError.putAll(mBaseTheoneEvent);
                // The error is stored as "code,msg"; for example, code 100 with msg "timeout"
                // becomes "100,timeout", sent under the same adRequest event name as the request.
                theoneEventError.putEnum("status_error", code + "," + msg);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEventError);
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(code, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logged; the ad count does not affect the flow.
                LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad --->onRequestResult：" + adNumber);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable final KsSplashScreenAd ksSplashScreenAd) {
                LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad --->");
                // A null ad is reported as a load failure with code -1, and no success event is
                // sent.
                if (ksSplashScreenAd == null) {
                    mBaseOnAdRequestListener.onAdLoadFail(-1, "kw splash ad is null");
                    return;
                }
                TheoneEvent theoneEventSuccess = new TheoneEvent();
                theoneEventSuccess.putAll(mBaseTheoneEvent);
                theoneEventSuccess.putEnum("status", "success");
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEventSuccess);
                // getView renders the ad now and binds the interaction listener below to it; the
                // view is only stored here and is attached later by showAd.
                adView = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad onAdClicked--->");
                        TheoneEvent theoneEventClick = new TheoneEvent();
                        theoneEventClick.putAll(mBaseTheoneEvent);
                        TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", theoneEventClick);
                        if (mOnSplashAdEventListener != null) {
                            mOnSplashAdEventListener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdShowError(int code, String msg) {
                        LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad onAdShowError---> code: " + code + " msg: " + msg);
                        if (mOnSplashAdEventListener != null) {
                            // Show errors reach the splash listener through onAdShowLoadFail, the
                            // same callback used for load failures, and send no analytics event.
                            mOnSplashAdEventListener.onAdShowLoadFail(code, msg);
                        }
                    }

                    @Override
                    public void onAdShowStart() {
                        LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad onAdShowStart---> ");
                        TheoneEvent theoneEventShow = new TheoneEvent();
                        theoneEventShow.putAll(mBaseTheoneEvent);
                        TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adExposure", theoneEventShow);
                        if (mOnSplashAdEventListener != null) {
                            mOnSplashAdEventListener.onAdShow();
                        }
                        // startCountDown returns at once unless the settings disallow the SDK
                        // countdown, so exposure and onAdShow always come first.
                        startCountDown();
                    }

                    @Override
                    public void onAdShowEnd() {
                        LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad onAdShowEnd---> ");
                        if (mOnSplashAdEventListener != null) {
                            // The SDK's show end maps to onAdTimeOver; when the own countdown
                            // runs, its onFinish calls onAdTimeOver as well.
                            mOnSplashAdEventListener.onAdTimeOver();
                        }
                    }

                    @Override
                    public void onSkippedAd() {
                        LogUtils.LogD("TorriVioSDK", "kw onSplashScreenAdLoad onSkippedAd---> ");
                        TheoneEvent theoneEventClose = new TheoneEvent();
                        theoneEventClose.putAll(mBaseTheoneEvent);
                        TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", theoneEventClose);
                        if (mOnSplashAdEventListener != null) {
                            mOnSplashAdEventListener.onAdClose();
                        }
                        // Skipping stops the own countdown so no further tick or time-over follows
                        // the close.
                        cancelCountDown();
                    }

                    // The three download tips dialog callbacks are left empty.
                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogCancel() {
                    }
                });
                // onAdLoaded fires only after adView has been set, so a listener that calls showAd
                // from it finds the view ready.
                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer) {
        // The base showAd runs before the null checks, so it also receives a null container.
        super.showAd(activity, adContainer);
        container = adContainer;
        if (adContainer == null) {
            LogUtils.showLogE("TorriVioSDK", "kw showSplashAd ad container is null--->");
            return;
        }
        if (adView == null) {
            LogUtils.showLogE("TorriVioSDK", "kw showSplashAd ad mView is null--->");
            return;
        }
        // Clearing the container first leaves the splash view as its only child.
        adContainer.removeAllViews();
        container.addView(adView);
    }

    private void cancelCountDown() {
        // A null timer means no countdown was ever started, so there is nothing to cancel.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void startCountDown() {
        // The own countdown runs only when the settings disallow the SDK countdown; otherwise the
        // SDK's show end reports the time-over.
        if (mAdSetting == null || !mAdSetting.isNotAllowSdkCountDown()) {
            return;
        }
        // Any earlier timer is cancelled so that a second show start does not leave two timers
        // running.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The skip time is used as milliseconds in the future; for example, 5000 with the 100 ms
        // interval gives about 50 ticks, then onFinish.
        int skipTime = mAdSetting.getSkipTime();
        countDownTimer = new CountDownTimer(skipTime, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.showLogD("TorriVioSDK", "kw showSplashAd onTick --->" + millisUntilFinished);
                if (mOnSplashAdEventListener != null) {
                    // Each tick passes the remaining milliseconds on to the splash listener.
                    mOnSplashAdEventListener.onAdTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                LogUtils.showLogD("TorriVioSDK", "kw showSplashAd onFinish --->");
                if (mOnSplashAdEventListener != null) {
                    mOnSplashAdEventListener.onAdTimeOver();
                }
            }
        };
        countDownTimer.start();
    }
}
