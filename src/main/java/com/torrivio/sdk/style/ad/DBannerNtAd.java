/*
 * Express banner style that can refresh itself. showAd saves the activity and container, then puts
 * an inner listener between the manager and the caller's listener. The inner listener forwards
 * every event. When a "kw" ad shows with an interval above 5000 ms, it schedules mRefreshTask on
 * the main looper. The task reruns requestAndShowAd with the saved activity and container, so
 * refreshes continue as a chain of delayed posts. Load, render and close results and destroy
 * remove any pending refresh.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torrivio.sdk.manager.ExpressAdManager;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.utils.LogUtils;

public class DBannerNtAd extends BaseRequestAndShowAd<DBannerNtAd> {
    /**
     * Bound to the main looper, so the refresh task runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity;
    private ViewGroup mAdContainer;
    /**
     * Caller's listener; it may be null, and the inner listener still handles refresh in that
     * case.
     */
    private OnAdEventListener mUserOnAdEventListener;

    /**
     * 内部监听
     */
    OnAdEventListener mInnerOnAdEventListener = new OnAdEventListener() {
        @Override
        public void onAdShowLoaded() {
            // Load, render and close results each remove a pending refresh; only onAdShow
            // schedules one, and clicks leave it untouched.
            clearRefreshTask();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShowLoaded();
            }
        }

        @Override
        public void onAdShowLoadFail(int code, String msg) {
            clearRefreshTask();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShowLoadFail(code, msg);
            }
        }

        @Override
        public void onRenderSuccess(View view) {
            clearRefreshTask();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onRenderSuccess(view);
            }
        }

        @Override
        public void onRenderFail(int type, String msg) {
            clearRefreshTask();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onRenderFail(type, msg);
            }
        }

        @Override
        public void onAdShow() {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdShow();
            }
            // 处理刷新
            if (TextUtils.equals(mAdLoadManager.getAdPlatform(), "kw")) {
                int refreshTime = mAdSetting.getBannerInterval();
                LogUtils.showLogE("TorriVioSDK", " kw banner with update delay ======> " + refreshTime);
                // An interval of 5000 ms or less disables refresh: 5000 schedules nothing, while
                // 30000 posts the task 30 s after the show.
                if (refreshTime > 5 * 1000) {
                    mHandler.postDelayed(mRefreshTask, mAdSetting.getBannerInterval());
                }
            } else {
                // clear refresh
                clearRefreshTask();
            }
        }

        @Override
        public void onAdClick() {
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            clearRefreshTask();
            if (mUserOnAdEventListener != null) {
                mUserOnAdEventListener.onAdClose();
            }
        }
    };

    Runnable mRefreshTask = new Runnable() {
        @Override
        public void run() {
            // A finishing or destroyed activity ends the chain, since no new task is posted from
            // here.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
                LogUtils.showLogE("TorriVioSDK", "updateAdTask======> activity is destroy");
                return;
            }
            if (mAdContainer == null) {
                return;
            }
            // Reloading through the same manager fires the inner listener again, which clears the
            // task and reposts it on the next show.
            requestAndShowAd(mActivity, mAdContainer);
        }
    };

    public DBannerNtAd(String placementId) {
        super(placementId);
        mAdLoadManager = new ExpressAdManager(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    private void clearRefreshTask() {
        // Removes only pending posts of mRefreshTask, not a run already in progress.
        mHandler.removeCallbacks(mRefreshTask);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base teardown runs first, then any pending refresh is removed.
        clearRefreshTask();
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        mAdLoadManager.setAdSetting(mAdSetting);

        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    /**
     * 自定义刷新
     */
    public DBannerNtAd setRefreshTime(int milliSec) {
        mAdSetting.putBannerInterval(milliSec);
        return this;
    }

    public void showAd(Activity activity, ViewGroup adContainer, OnAdEventListener onAdEventListener) {
        this.mActivity = activity;
        this.mAdContainer = adContainer;
        // A manual show cancels any scheduled refresh before starting a new load.
        clearRefreshTask();
        mAdLoadManager.setAdSetting(mAdSetting);
        // The manager only ever gets the inner listener, so refresh handling sees every event
        // before the caller does.
        mAdLoadManager.setAdEventListener(mInnerOnAdEventListener);
        mUserOnAdEventListener = onAdEventListener;
        requestAndShowAd(activity, adContainer);
    }
}
