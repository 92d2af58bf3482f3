/*
 * Requests and shows reward video ads for one placement, with an optional landscape flag kept in
 * mAdSetting and pushed to the load manager on each request or show.
 */
package com.torrivio.sdk.style.ad;

import android.app.Activity;

import com.torrivio.sdk.manager.RewardVideoAdLoadManager;
import com.torrivio.sdk.manager.show.AdShowManager;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

public class DRewardVideoAd extends BaseRequestAndShowAd<DRewardVideoAd> {

    public DRewardVideoAd(String placementId) {
        super(placementId);
        mAdLoadManager = new RewardVideoAdLoadManager(mPlacementId);
        mAdSetting.putAdShowManager(new AdShowManager());
    }

    @Override
    public void requestAd(Activity activity, OnAdRequestListener onAdRequestListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.loadAd(activity, onAdRequestListener);
    }

    /**
     * Takes effect only on the next requestAd or showAd, because those calls copy mAdSetting to
     * the manager.
     */
    public DRewardVideoAd setLandScape(boolean landScape) {
        mAdSetting.putShowLandscape(landScape);
        return this;
    }

    /**
     * Video events go to the listener set on the manager here, and the inherited requestAndShowAd
     * is called with no container.
     */
    public void showAd(Activity activity, OnVideoAdListener onVideoAdListener) {
        mAdLoadManager.setAdSetting(mAdSetting);
        mAdLoadManager.setVideoAdListener(onVideoAdListener);
        requestAndShowAd(activity, null);
    }



}
