/*
 * Base for the kw sources. init always starts the kw SDK with this source's appId, and
 * startRequest gathers the steps every subclass runs before its own load call.
 */
package com.torrivio.sdk.source.splash;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.source.BaseSourceAdLoad;

/**
 * 快手（kw）广告源基类：请求前用广告源的 appId 初始化快手 SDK
 */
public abstract class KsBaseAdLoad<T> extends BaseSourceAdLoad {

    @Override
    protected void init(Context context) {
        TorriVioSDK.initKs(context, mSourceBean.getAppId());
    }

    /**
     * 请求前的公共步骤：初始化、判断是否需要请求、记录请求事件、生成场景。
     * 返回 null 时不再请求（结果已上报或无需上报）
     */
    protected KsScene startRequest(Activity activity, String style) {
        if (activity == null) return null;
        init(activity);
        if (!isNeedRequestAd()) return null;
        mBaseTheoneEvent.putEnum("source", "kw");
        mBaseTheoneEvent.putEnum("style", style);
        logReqStart();
        // Long.parseLong throws on a non-numeric posId; for example, "12345" becomes scene id
        // 12345.
        KsScene scene = new KsScene.Builder(Long.parseLong(mSourceBean.getPosId())).build();
        // This check comes after logReqStart, so a missing load manager is reported to the request
        // listener with -1 after the start event has been logged.
        if (KsAdSDK.getLoadManager() == null) {
            mBaseOnAdRequestListener.onAdLoadFail(-1, "kw sdk not init");
            return null;
        }
        return scene;
    }
}
