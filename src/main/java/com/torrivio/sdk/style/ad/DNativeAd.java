/*
 * Requests and shows native ads for one placement, and keeps the last rendered ad view so that a
 * repeat showAd call within 20 minutes can reattach it instead of loading again. showAd installs
 * mInnerOnAdEventListener on the load manager. That listener records the view and the time on
 * onRenderSuccess, drops the cached view on onAdShow, and forwards every event to the caller's
 * listener. A view is therefore reused only when it has rendered but has not yet reported a show.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.NativeAdRequester;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.utils.LogUtils;

public class DNativeAd extends BaseRequestAndShowAd<DNativeAd> {

    /**
     * Caller's listener from the latest showAd call; the inner listener forwards events to it, and
     * while it is null, events are dropped.
     */
    private OnAdEventListener mUserOnAdEventListener;

    /**
     * Cached render result; it is set together with mRenderedTime in onRenderSuccess and cleared
     * in onAdShow.
     */
    private View mRenderView;
    private long mRenderedTime;

    public DNativeAd(String placementId) {
        super(placementId);
        mAdLoadManager = new NativeAdRequester(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        // A null activity ends the call with only a log line; the request listener gets no
        // callback.
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", "requestAd with activity is null");
            return;
        }
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    public DNativeAd setBindDislike(boolean bindDislike) {
        mAdSetting.putBindDislike(bindDislike);
        return this;
    }

    public DNativeAd setImageAcceptedSize(int width, int height) {
        mAdSetting.putAdImageWidth(width);
        mAdSetting.putAdImageHeight(height);
        return this;
    }

    public void showAd(Activity activity, ViewGroup container, OnAdEventListener onAdEventListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setAdEventListener(mInnerOnAdEventListener);
        mUserOnAdEventListener = onAdEventListener;
        boolean renderSuccess = false;
        // The limit is 20 * 60 * 1000 = 1,200,000 ms. For example, a view rendered at 5,000,000 ms
        // and shown again at 5,900,000 ms gives 900,000, which is under the limit, so it is
        // reused. mRenderedTime starts at 0, so before any render it is the null check that
        // prevents reuse.
        if (SystemClock.elapsedRealtime() - mRenderedTime < 20 * 60 * 1000 && mRenderView != null) {
            //render时间小于20分钟，重复使用
            if (mRenderView.getParent() != null) {
                ((ViewGroup) mRenderView.getParent()).removeView(mRenderView);
            }
            // The view is detached from its old parent first because ViewGroup.addView throws
            // IllegalStateException for a child that still has a parent. Clearing the container
            // leaves the ad as its only child.
            container.removeAllViews();
            container.addView(mRenderView);
            renderSuccess = true;
        }
        if (!renderSuccess) {
            //重新拉取广告
            requestAndShowAd(activity, container);
        }
    }

    OnAdEventListener mInnerOnAdEventListener = new OnAdEventListener() {

        @Override
        public void onAdClick() {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdClose();
            }
        }

        @Override
        public void onAdShow() {
            mRenderView = null;
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShow();
            }
        }

        @Override
        public void onAdShowLoadFail(int code, String msg) {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShowLoadFail(code, msg);
            }
        }

        @Override
        public void onAdShowLoaded() {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShowLoaded();
            }
        }

        @Override
        public void onRenderFail(int code, String msg) {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onRenderFail(code, msg);
            }
        }

        @Override
        public void onRenderSuccess(View view) {
            mRenderView = view;
            // The same elapsedRealtime clock is used by the age check in showAd, so changes to the
            // wall clock do not affect the 20-minute window.
            mRenderedTime = SystemClock.elapsedRealtime();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onRenderSuccess(view);
            }
        }
    };
}
