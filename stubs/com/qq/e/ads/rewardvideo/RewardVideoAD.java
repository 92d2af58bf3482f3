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

    private final StandInAd.Slot slot;

    public RewardVideoAD(Context context, String posId, final RewardVideoADListener listener) {
        slot = new StandInAd.Slot(posId) {
            @Override
            protected void onLoaded(boolean video) {
                // onVideoCached follows onADLoad at once here, as nothing is downloaded; the real
                // SDK reports it after the video file is cached.
                listener.onADLoad();
                listener.onVideoCached();
            }

            @Override
            protected void onError(AdError error) {
                listener.onError(error);
            }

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
        };
    }

    public void loadAD() {
        slot.load(true);
    }

    public boolean hasShown() {
        return slot.shown();
    }

    public void showAD(Activity activity) {
        if (!slot.shown()) {
            slot.show(activity, "Reward video", true);
        }
    }
}
