// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * A loaded full-screen video: a dialog whose "video" plays for PLAY_MILLIS once displayed; Skip
 * ends it early, and after the end the button closes the page. Usable for one show.
 */
public class KsFullScreenVideoAd {
    /**
     * In this stub playback always ends after this fixed 3000 ms over a coloured placeholder,
     * whereas the real SDK plays the ad's own video, so its end comes when that video finishes.
     */
    static final long PLAY_MILLIS = 3000;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        boolean landscape = config != null && config.isShowLandscape();
        FrameLayout view = KsStandIn.placeholder(activity, Color.rgb(33, 33, 33), landscape ? "VIDEO (landscape)" : "VIDEO",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onAdClicked();
                    }
                });
        final Dialog dialog = KsStandIn.fullScreen(activity, view);
        final boolean[] ended = new boolean[1];
        final Button button = KsStandIn.cornerButton(view, "Skip", null);
        final Runnable playEnd = new Runnable() {
            @Override
            public void run() {
                ended[0] = true;
                button.setText("Close");
                if (listener != null) listener.onVideoPlayEnd();
            }
        };
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ended[0]) {
                    KsStandIn.MAIN.removeCallbacks(playEnd);
                    ended[0] = true;
                    if (listener != null) listener.onSkippedVideo();
                    button.setText("Close");
                    return;
                }
                dialog.dismiss();
                if (listener != null) listener.onPageDismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) listener.onVideoPlayStart();
                KsStandIn.MAIN.postDelayed(playEnd, PLAY_MILLIS);
            }
        });
        dialog.show();
    }
}
