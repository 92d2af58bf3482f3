/*
 * Pangle sources begin with init, which initialises CsjSdkManager with the source's appId. On
 * success it creates adNative and calls the subclass's loadAd; on failure it logs the error and
 * reports a load failure with code -1.
 */
package com.torrivio.sdk.source.pangle;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.utils.LogUtils;

/**
 * 穿山甲广告源基类：用广告源的 appId 初始化穿山甲，成功后创建 adNative 并调用 loadAd；初始化失败上报加载失败。
 */
public abstract class AdSourceBase<T> extends BaseSourceAdLoad {

    protected TTAdNative adNative;

    public abstract void loadAd(Activity context);

    @Override
    protected void init(final Context context) {
        CsjSdkManager.init(context, mSourceBean.getAppId(), new InitListener() {
            @Override
            public void success() {
                adNative = CsjSdkManager.getAdManager().createAdNative(context);
                // The context is cast to Activity, so init must be given an Activity or this
                // callback throws.
                loadAd((Activity) context);
            }

            @Override
            public void fail() {
                LogUtils.showLogE("TorriVioSDK", "csj init fail---> appId: " + mSourceBean.getAppId());
                logReqError("init fail");
                mBaseOnAdRequestListener.onAdLoadFail(-1, "csj init fail");
            }
        });
    }
}
