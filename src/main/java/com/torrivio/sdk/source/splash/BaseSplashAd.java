package com.torrivio.sdk.source.splash;

import android.content.Context;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.source.BaseSourceAdLoad;

/**
 * 快手（kw）广告源基类：请求前用广告源的 appId 初始化快手 SDK
 */
public abstract class BaseSplashAd<T> extends BaseSourceAdLoad {

    @Override
    protected void init(Context context) {
        TorriVioSDK.initKs(context, mSourceBean.getAppId());
    }
}
