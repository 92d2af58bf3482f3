/*
 * Base for these GDT sources: before each request, init starts GDTAdSdk with the source's appId
 * and the application context rather than the caller's context.
 */
package com.torrivio.sdk.source.gdt;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 优量汇广告源基类：请求前用广告源的 appId 初始化优量汇 SDK
 */
public abstract class BaseAdSource<T> extends BaseSourceAdLoad {

    @Override
    protected void init(Context context) {
        LogUtils.LogD("TorriVioSDK", "gdt init---> appId: " + mSourceBean.getAppId());
        GDTAdSdk.init(context.getApplicationContext(), mSourceBean.getAppId());
    }
}
