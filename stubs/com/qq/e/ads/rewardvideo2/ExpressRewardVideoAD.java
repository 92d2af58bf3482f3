// Stand-in for the GDT ad SDK (com.qq.e): an express reward video, shown once as a full-screen
// placeholder that counts down, then completes and rewards: the stand-in reward video with its
// events under the express names.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class ExpressRewardVideoAD {

    private final RewardVideoAD ad;

    public ExpressRewardVideoAD(Context context, String posId, final ExpressRewardVideoAdListener listener) {
        // Through the wrapped RewardVideoAD, onVideoCached arrives right after onAdLoaded with
        // nothing downloaded; the real SDK reports it once the video is cached.
        ad = new RewardVideoAD(context, posId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                listener.onAdLoaded();
            }

            @Override
            public void onVideoCached() {
                listener.onVideoCached();
            }

            @Override
            public void onADShow() {
                listener.onShow();
            }

            @Override
            public void onADExpose() {
                listener.onExpose();
            }

            @Override
            public void onReward(Map<String, Object> map) {
                listener.onReward(map);
            }

            @Override
            public void onADClick() {
                listener.onClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
            }

            @Override
            public void onADClose() {
                listener.onClose();
            }

            @Override
            public void onError(AdError adError) {
                listener.onError(adError);
            }
        });
    }

    public void loadAD() {
        ad.loadAD();
    }

    public boolean hasShown() {
        return ad.hasShown();
    }

    public void showAD(Activity activity) {
        ad.showAD(activity);
    }
}
