// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A loaded splash ad. Its view starts showing when displayed and ends after SHOW_MILLIS or at skip.
 */
public class KsSplashScreenAd {
    static final long SHOW_MILLIS = 5000;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /**
     * In this stub the view never calls onAdShowError or the download tips methods; the real SDK
     * reports show failures through onAdShowError.
     */
    public View getView(Context context, final SplashScreenAdInteractionListener listener) {
        final Runnable showEnd = new Runnable() {
            @Override
            public void run() {
                listener.onAdShowEnd();
            }
        };
        FrameLayout view = KsStandIn.placeholder(context, Color.rgb(255, 80, 0), "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        KsStandIn.cornerButton(view, "Skip", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KsStandIn.MAIN.removeCallbacks(showEnd);
                listener.onSkippedAd();
            }
        });
        KsStandIn.whenDisplayed(view, new Runnable() {
            @Override
            public void run() {
                listener.onAdShowStart();
                KsStandIn.MAIN.postDelayed(showEnd, SHOW_MILLIS);
            }
        });
        return view;
    }
}
