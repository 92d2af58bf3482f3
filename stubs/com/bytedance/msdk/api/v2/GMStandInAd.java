package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the GroMore SDK: what its ads share. A load answers on the main looper: an error
 * before init or for an empty ad unit id, else an ad. The stand-in mediates over one network,
 * Pangle's own ("pangle"), which fills at the ad unit's id with no configured price (pre-ecpm "0");
 * that is what getShowEcpm reports once the ad is shown. The ad is a placeholder: a solid colour,
 * a word, a close (or skip) button (tags "ad", "close"); a tap on it is a click.
 */
abstract class GMStandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A full-screen video completes after this countdown. */
    static final long VIDEO_MILLIS = 3000;
    /** showDialog: leave the activity's orientation as it is. */
    static final int KEEP_ORIENTATION = Integer.MIN_VALUE;

    final Context context;
    final String adUnitId;
    private GMAdEcpmInfo showEcpm;

    GMStandInAd(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** Banner and native request settings: an image size in dp (0 = match parent width / default height). */
    static class ImageSlot {
        final int width;
        final int height;

        ImageSlot(ImageSlotBuilder<?> builder) {
            width = builder.width;
            height = builder.height;
        }
    }

    static class ImageSlotBuilder<B> {
        private int width;
        private int height;

        @SuppressWarnings("unchecked")
        public B setImageAdSize(int width, int height) {
            this.width = width;
            this.height = height;
            return (B) this;
        }
    }

    interface LoadResult {
        void onResult(AdError error);
    }

    /** A video's events add onComplete and onSkip; a view or interstitial ignores them. */
    abstract static class Events {
        abstract void onShow();

        abstract void onClick();

        void onComplete() {
        }

        void onSkip() {
        }

        abstract void onClose();
    }

    /**
     * This stub makes no network request and fills every load once init and the ad unit id pass,
     * unlike the GroMore SDK, which requests ads from its networks and can fail on no fill or a
     * network error.
     */
    void load(final LoadResult result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!GMMediationAdSdk.isInitialized()) {
                    result.onResult(new AdError(40001, "GMMediationAdSdk not initialized"));
                } else if (TextUtils.isEmpty(adUnitId)) {
                    result.onResult(new AdError(40002, "adUnitId is empty"));
                } else {
                    result.onResult(null);
                }
            }
        });
    }

    /** Null until the ad is shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    void markShown() {
        showEcpm = new GMAdEcpmInfo("pangle", adUnitId, "0");
    }

    /** width/height in dp, 0 = match parent width / the default height. */
    View placeholder(int color, String word, String buttonText, int widthDp, int heightDp, final Events events,
                     View.OnClickListener onButton) {
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(color);
        layout.setTag("ad");
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                widthDp > 0 ? (int) (widthDp * density) : ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((heightDp > 0 ? heightDp : 100) * density)));
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        layout.addView(text, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button button = new Button(context);
        button.setText(buttonText);
        button.setTag("close");
        button.setOnClickListener(onButton);
        layout.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        });
        return layout;
    }

    /** A view ad: show (posted, once) when it first reaches a window, click on it, close from its button. */
    View placeholderView(int color, String word, int widthDp, int heightDp, final Events events) {
        View view = placeholder(color, word, "×", widthDp, heightDp, events, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClose();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showEcpm == null) {
                            markShown();
                            events.onShow();
                        }
                    }
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * A full-screen dialog: show when displayed; a video completes after VIDEO_MILLIS, before that
     * its button skips; the button closes it. orientation: an ActivityInfo value held while shown.
     */
    void showDialog(final Activity activity, int color, String word, final boolean video, final int orientation,
                    final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final boolean[] complete = {!video};
        final Button[] button = new Button[1];
        final int oldOrientation = activity.getRequestedOrientation();
        final Runnable countdown = new Runnable() {
            @Override
            public void run() {
                complete[0] = true;
                button[0].setText("关闭");
                events.onComplete();
            }
        };
        View content = placeholder(color, word, video ? "跳过" : "×", 0, 0, events, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MAIN.removeCallbacks(countdown);
                if (!complete[0]) {
                    events.onSkip();
                }
                dialog.dismiss();
            }
        });
        button[0] = (Button) ((ViewGroup) content).getChildAt(1);
        content.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        dialog.setContentView(content);
        dialog.setCancelable(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                markShown();
                events.onShow();
                if (video) {
                    MAIN.postDelayed(countdown, VIDEO_MILLIS);
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (orientation != KEEP_ORIENTATION) {
                    activity.setRequestedOrientation(oldOrientation);
                }
                events.onClose();
            }
        });
        if (orientation != KEEP_ORIENTATION) {
            activity.setRequestedOrientation(orientation);
        }
        dialog.show();
    }
}
