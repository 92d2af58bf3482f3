// Stand-in for the GDT ad SDK (com.qq.e): a banner view; once loaded it holds a placeholder strip that
// exposes once when attached, clicks from its word and closes from its button.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // The real SDK requests a banner from its ad server; this stub answers only from the app
        // id and posId and always builds the same placeholder strip.
        StandInAd.load(posId, new StandInAd.Loaded() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                removeAllViews();
                exposed = false;
                addView(StandInAd.view(getContext(), "Banner", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                }, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClosed();
                    }
                }), new LayoutParams(-1, (int) (60 * getResources().getDisplayMetrics().density)));
                listener.onADReceive();
                exposeIfShown();
            }
        });
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeIfShown();
    }

    private void exposeIfShown() {
        if (getChildCount() > 0 && !exposed && isAttachedToWindow()) {
            exposed = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure();
                }
            });
        }
    }
}
