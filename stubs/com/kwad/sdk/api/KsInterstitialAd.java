// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A loaded interstitial: a dialog that reports show when displayed, click on a tap, close from its
 * button.
 */
public class KsInterstitialAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        FrameLayout view = KsStandIn.placeholder(activity, Color.rgb(63, 81, 181), "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        final Dialog dialog = KsStandIn.fullScreen(activity, view);
        KsStandIn.cornerButton(view, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) listener.onAdClosed();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                if (listener != null) listener.onAdShow();
            }
        });
        dialog.show();
    }
}
