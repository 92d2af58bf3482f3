/*
 * Shared base for every platform loader. The manager calls setSourceBean, setAdSetting and
 * setOnInnerAdRequestListener, then requestAd. Subclasses run init, ask isNeedRequestAd, and
 * report through mBaseOnAdRequestListener, which tracks whether an unshown ad is held and hands
 * this loader to the manager on success. showAd marks the held ad as used. Format-specific event
 * listeners are set separately, often at show time. Analytics events copy the source-level base
 * fields and add their own keys.
 */
package com.torrivio.sdk.source;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.data.config.AdSetting;
import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnInnerAdRequestListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;
import com.torrivio.sdk.utils.LogUtils;
import com.ixmebex.analytics.TheoneclickAgent;
import com.ixmebex.analytics.event.TheoneEvent;

/**
 * 广告源加载基类：一个平台一种样式一个子类。
 * 管理器设置广告源、设置和内部监听后调用 requestAd；子类加载成功或失败时通过 mBaseOnAdRequestListener 上报。
 */
public abstract class BaseSourceAdLoad {

    /**
     * Set only through setSourceBean. The subclasses shown dereference it in requestAd and init,
     * so it must be set before requestAd.
     */
    protected SourceBean mSourceBean;
    protected AdSetting mAdSetting;
    /**
     * 统计事件的公共字段，设置广告源时按广告源填入；每个事件复制一份再加自己的字段
     */
    protected TheoneEvent mBaseTheoneEvent = new TheoneEvent();

    /**
     * When null, load results from mBaseOnAdRequestListener are dropped after the held-ad flag is
     * updated.
     */
    protected OnInnerAdRequestListener mInnerAdRequestListener;
    /**
     * Format-specific event targets. Each subclass calls the one for its format and null-checks
     * it.
     */
    protected OnAdEventListener mOnAdEventListener;
    protected OnVideoAdListener mOnVideoAdListener;
    protected OnSplashAdEventListener mOnSplashAdEventListener;
    protected OnNativeCustomAdListener mOnNativeCustomAdListener;

    /**
     * GroMore 竞价胜出的平台、代码位和预估 ecpm，由 csjm 广告源填写
     */
    protected String mGmPlatform;
    /**
     * These three stay null until a csjm show fills them. Nothing in this class clears them on a
     * new load or a new source.
     */
    protected String mGmPosId;
    protected String mGmPreEcpm;

    /**
     * 持有一个已加载、未展示的广告
     */
    private boolean mHasUnShownAd;

    /**
     * Bound to the main looper, so posted results run on the main thread whichever thread called
     * requestAd.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 子类的加载结果经此交给管理器，结果里带上本广告源
     */
    protected OnAdRequestListener mBaseOnAdRequestListener = new OnAdRequestListener() {
        @Override
        public void onAdLoaded() {
            // The flag is set before forwarding, so the manager is told of a load only once the ad
            // counts as held. The next isNeedRequestAd answers from it without calling the
            // platform.
            mHasUnShownAd = true;
            if (mInnerAdRequestListener != null) {
                // Passing this loader tells the manager which source produced the ad.
                mInnerAdRequestListener.onAdLoaded(BaseSourceAdLoad.this);
            }
        }

        @Override
        public void onAdLoadFail(int code, String msg) {
            // Any failure drops the held ad. This includes the show-limit failure posted by
            // isNeedRequestAd, so a source over its limit loses a held ad too.
            mHasUnShownAd = false;
            if (mInnerAdRequestListener != null) {
                mInnerAdRequestListener.onAdLoadFail(code, msg);
            }
        }
    };

    /**
     * The implementations shown return without reporting on a null activity. Otherwise they call
     * init, then isNeedRequestAd, and only then log and load.
     */
    public abstract void requestAd(Activity activity);

    public abstract void destroy();

    /**
     * 展示后持有的广告算作已用，下次请求重新加载
     */
    public void showAd(Activity activity, ViewGroup container) {
        // Subclasses call this first, so the held ad is discarded even when their own activity
        // check then skips the actual show.
        mHasUnShownAd = false;
    }

    /**
     * 初始化平台 SDK，由各平台基类用广告源的 appId 实现
     */
    protected void init(Context context) {
    }

    /**
     * 是否需要向平台请求广告。不需要时已上报结果：
     * 超过展示限制（天、小时、间隔）的广告源上报失败；持有未展示的广告时直接上报加载成功。
     */
    protected boolean isNeedRequestAd() {
        // The limit check runs before the held-ad check, so a source over its limit reports
        // failure even while it holds a loaded ad.
        if (ConfigOperation.isAdShowNext(mSourceBean)) {
            LogUtils.showLogE("TorriVioSDK", "isNeedRequestAd---> 超过展示限制: " + mSourceBean);
            // false is returned at once, and the failure arrives on a later main-loop turn.
            post(new Runnable() {
                @Override
                public void run() {
                    mBaseOnAdRequestListener.onAdLoadFail(-1, "超过展示限制");
                }
            });
            return false;
        }
        // Reports loaded again with this same loader, so the manager shows the ad already held.
        if (mHasUnShownAd) {
            LogUtils.LogD("TorriVioSDK", "isNeedRequestAd---> 使用已加载的广告: " + mSourceBean);
            post(new Runnable() {
                @Override
                public void run() {
                    mBaseOnAdRequestListener.onAdLoaded();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 结果在主线程异步上报，与平台 SDK 的回调一样，不在管理器遍历分组时重入
     */
    protected void post(Runnable runnable) {
        // The runnable runs after the current main-thread message finishes, even when post is
        // called on the main thread.
        mMainHandler.post(runnable);
    }

    protected void logReqStart() {
        logEvent("adRequest", "status", "request");
    }

    protected void logReqSuccess() {
        logEvent("adRequest", "status", "success");
    }

    protected void logReqError(String error) {
        logEvent("adRequest", "status_error", error);
    }

    protected void logAdExposure() {
        logEvent("adExposure", null, null);
    }

    protected void logAdClick() {
        logEvent("adClick", null, null);
    }

    protected void logAdClose() {
        logEvent("adClose", null, null);
    }

    /**
     * 视频开始播放即曝光
     */
    protected void logVideoStart() {
        logAdExposure();
    }

    /**
     * 视频结束（关闭）
     */
    protected void logVideoEnd() {
        logAdClose();
    }

    /**
     * Each event copies the base fields into a new object, so keys added here never leak into
     * mBaseTheoneEvent. A null key sends only the base fields. For example, logReqError("1,x")
     * sends the base fields plus status_error=1,x.
     */
    private void logEvent(String eventId, String key, String value) {
        TheoneEvent theoneEvent = new TheoneEvent();
        theoneEvent.putAll(mBaseTheoneEvent);
        if (key != null) {
            theoneEvent.putEnum(key, value);
        }
        // The SDK-wide context is used, so logging does not depend on the activity passed to
        // requestAd.
        TheoneclickAgent.onEvent(TorriVioSDK.getContext(), eventId, theoneEvent);
    }

    public SourceBean getSourceBean() {
        return mSourceBean;
    }

    public String getAdPlatform() {
        return mSourceBean != null ? mSourceBean.getPlatform() : null;
    }

    public String getGmPlatform() {
        return mGmPlatform;
    }

    public String getGmPosId() {
        return mGmPosId;
    }

    public String getGmPreEcpm() {
        return mGmPreEcpm;
    }

    /**
     * 设置广告源，并按它重建统计公共字段
     */
    public void setSourceBean(SourceBean sourceBean) {
        mSourceBean = sourceBean;
        // A new object is built instead of clearing the old one. Keys that subclasses added for
        // the previous source, such as source and style in the csjm loaders, are dropped.
        mBaseTheoneEvent = new TheoneEvent();
        // A null source leaves the base empty, and getAdPlatform then returns null.
        if (sourceBean != null) {
            mBaseTheoneEvent.putEnum("placement_id", sourceBean.getPlacementId());
            mBaseTheoneEvent.putEnum("aggregation_id", sourceBean.getPlacementAggregationId());
            mBaseTheoneEvent.putEnum("source_id", sourceBean.getSourceId());
            mBaseTheoneEvent.putEnum("platform", sourceBean.getPlatform());
            mBaseTheoneEvent.putEnum("app_id", sourceBean.getAppId());
            mBaseTheoneEvent.putEnum("pos_id", sourceBean.getPosId());
            mBaseTheoneEvent.putEnum("group_id", sourceBean.getGroupId());
            mBaseTheoneEvent.putEnum("reqadsess", sourceBean.getReqadsess());
        }
    }

    public void setAdSetting(AdSetting adSetting) {
        mAdSetting = adSetting;
    }

    public void setOnInnerAdRequestListener(OnInnerAdRequestListener listener) {
        mInnerAdRequestListener = listener;
    }

    public void setOnAdEventListener(OnAdEventListener listener) {
        mOnAdEventListener = listener;
    }

    public void setOnVideoAdListener(OnVideoAdListener listener) {
        mOnVideoAdListener = listener;
    }

    public void setOnSplashAdEventListener(OnSplashAdEventListener listener) {
        mOnSplashAdEventListener = listener;
    }

    public void setOnNativeCustomAdListener(OnNativeCustomAdListener listener) {
        mOnNativeCustomAdListener = listener;
    }
}
