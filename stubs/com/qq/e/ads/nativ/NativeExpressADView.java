// Stand-in for the GDT ad SDK (com.qq.e): a native express ad view, a placeholder of the asked size
// (a picture ad, pattern 1) that exposes once when attached, clicks from its word and closes from its button.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.StandInAd;

public class NativeExpressADView extends FrameLayout {

    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    /**
     * The pattern is fixed at 1 (picture) in this stub, whereas the real SDK reports the loaded
     * ad's own pattern, such as 2 for video.
     */
    private final AdData adData = new AdData(1);
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;
    private boolean exposed;

    public NativeExpressADView(Context context, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    public AdData getBoundData() {
        return adData;
    }

    /**
     * The stored media listener is never called in this stub; the real SDK sends it video events
     * for video ads.
     */
    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void render() {
        if (!rendered) {
            rendered = true;
            float density = getResources().getDisplayMetrics().density;
            int w = adSize.getWidth() > 0 ? (int) (adSize.getWidth() * density) : adSize.getWidth();
            int h = adSize.getHeight() > 0 ? (int) (adSize.getHeight() * density) : adSize.getHeight();
            setLayoutParams(new ViewGroup.LayoutParams(w, h));
            addView(StandInAd.view(getContext(), "Native", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onADClosed(NativeExpressADView.this);
                }
            }), new LayoutParams(-1, h == -2 ? (int) (100 * density) : -1));
        }
        StandInAd.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        rendered = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && !exposed) {
            exposed = true;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onADExposure(NativeExpressADView.this);
                }
            });
        }
    }
}
