// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a splash ad whose view is a coloured
// placeholder with a skip button. Shown when attached to a window, it counts down 5 s and then times
// over, unless the app turned the SDK countdown off.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import java.util.Map;

public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private static final int SECONDS = 5;

    private final Context context;
    private final Map<String, Object> extraInfo = StandIn.extraInfo();
    private AdInteractionListener listener;
    private ISplashClickEyeListener clickEyeListener;
    private boolean sdkCountdown = true;
    private View view;
    private Button skip;
    private int left = SECONDS;
    private boolean shown;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                skip.setText("Skip " + left);
                StandIn.MAIN.postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context) {
        this.context = context;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(ISplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public void splashClickEyeAnimationFinish() {
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeAnimationFinish();
        }
    }

    public View getSplashView() {
        if (view != null) {
            return view;
        }
        skip = StandIn.button(context, sdkCountdown ? "Skip " + SECONDS : "Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandIn.MAIN.removeCallbacks(tick);
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        });
        view = StandIn.block(context, Color.rgb(200, 80, 40), "Splash ad", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The type is fixed at 1 in this stub, while the Pangle SDK passes the clicked
                    // ad's interaction type.
                    listener.onAdClicked(view, 1);
                }
            }
        }, skip);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                if (clickEyeListener != null) {
                    // This stub always reports no click-eye support, whereas the Pangle SDK
                    // reports whether the served splash supports it.
                    clickEyeListener.isSupportSplashClickEye(false);
                }
                if (listener != null) {
                    listener.onAdShow(view, 1);
                }
                if (sdkCountdown) {
                    StandIn.MAIN.postDelayed(tick, 1000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                StandIn.MAIN.removeCallbacks(tick);
            }
        });
        return view;
    }
}
