// Stand-in for the GDT ad SDK (com.qq.e): what the stand-in ads share (not a class of the real SDK):
// the asynchronous load answer, the placeholder ad view, the dialog that shows an ad, an ad's Slot.
package com.qq.e.comm.util;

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

import com.qq.e.comm.managers.GDTAdSdk;

public class StandInAd {

    public interface Loaded {
        /** error is null when an ad was loaded */
        void onResult(AdError error);
    }

    public interface Events {
        void onShow();

        void onClick();

        /** the countdown of a video ad is over */
        void onComplete();

        void onClose();
    }

    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** seconds a video ad plays */
    public static final int VIDEO_SECONDS = 3;

    /** Answers on the main looper: an error without an SDK init or with a blank position id, else an ad. */
    public static void load(final String posId, final Loaded loaded) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(GDTAdSdk.getAppId())) {
                    loaded.onResult(new AdError(2003, "SDK not initialized"));
                } else if (posId == null || posId.trim().isEmpty()) {
                    loaded.onResult(new AdError(4001, "invalid posId"));
                } else {
                    loaded.onResult(null);
                }
            }
        });
    }

    /** A solid colour with a word (tag "ad", clicks) and a close button (tag "close"). */
    public static FrameLayout view(Context context, String word, View.OnClickListener onClick, View.OnClickListener onClose) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.rgb(60, 120, 200));
        TextView text = new TextView(context);
        text.setText(word);
        text.setTag("ad");
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setOnClickListener(onClick);
        layout.addView(text, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(context);
        close.setText("X");
        close.setTag("close");
        close.setOnClickListener(onClose);
        layout.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return layout;
    }

    /**
     * Shows the ad in a dialog, full screen or 300 dp square. onShow when shown, onClick from the word,
     * onClose when the close button, back or destroy dismisses it; full screen is a video that counts
     * down and then completes.
     */
    public static Dialog show(Activity activity, final String word, final boolean fullScreen, final Events events) {
        final Dialog dialog = new Dialog(activity, fullScreen ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : 0);
        FrameLayout view = view(activity, word, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.onClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView text = view.findViewWithTag("ad");
        final Runnable countdown = new Runnable() {
            int left = VIDEO_SECONDS;

            @Override
            public void run() {
                if (left > 0) {
                    text.setText(word + " " + left--);
                    MAIN.postDelayed(this, 1000);
                } else {
                    text.setText(word);
                    events.onComplete();
                }
            }
        };
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                events.onShow();
                if (fullScreen) {
                    countdown.run();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                MAIN.removeCallbacks(countdown);
                events.onClose();
            }
        });
        int side = fullScreen ? -1 : (int) (300 * activity.getResources().getDisplayMetrics().density);
        dialog.setContentView(view, new ViewGroup.LayoutParams(side, side));
        dialog.show();
        return dialog;
    }

    /** An ad: load answers onLoaded or onError; a loaded ad shows once. */
    public abstract static class Slot implements Events {
        private final String posId;
        private boolean loaded;
        private boolean shown;
        private Dialog dialog;

        protected Slot(String posId) {
            this.posId = posId;
        }

        protected abstract void onLoaded(boolean video);

        protected abstract void onError(AdError error);

        public void load(final boolean video) {
            StandInAd.load(posId, new Loaded() {
                @Override
                public void onResult(AdError error) {
                    if (error != null) {
                        onError(error);
                        return;
                    }
                    loaded = true;
                    onLoaded(video);
                }
            });
        }

        public boolean shown() {
            return shown;
        }

        public void show(Activity activity, String word, boolean fullScreen) {
            if (!loaded) {
                return;
            }
            loaded = false;
            shown = true;
            dialog = StandInAd.show(activity, word, fullScreen, this);
        }

        public void destroy() {
            loaded = false;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
