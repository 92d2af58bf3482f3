// Stand-in for the GDT ad SDK (com.qq.e): an express reward video, shown once as a full-screen
// placeholder that counts down, then completes and rewards.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ExpressRewardVideoAD {

    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private boolean loaded;
    private boolean shown;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAd.load(posId, new StandInAd.Loaded() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                loaded = true;
                listener.onAdLoaded();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD(Activity activity) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        StandInAd.show(activity, "Reward video", true, true, new StandInAd.Events() {
            @Override
            public void onShow() {
                listener.onShow();
                listener.onExpose();
            }

            @Override
            public void onClick() {
                listener.onClick();
            }

            @Override
            public void onComplete() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                listener.onReward(reward);
            }

            @Override
            public void onClose() {
                listener.onClose();
            }
        });
    }
}
