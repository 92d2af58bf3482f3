// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a reward video shown as a full-screen
// placeholder dialog; after its countdown the video completes and the reward is verified, skip
// before that gives no reward. It is the stand-in full-screen video that rewards when complete.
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
    private final TTFullScreenVideoAd video = new TTFullScreenVideoAd();

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return video.getMediaExtraInfo();
    }

    public void setRewardAdInteractionListener(final RewardAdInteractionListener listener) {
        // onVideoError is never called by this stub, since the placeholder cannot fail to play.
        video.setFullScreenVideoAdInteractionListener(listener == null ? null
                : new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                listener.onAdVideoBarClick();
            }

            @Override
            public void onAdClose() {
                listener.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoComplete();
                // The reward is always reported as verified, with error code 0 and the slot's
                // amount and name, and no server check; the real SDK can report a failed
                // verification.
                listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName(), 0, "");
            }

            @Override
            public void onSkippedVideo() {
                listener.onSkippedVideo();
            }
        });
    }

    public void showRewardVideoAd(Activity activity) {
        video.show(activity, "Reward video");
    }
}
