// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a full-screen video shown as a
// full-screen placeholder dialog that counts down, then completes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import java.util.Map;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final Map<String, Object> extraInfo = StandIn.extraInfo();
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * This stub shows a dialog that reports completion after two seconds, whereas the Pangle SDK
     * plays the served video in its own activity.
     */
    public void showFullScreenVideoAd(Activity activity) {
        show(activity, "Full-screen video");
    }

    /** Also how the reward video shows. */
    void show(Activity activity, String word) {
        StandIn.showVideo(activity, word, new StandIn.VideoEvents() {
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
