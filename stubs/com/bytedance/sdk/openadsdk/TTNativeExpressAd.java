// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): an express ad (native, banner, draw,
// interstitial). Its view is a coloured placeholder of the accepted size with a word and a close
// button: render answers on the main looper, show follows the view's attaching to a window, the
// word clicks, close selects the dislike callback, or for an interstitial closes its dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.Map;

public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);
    }

    /** The interstitial's listener: also told when its dialog closes. */
    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    private final AdSlot slot;
    private final Map<String, Object> extraInfo = StandIn.extraInfo();
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private Dialog dialog;
    private boolean shown;

    TTNativeExpressAd(Context context, AdSlot slot, String word) {
        this.slot = slot;
        Button close = StandIn.button(context, "X");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                } else if (dislikeCallback != null) {
                    dislikeCallback.onSelected(0, "close", false);
                }
            }
        });
        view = StandIn.block(context, Color.rgb(30, 130, 70), word, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClicked(view, 2);
                }
            }
        }, close);
        view.setLayoutParams(new ViewGroup.LayoutParams(px(context, slot.getExpressViewAcceptedWidth(), -1),
                px(context, slot.getExpressViewAcceptedHeight(), px(context, 150, 0))));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                StandIn.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!shown && listener != null) {
                            shown = true;
                            listener.onAdShow(view, 2);
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static int px(Context context, float dp, int orElse) {
        return dp > 0 ? (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) : orElse;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * The activity is ignored and no dislike dialog is shown; the close button calls this callback
     * directly, unlike the real SDK, which lets the user pick a reason first.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    /**
     * Render always succeeds here, one looper turn later, while the real SDK can also report a
     * render failure.
     */
    public void render() {
        StandIn.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
                }
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    /** Shows the rendered view in a dialog over the activity. */
    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener instanceof AdInteractionListener) {
                    ((AdInteractionListener) listener).onAdDismiss();
                }
            }
        });
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        listener = null;
    }
}
