// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the pieces its placeholder ads share,
// the main-looper load with an error for an empty code id, a coloured block with a word and a button,
// and a full-screen placeholder video dialog that counts down, then completes.
package com.bytedance.sdk.openadsdk;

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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class StandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** A load takes this long; a splash time-out shorter than it times out. */
    static final long LOAD_MS = 200;
    static final int VIDEO_SECONDS = 2;

    /** Answers on the main looper: an error for an unusable slot, else runs loaded. */
    static void load(final AdSlot slot, final TTAdNative.CommonListener listener, final Runnable loaded) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (slot == null || TextUtils.isEmpty(slot.getCodeId())) {
                    listener.onError(1001, "code id is empty");
                } else {
                    loaded.run();
                }
            }
        }, LOAD_MS);
    }

    static Map<String, Object> extraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    /** A solid block showing word (tag "ad", clicks go to onClick) with button in its top right corner. */
    static FrameLayout block(Context context, int color, String word, View.OnClickListener onClick, Button button) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setTag("ad");
        text.setOnClickListener(onClick);
        layout.addView(text, new FrameLayout.LayoutParams(-1, -1));
        layout.addView(button, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return layout;
    }

    /** A button tagged "close" (it skips or closes). */
    static Button button(Context context, String word) {
        Button button = new Button(context);
        button.setText(word);
        button.setTag("close");
        return button;
    }

    /** What a full-screen video tells its ad. */
    interface VideoEvents {
        void shown();

        void clicked();

        void skipped();

        /** The countdown ran out. */
        void completed();

        void closed();
    }

    /** Full-screen dialog: skip during the countdown, close after it. */
    static void showVideo(Activity activity, String word, final VideoEvents events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final Button button = button(activity, "Skip " + VIDEO_SECONDS);
        final int[] left = {VIDEO_SECONDS};
        final Runnable tick = new Runnable() {
            @Override
            public void run() {
                left[0]--;
                if (left[0] > 0) {
                    button.setText("Skip " + left[0]);
                    MAIN.postDelayed(this, 1000);
                } else {
                    button.setText("Close");
                    events.completed();
                }
            }
        };
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left[0] > 0) {
                    MAIN.removeCallbacks(tick);
                    events.skipped();
                }
                dialog.dismiss();
            }
        });
        dialog.setContentView(block(activity, Color.rgb(40, 40, 120), word, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                events.clicked();
            }
        }, button));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                events.shown();
                MAIN.postDelayed(tick, 1000);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                MAIN.removeCallbacks(tick);
                events.closed();
            }
        });
        dialog.show();
    }
}
