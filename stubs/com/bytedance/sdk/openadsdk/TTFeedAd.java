// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a self-render ad: texts, a large
// placeholder image without address, a solid logo bitmap. The app draws it; registering its views
// fires show once the container is on a window and click from the click views.
package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class TTFeedAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, TTFeedAd ad);

        void onAdShow(TTFeedAd ad);
    }

    private boolean shown;

    TTFeedAd() {
    }

    public String getTitle() {
        return "Stand-in ad";
    }

    public String getDescription() {
        return "A self-render placeholder ad";
    }

    public TTImage getIcon() {
        return new TTImage(100, 100, "");
    }

    public List<TTImage> getImageList() {
        return Collections.singletonList(new TTImage(1280, 720, ""));
    }

    /**
     * The mode and the interaction type below are fixed here, while real ads report those of the
     * ad actually served.
     */
    public int getImageMode() {
        return 3; // a large image
    }

    public int getInteractionType() {
        return 2; // a landing page in the browser
    }

    /**
     * A fixed grey block stands in for the logo bitmap that the real SDK supplies.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(38, 14, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked(v, TTFeedAd.this);
                    }
                });
            }
        }
        if (container.isAttachedToWindow()) {
            showOnce(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    showOnce(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void showOnce(AdInteractionListener listener) {
        if (!shown) {
            shown = true;
            listener.onAdShow(this);
        }
    }
}
