/*
 * Runs waterfall ad loading for one placement. loadAd fetches the placement's sources through
 * ConfigOperation and passes them to addSourceGroups, after which sourceGroups is read as a list
 * of groups. requestNextGroup then fires every source of one group at once. Each result comes back
 * through innerRequestListener, which either records the loaded ad and tells the caller on the
 * main thread, or, once every source of the group has failed, moves on to the next group.
 * Subclasses choose a loader per platform and, in showAd, attach one of three event listeners that
 * forward events and record shows. A non-banner show can start a silent preload, and a later
 * loadAd within twenty minutes re-requests only the source whose posId matches the cached one.
 */
package com.torrivio.sdk.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.data.config.OnGetAdConfigListener;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.FailAdLoad;
import com.torrivio.sdk.source.UnSupportAdLoad;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnInnerAdRequestListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;
import com.torrivio.sdk.utils.LogUtils;
import com.torrivio.sdk.utils.SessionIdUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 广告请求管理类
 */
public abstract class AbstractAdRequester extends BaseAdManager {
    /**
     * Host activity for requests and shows. loadAd and showAd set it and destroy clears it;
     * requestNextGroup checks it, so failover stops once it is gone.
     */
    protected Activity activity;

    /**
     * Group being requested, taken from sourceGroups at groupIndex by requestNextGroup. It is
     * replaced for each new group and is not cleared when requests end.
     */
    protected LinkedList<SourceBean> currentSourceList;

    /**
     * Bound to the main looper, so the posted onAdLoaded reaches the caller on the UI thread
     * whatever thread the loader reports from.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 广告加载完成的时间
     */
    private long cacheTime = 0;

    /**
     * 缓存广告的最大有效时间
     */
    private static final long CACHE_AD_MAX_TIME = 60 * 20 * 1000L;
    /**
     * Source of the last ad that loaded, set in onAdLoaded together with cacheTime and cleared by
     * a non-banner or video show. isAdReady needs it non-null, and its posId decides which source
     * of a group is asked again.
     */
    private SourceBean cachedSourceBean;
    /**
     * True while a reload started by a show is running; only loadAd clears it. While it is set,
     * isAdReady returns false, onAdLoaded leaves currentLoader and the listener alone, and a run
     * in which every group fails tells no one.
     */
    private boolean preloading;

    /**
     * Session id shared by every source of one group. A new one is made for each group, so sources
     * in a later group carry a different id.
     */
    private String requestSession;

    /**
     * Index into sourceGroups of the group in progress. It is reset to 0 for each load or preload
     * and moves forward by one when every source of the group has failed.
     */
    protected int groupIndex;
    /**
     * Sources of the group in progress that have not answered yet. A load settles the group by
     * setting it to 0, so the failures that follow it move nothing.
     */
    private int pendingSources;
    /**
     * Wall-clock time set when loadAd receives the source list and stamped on every source of
     * every group. A preload started by a show does not reset it, so its sources carry the time of
     * the last loadAd.
     */
    private long requestTime;

    public AbstractAdRequester(String placementId) {
        super(placementId);
    }

    protected abstract void requestCsjmAd(SourceBean sourceBean);

    protected abstract void requestGdtAd(SourceBean sourceBean);

    protected abstract void requestKsAd(SourceBean sourceBean);

    protected abstract void requestCsjAd(SourceBean sourceBean);

    /**
     * An unknown platform string is still passed to loadAd like any other source, so whatever its
     * loader reports to innerRequestListener is counted against pendingSources.
     */
    private void requestUnsupported(SourceBean sourceBean) {
        LogUtils.showLogE("TorriVioSDK", " 不支持的广告平台=====> " + sourceBean.getPlatform());
        loadAd(new UnSupportAdLoad(), sourceBean);
    }

    /**
     * Stamps placementId first so the loader sees it, then maps the platform string to one
     * subclass request method. getPlatform must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private void dispatchRequest(SourceBean sourceBean) {
        LogUtils.LogD("TorriVioSDK", "requestAd---> " + sourceBean + ", groupIndex: " + groupIndex);
        sourceBean.setPlacementId(placementId);
        switch (sourceBean.getPlatform()) {
            case "gdt":
                requestGdtAd(sourceBean);
                break;
            case "csj":
                requestCsjAd(sourceBean);
                break;
            case "csjm":
                requestCsjmAd(sourceBean);
                break;
            case "kw":
                requestKsAd(sourceBean);
                break;
            default:
                requestUnsupported(sourceBean);
                break;
        }
    }

    /**
     * 已有缓存广告时，其他广告源模拟请求失败
     */
    private void simulateRequestFail(SourceBean sourceBean) {
        // Stamps placementId as dispatchRequest does, then sends the source through loadAd with a
        // FailAdLoad. The source still goes through innerRequestListener and is counted in
        // pendingSources like the one real request.
        sourceBean.setPlacementId(placementId);
        LogUtils.showLogE("TorriVioSDK", "模拟请求失败=====> " + sourceBean.getPlatform());
        loadAd(new FailAdLoad(), sourceBean);
    }

    /**
     * Called at the start of each loadAd. If adSetting or its show manager is null, nothing is
     * reset.
     */
    private void resetShowManager() {
        if (adSetting != null) {
            AdShowManager adShowManager = adSetting.getAdShowManager();
            if (adShowManager != null) {
                adShowManager.reset();
            }
        }
    }

    /**
     * True when there are no groups or groupIndex has passed the last one. With 3 groups, indices
     * 0 to 2 are live and groupIndex 3 ends the run.
     */
    private boolean isRequestEnd() {
        return sourceGroups == null || sourceGroups.isEmpty() || groupIndex > sourceGroups.size() - 1;
    }

    private void requestNextGroup() {
        // Once destroy has nulled activity, or the screen is finishing or destroyed, failover
        // stops here with no callback, not even the final failure.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Reached after the last group fails. This final failure is reported directly, not posted
        // through mainHandler; a preload fails silently.
        if (isRequestEnd()) {
            LogUtils.LogD("TorriVioSDK", "requestAd end --->  groupIndex: " + groupIndex);
            if (requestListener != null && !preloading) {
                requestListener.onAdLoadFail(-1, "所有广告请求失败");
            }
            return;
        }
        currentSourceList = sourceGroups.get(groupIndex);
        // A null or empty group reports failure at once, and unlike the end case it does so even
        // while preloading. groupIndex does not move, so later groups are not tried.
        if (currentSourceList == null || currentSourceList.isEmpty()) {
            LogUtils.showLogE("TorriVioSDK", "requestAd---> ad sourceList is empty");
            if (requestListener != null) {
                requestListener.onAdLoadFail(-1, "请求广告失败");
            }
        } else {
            LogUtils.showLogE("TorriVioSDK", "realRequestAd ========> groupIndex: " + groupIndex + " 当前分组的广告源数量: " + currentSourceList.size());
            // pendingSources is set to the full group size before any request starts, so loaders
            // that answer synchronously inside the loop still count down from the right number.
            requestSession = SessionIdUtils.generateSessionId();
            pendingSources = currentSourceList.size();
            // Read once per group into a local, so a load that lands during the loop does not
            // change which sources are asked again. Example: the group has posIds A, B and C and
            // the cached posId is B, loaded within 20 minutes. A and C go to simulateRequestFail
            // and B is requested. If B is not in the group, all three fail and the run moves to
            // the next group.
            boolean adReady = isAdReady();
            LogUtils.showLogE("TorriVioSDK", "realRequestAd ========> isAdReady: " + adReady);
            for (int i = 0; i < currentSourceList.size(); i++) {
                SourceBean sourceBean = currentSourceList.get(i);
                sourceBean.setReqadsess(requestSession);
                sourceBean.setReqAdTs(requestTime);
                // adReady implies cachedSourceBean is non-null. Only the source with the cached
                // posId is requested again; the rest go to simulateRequestFail.
                if (adReady && !cachedSourceBean.getPosId().equals(sourceBean.getPosId())) {
                    simulateRequestFail(sourceBean);
                } else {
                    dispatchRequest(sourceBean);
                }
            }
        }
    }



    /**
     * Receives results from every source loader. Listener calls on success are posted to
     * mainHandler.
     */
    OnInnerAdRequestListener innerRequestListener = new OnInnerAdRequestListener() {

        @Override
        public void onAdLoadFail(int code, String message) {
            LogUtils.showLogD("TorriVioSDK", "innerOnAdRequest onAdLoadFail ---> code: " + code + " msg: " + message + " isRequestEnd:" + isRequestEnd());
            // Only the last failure of a group with no loaded ad moves groupIndex on by one. On the
            // last group, groupIndex passes the end and requestNextGroup reports the final failure.
            if (--pendingSources != 0) {
                return;
            }
            // Example: in a group of 2 that fails twice, pendingSources goes 2, 1, 0 and
            // groupIndex goes from 0 to 1, so requestNextGroup starts group 1.
            groupIndex++;
            requestNextGroup();
        }

        @Override
        public void onAdLoaded(BaseSourceAdLoad sourceAdLoad) {
            LogUtils.showLogD("TorriVioSDK", "innerOnAdRequest onAdLoaded ---> ");
            // Each load overwrites the cache and, outside a preload, currentLoader. If two sources
            // of a group both load, the later one is kept and the caller hears onAdLoaded twice.
            cachedSourceBean = sourceAdLoad.getSourceBean();
            cacheTime = SystemClock.elapsedRealtime();
            pendingSources = 0;
            // A preloaded ad is kept only as cachedSourceBean and cacheTime, and currentLoader
            // still points at the ad just shown. The next loadAd finds it ready through isAdReady
            // and re-requests its posId.
            if (preloading) {
                LogUtils.showLogD("AdRequestListener", "innerOnAdRequest onAdLoaded ---> " + sourceAdLoad.getSourceBean().getPosId());
                return;
            }
            currentLoader = sourceAdLoad;
            // requestListener is read when the runnable runs, so a listener set by a newer loadAd
            // before then is the one called.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (requestListener != null) {
                        requestListener.onAdLoaded();
                    }
                }
            });
        }
    };


    /**
     * Twenty-minute window: an ad loaded at elapsedRealtime 1,000,000 ms counts as ready up to
     * 2,200,000 ms and not after. elapsedRealtime keeps counting through sleep and ignores
     * wall-clock changes. The log line is printed on every false outside a preload, including when
     * nothing is cached.
     */
    public boolean isAdReady() {
        if (!preloading) {
            if (SystemClock.elapsedRealtime() - cacheTime <= CACHE_AD_MAX_TIME && cachedSourceBean != null) {
                return true;
            }
            LogUtils.showLogE("TorriVioSDK", "load time more than CACHE_AD_MAX_TIME: 1200000");
        }
        return false;
    }

    /**
     * Wires the loader to adSetting and innerRequestListener before requestAd, since results come
     * back only through that listener. A null loader is skipped, so its source never answers and
     * pendingSources stays above zero.
     */
    protected void loadAd(BaseSourceAdLoad sourceAdLoad, SourceBean sourceBean) {
        if (sourceAdLoad != null) {
            sourceAdLoad.setSourceBean(sourceBean);
            sourceAdLoad.setAdSetting(adSetting);
            sourceAdLoad.setOnInnerAdRequestListener(innerRequestListener);
            sourceAdLoad.requestAd(activity);
        }
    }

    /**
     * Starts a fresh load: it clears preload mode and the group position, resets the show manager,
     * then fetches sources for placementId. A null activity returns with no callback.
     */
    @Override
    public void loadAd(Activity activity, OnAdRequestListener listener) {
        if (activity == null) {
            LogUtils.showLogE("TorriVioSDK", "requestAd activity is null");
            return;
        }
        // preloading is cleared first, so isAdReady can report a cached ad and onAdLoaded will
        // call the new listener.
        this.preloading = false;
        groupIndex = 0;
        this.requestListener = listener;
        this.activity = activity;
        resetShowManager();
        // The source list arrives through a callback that reads the fields at that time. If
        // destroy ran in between, requestNextGroup returns silently.
        ConfigOperation.getSourceList(placementId, new OnGetAdConfigListener() {
            @Override
            public void onGetAdConfig(List<SourceBean> sourceList) {
                if (sourceList == null || sourceList.isEmpty()) {
                    if (requestListener != null) {
                        requestListener.onAdLoadFail(-1, "未获取到广告源========> placementId: " + placementId);
                    }
                    return;
                }
                // If addSourceGroups leaves no group, isRequestEnd is true and the caller gets a
                // failure instead of requests.
                addSourceGroups(sourceList);
                LogUtils.showLogD("TorriVioSDK", "requestAd with group size: " + sourceGroups.size() + " mGroupAdList： " + sourceGroups);
                requestTime = System.currentTimeMillis();
                if (isRequestEnd()) {
                    LogUtils.showLogE("TorriVioSDK", "requestAd ---> end");
                    if (requestListener != null) {
                        requestListener.onAdLoadFail(-1, "请求广告失败");
                    }
                } else {
                    requestNextGroup();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Clearing activity halts any failover still running, because the next requestNextGroup
        // returns at once. Only currentLoader is destroyed; loaders kept in loaderCache are not
        // touched here.
        activity = null;
        if (currentLoader != null) {
            currentLoader.destroy();
        }
    }

    /**
     * 广告事件回调
     */
    OnAdEventListener sourceAdEventListener = new OnAdEventListener() {
        @Override
        public void onAdShowLoaded() {

        }

        @Override
        public void onAdShow() {
            // With no loaded ad there is nothing to record, so the show is not forwarded either.
            if (currentLoader == null) {
                return;
            }
            ConfigOperation.saveAdShowInfo(currentLoader.getSourceBean());
            if (adEventListener != null) {
                adEventListener.onAdShow();
            }
            SourceBean sourceBean = currentLoader.getSourceBean();
            LogUtils.showLogD("TorriVioSDK", "preLoad next ad =============> isPreload: " + sourceBean.isPreload());
            // Banners keep cachedSourceBean and start no preload, so isAdReady can stay true for
            // them after a show.
            if (TextUtils.equals(sourceBean.getStyle(), "banner")) {
                return;
            }
            // Clearing the cache stops the shown ad from counting as ready again. Without a
            // preload, the next loadAd requests every source.
            cachedSourceBean = null;
            if (sourceBean.isPreload()) {
                // preloading and groupIndex are set before requestNextGroup, which restarts from
                // group 0. The run reuses the listener and requestTime of the last loadAd.
                preloading = true;
                groupIndex = 0;
                requestNextGroup();
            }
        }

        @Override
        public void onAdShowLoadFail(int code, String message) {

        }

        @Override
        public void onAdClick() {
            if (adEventListener != null) {
                adEventListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (adEventListener != null) {
                adEventListener.onAdClose();
            }
        }

        @Override
        public void onRenderSuccess(View view) {
            if (adEventListener != null) {
                adEventListener.onRenderSuccess(view);
            }
        }

        @Override
        public void onRenderFail(int code, String msg) {
            if (adEventListener != null) {
                adEventListener.onRenderFail(code, msg);
            }
        }
    };
    /**
     * Video counterpart of sourceAdEventListener. After a show it always clears the cache and may
     * preload, with no banner exception.
     */
    OnVideoAdListener videoEventListener = new OnVideoAdListener() {
        @Override
        public void onAdShowLoaded() {

        }

        @Override
        public void onAdShow() {
            if (currentLoader != null) {
                ConfigOperation.saveAdShowInfo(currentLoader.getSourceBean());
            }
            if (videoListener != null) {
                videoListener.onAdShow();
            }
            SourceBean sourceBean = currentLoader.getSourceBean();
            LogUtils.showLogD("TorriVioSDK", "preLoad next ad =============> isPreload: " + sourceBean.isPreload());
            cachedSourceBean = null;
            if (sourceBean.isPreload()) {
                preloading = true;
                groupIndex = 0;
                requestNextGroup();
            }
        }

        @Override
        public void onAdShowLoadFail(int code, String message) {

        }

        @Override
        public void onAdClick() {
            if (videoListener != null) {
                videoListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (videoListener != null) {
                videoListener.onAdClose();
            }
        }

        @Override
        public void onVideoComplete() {
            if (videoListener != null) {
                videoListener.onVideoComplete();
            }
        }

        @Override
        public void onVideoError() {
            if (videoListener != null) {
                videoListener.onVideoError();
            }
        }

        @Override
        public void onRewardVerify() {
            if (videoListener != null) {
                videoListener.onRewardVerify();
            }
        }

        @Override
        public void onSkippedVideo() {
            if (videoListener != null) {
                videoListener.onSkippedVideo();
            }
        }
    };

    /**
     * Splash events are forwarded to splashListener and shows are recorded, but a splash show
     * neither clears cachedSourceBean nor starts a preload.
     */
    OnSplashAdEventListener splashEventListener = new OnSplashAdEventListener() {
        @Override
        public void onAdShowLoaded() {

        }

        @Override
        public void onAdShow() {
            if (currentLoader != null) {
                ConfigOperation.saveAdShowInfo(currentLoader.getSourceBean());
            }
            if (splashListener != null) {
                splashListener.onAdShow();
            }
        }

        @Override
        public void onAdShowLoadFail(int code, String message) {
            if (splashListener != null) {
                splashListener.onAdShowLoadFail(code, message);
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
            if (splashListener != null) {
                splashListener.onAdTick(millisUntilFinished);
            }
        }

        @Override
        public void onAdTimeOver() {
            if (splashListener != null) {
                splashListener.onAdTimeOver();
            }
        }

        @Override
        public void onAdClick() {
            if (splashListener != null) {
                splashListener.onAdClick();
            }
        }

        @Override
        public void onAdClose() {
            if (splashListener != null) {
                splashListener.onAdClose();
            }
        }

        @Override
        public void onZoomOut(View view) {
            if (splashListener != null) {
                splashListener.onZoomOut(view);
            }
        }

        @Override
        public void onZoomOutPlayFinish(View view) {
            if (splashListener != null) {
                splashListener.onZoomOutPlayFinish(view);
            }
        }
    };
}
