/*
 * Loads a Pangle splash ad, places its view into a caller's container, and turns the ad's
 * lifecycle callbacks into analytics events and calls on the listeners inherited from
 * AdSourceBase. loadAd stores the loaded ad in splashAd. showAd later attaches the interaction
 * listener, binds the click-eye listener and adds the splash view to the container, in that order.
 * When mAdSetting's isNotAllowSdkCountDown is true, the SDK countdown is switched off at load, and
 * a local CountDownTimer started on show ticks and ends the ad instead. Click-eye state is shared
 * through the SplashClickEyeManager singleton, which loadAd resets and the listener updates.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ISplashClickEyeListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.source.csj.utils.SplashClickEyeManager;
import com.torrivio.sdk.utils.LogUtils;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

import java.lang.ref.SoftReference;

public class SplashSource extends AdSourceBase<SplashSource> {
    /**
     * Exists only while isNotAllowSdkCountDown is true; one timer is kept and replaced on each
     * start.
     */
    private CountDownTimer countDownTimer;

    private TTSplashAd splashAd;

    private SplashClickEyeListener clickEyeListener;
    private SplashClickEyeManager clickEyeManager;
    /**
     * The parentView of the latest showAd. bindClickEye reads it, so showAd must assign it first.
     */
    private ViewGroup container;

    /**
     * Receives the SDK's click-eye callbacks for one splash ad. It holds the activity through a
     * SoftReference, so the reference may be cleared, and it checks the activity is still there
     * before animating.
     */
    public static class SplashClickEyeListener implements ISplashClickEyeListener {
        private SoftReference<Activity> activityRef;
        private TTSplashAd splashAd;
        private View view;
        private boolean fromSplashClickEye = false;

        public SplashClickEyeListener(Activity activity, TTSplashAd ad, View view, boolean fromSplashClickEye) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = ad;
            this.view = view;
            this.fromSplashClickEye = fromSplashClickEye;
        }

        @Override
        public void onSplashClickEyeAnimationStart() {
            Log.e("TorriVioSDK", "onSplashClickEyeAnimationStart----------> mIsFromSplashClickEye: " + fromSplashClickEye);
            // Nothing animates unless the listener was built with fromSplashClickEye true.
            if (fromSplashClickEye) {
                startClickEyeAnimation();
            }
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();

            // The support flag is read only for the log; the shared static data is cleared either
            // way.
            boolean isSupport = manager.isSupportSplashClickEye();
            Log.e("TorriVioSDK", "onSplashClickEyeAnimationFinish----------> mIsFromSplashClickEye: " + fromSplashClickEye + " isSupport: " + isSupport);

            manager.clearSplashStaticData();
        }

        @Override
        public boolean isSupportSplashClickEye(boolean isSupport) {
            Log.e("TorriVioSDK", "穿山甲画龙点睛 isSupportSplashClickEye----------> isSupport: " + isSupport);
            // Records the SDK's answer on the shared manager, and returns false whatever isSupport
            // is.
            SplashClickEyeManager.getInstance().setSupportSplashClickEye(isSupport);
            return false;
        }

        private void startClickEyeAnimation() {
            // Bails out if the activity reference was cleared or the ad or view is missing.
            if (activityRef.get() != null && splashAd != null && view != null) {
                SplashClickEyeManager splashClickEyeManager = SplashClickEyeManager.getInstance();
                ViewGroup content = activityRef.get().findViewById(android.R.id.content);
                // The activity's content view is passed as both container arguments. When the
                // animation ends, the ad is told through splashClickEyeAnimationFinish.
                splashClickEyeManager.startSplashClickEyeAnimation(view, content, content, new SplashClickEyeManager.AnimationCallBack() {
                    @Override
                    public void animationStart(int animationTime) {
                        Log.e("TorriVioSDK", "startSplashClickEyeAnimation----------> animationStart: ");
                    }

                    @Override
                    public void animationEnd() {
                        Log.e("TorriVioSDK", "startSplashClickEyeAnimation----------> animationEnd: ");
                        if (splashAd != null) {
                            splashAd.splashClickEyeAnimationFinish();
                        }
                    }
                });
            }
        }
    }

    /**
     * Passed to each new listener as fromSplashClickEye; while it is false,
     * onSplashClickEyeAnimationStart runs no animation.
     */
    private boolean fromClickEye = false;

    @Override
    public void destroy() {
        cancelCountDown();
    }

    @Override
    public void requestAd(Activity context) {
        if (context == null){
            return;
        }
        init(context);
    }

    @Override
    public void showAd(Activity context, ViewGroup parentView) {
        super.showAd(context, parentView);
        // Without a parent nothing is added, and the container keeps its previous value.
        if (parentView == null) {
            return;
        }
        container = parentView;
        if (splashAd != null) {
            LogUtils.showLogD("TorriVioSDK", "showAd splashAd ================>");
            setSplashListener();
            View view = splashAd.getSplashView();
            // context must be non-null here, since bindClickEye reads its window. This runs after
            // container is set, so the listener gets the current parent.
            bindClickEye(context, splashAd, view);
            if (container != null) {
                // Clearing first leaves the splash view as the only child of the container.
                container.removeAllViews();
                //把SplashView 添加到ViewGroup中
                container.addView(view);
            }
        }
    }

    private void startCountDown(){
        // The timer exists only when the app counts down itself, which is the same condition under
        // which onSplashAdLoad switched off the SDK countdown.
        if (mAdSetting != null && mAdSetting.isNotAllowSdkCountDown()) {
            // A timer from an earlier onAdShow is cancelled so two never run at once.
            if (countDownTimer != null){
                countDownTimer.cancel();
            }
            int skipTime = mAdSetting.getSkipTime(); // 自定义倒计时时间
            // Ticks about every 100 ms with the remaining time in milliseconds. With a skip time
            // of 3000, the listener sees roughly 30 ticks counting down from about 3000, then
            // onFinish.
            countDownTimer = new CountDownTimer(skipTime, 100) {
                @Override
                public void onFinish() {
                    boolean isSupport = SplashClickEyeManager.getInstance().isSupportSplashClickEye();
                    LogUtils.LogD("TorriVioSDK", "csj loadSplashAd CountDownTimer onFinish---> isSupportSplashClickEye： " + isSupport);
                    // After cancelling the timer, finishing reports onAdTimeOver to the listener,
                    // the same call the SDK's own time-over callback makes.
                    cancelCountDown();
                    if (null != mOnSplashAdEventListener) {
                        mOnSplashAdEventListener.onAdTimeOver();
                    }

                }

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtils.showLogD("TorriVioSDK", "csj loadSplash onTick ---> " + millisUntilFinished);

                    if (null != mOnSplashAdEventListener) {
                        mOnSplashAdEventListener.onAdTick(millisUntilFinished);
                    }
                }
            }.start();
        }
    }

    private void cancelCountDown() {
        // Same condition as startCountDown, so without the setting there is no timer to cancel.
        if (mAdSetting != null && mAdSetting.isNotAllowSdkCountDown()) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    private void bindClickEye(Activity activity, TTSplashAd ad, View view) {
        if (ad == null || view == null){
            return;
        }
        // The listener gets the container, not the splash view, as the view to animate. The
        // manager gets the splash view together with the activity's decor view.
        clickEyeListener = new SplashClickEyeListener(activity, ad, container, fromClickEye);
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        clickEyeManager.setSplashInfo(ad, view,activity.getWindow().getDecorView());
    }

    private void setSplashListener(){
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd onAdClicked --->");
                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClick", theoneEvent);
                if (mOnSplashAdEventListener != null){
                    mOnSplashAdEventListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd onAdShow --->");

                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adExposure", theoneEvent);
                if (mOnSplashAdEventListener != null){
                    mOnSplashAdEventListener.onAdShow();
                }
                // The local countdown starts only once the ad is actually shown, not at load.
                startCountDown();
            }

            //跳过开屏广告，SDK返回的广告跳过的回调
            @Override
            public void onAdSkip() {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd onAdSkip --->");

                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adClose", theoneEvent);
                if (mOnSplashAdEventListener != null){
                    mOnSplashAdEventListener.onAdClose();
                }
                // A skip is sent to analytics and to the listener as a close, and it also stops
                // the local countdown.
                cancelCountDown();
            }

            //开屏广告时间到
            @Override
            public void onAdTimeOver() {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd onAdTimeOver ---> isSupport: " + clickEyeManager.isSupportSplashClickEye());
                // This is the SDK's own time-over; the local timer's onFinish reports the same
                // onAdTimeOver.
                cancelCountDown();
                if (mOnSplashAdEventListener != null){
                    mOnSplashAdEventListener.onAdTimeOver();
                }
            }
        });
    }

    @Override
    public void loadAd(Activity context) {
        if (!isNeedRequestAd()) {
            return;
        }
        // Both checks return before any analytics event is sent.
        if (adNative == null) {
            return;
        }
        mBaseTheoneEvent.putEnum("source", "pangle");
        mBaseTheoneEvent.putEnum("style", "splash");
        TheoneEvent theoneEvent = new TheoneEvent();
        theoneEvent.putAll(mBaseTheoneEvent);
        theoneEvent.putEnum("status", "request");
        TheoneclickAgent.onEvent(context, "adRequest", theoneEvent);
        // The singleton's support flag is reset before every load so a value reported for an
        // earlier splash never carries over; isSupportSplashClickEye sets it again later.
        SplashClickEyeManager.getInstance().setSupportSplashClickEye(false);
        int downLoadType = 1;

        if (mAdSetting != null) {
            downLoadType = mAdSetting.getDownloadType();
        }
        // Download type and button type both default to 1 without settings; the image size is
        // fixed at 1080 by 1920.
        int buttonType = 1;
        if (mAdSetting != null) {
            buttonType = mAdSetting.getSplashButtonType();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSourceBean.getPosId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setDownloadType(downLoadType)
                .setSplashButtonType(buttonType)
                .build();
        int adTimeout = 5000;
        // A configured timeout of 0 keeps the 5000 ms default, while a value of 3000 makes
        // loadSplashAd wait 3000 ms.
        if (mAdSetting != null && mAdSetting.getAdTimeOut() != 0) {
            adTimeout = mAdSetting.getAdTimeOut();
        }
        LogUtils.showLogE("TorriVioSDK", "csj loadSplashAd AD_TIMEOUT---> " + adTimeout +" skipTime: "+(mAdSetting != null ? mAdSetting.getSkipTime() : 0));
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd onError---> code: " + code + " msg: " + msg);
                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                theoneEvent.putEnum("status_error", code + "," + msg);
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEvent);

                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(code, msg);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // A null ad returns before analytics and before either request-listener callback,
                // so the caller hears neither success nor failure.
                if (ad == null) {
                    return;
                }
                splashAd = ad;
                // Any exception while reading request_id is dropped. On success the id goes onto
                // the shared base event, so later exposure, click and close events carry it.
                try {
                    String requestId = (String) splashAd.getMediaExtraInfo().get("request_id");
                    LogUtils.showLogE("TorriVioSDK", "onSphVsLoad---> request_id: " + requestId);

                    mBaseTheoneEvent.putEnum("request_id", requestId);
                } catch (Exception e) {
                }

                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                theoneEvent.putEnum("status", "success");
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEvent);

                // Turning off the SDK countdown here pairs with startCountDown, which then runs
                // the local timer once the ad shows.
                if (mAdSetting != null && mAdSetting.isNotAllowSdkCountDown()) {
                    splashAd.setNotAllowSdkCountdown();
                }

                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            }

            @Override
            public void onTimeout() {
                LogUtils.LogD("TorriVioSDK", "csj loadSplashAd timeout --->");
                TheoneEvent theoneEvent = new TheoneEvent();
                theoneEvent.putAll(mBaseTheoneEvent);
                // A timeout is recorded with the text "timeout" and reported to the request
                // listener as code -1.
                theoneEvent.putEnum("status_error", "timeout");
                TheoneclickAgent.onEvent(TorriVioSDK.getContext(), "adRequest", theoneEvent);

                if (mBaseOnAdRequestListener != null) {
                    mBaseOnAdRequestListener.onAdLoadFail(-1, "timeout");
                }
            }
        }, adTimeout);
    }
}
