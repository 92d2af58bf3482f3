// Stand-in for the GDT ad SDK (com.qq.e): a reward video, shown once as a full-screen placeholder that
// counts down, then completes and rewards.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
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
                listener.onADLoad();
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
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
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
                listener.onADClose();
            }
        });
    }
}
