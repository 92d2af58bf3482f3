/*
 * Shared base for GroMore loaders. init runs AdSdkInitializer with the source's appId, so
 * mSourceBean must be set first. setGmShowInfo copies the winning network's platform, code
 * position and pre-ecpm into the fields BaseSourceAdLoad exposes.
 */
package com.torrivio.sdk.source.csjm;

import android.content.Context;

import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.torrivio.sdk.source.BaseSourceAdLoad;
import com.torrivio.sdk.source.mediation.AdSdkInitializer;
import com.torrivio.sdk.utils.LogUtils;

/**
 * GroMore（csjm）广告源基类：请求前用广告源的 appId 初始化 GroMore；展示时记录胜出的平台、代码位和预估 ecpm
 */
public abstract class CsjmBaseAdLoad extends BaseSourceAdLoad {

    @Override
    protected void init(Context context) {
        AdSdkInitializer.doInit(context, mSourceBean.getAppId());
    }

    protected void setGmShowInfo(GMAdEcpmInfo ecpmInfo) {
        // A null info leaves the values from any earlier show in place.
        if (ecpmInfo == null) {
            return;
        }
        mGmPlatform = ecpmInfo.getAdNetworkPlatformName();
        mGmPosId = ecpmInfo.getAdNetworkRitId();
        mGmPreEcpm = ecpmInfo.getPreEcpm();
        LogUtils.LogD("TorriVioSDK", "csjm show---> gmPlatform: " + mGmPlatform + " gmPosId: " + mGmPosId + " gmPreEcpm: " + mGmPreEcpm);
    }
}
