// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A loaded feed ad: its view reports show when displayed, click on a tap, dislike from its button.
 */
public class KsFeedAd {
    private AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        FrameLayout view = KsStandIn.placeholder(context, Color.rgb(0, 150, 136), "AD", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAdClicked();
            }
        });
        KsStandIn.cornerButton(view, "X", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onDislikeClicked();
            }
        });
        KsStandIn.whenDisplayed(view, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdShow();
            }
        });
        return view;
    }
}
