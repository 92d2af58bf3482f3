// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video shown as a full-screen
// placeholder dialog; after its countdown the video completes and the reward is verified, skip
// before that gives no reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();
    }

    private final AdSlot slot;
    private final Map<String, Object> extraInfo = StandIn.extraInfo();
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        StandIn.showVideo(activity, "Reward video", new StandIn.VideoEvents() {
            @Override
            public void shown() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void clicked() {
                if (listener != null) {
                    listener.onAdVideoBarClick();
                }
            }

            @Override
            public void skipped() {
                if (listener != null) {
                    listener.onSkippedVideo();
                }
            }

            @Override
            public void completed() {
                if (listener != null) {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
                }
            }

            @Override
            public void closed() {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
    }
}
