// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The placeholder art of the stand-in: a solid colour with one word, and a corner button.
 */
final class KsStandIn {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private KsStandIn() {
    }

    /** Solid colour with a centred word; a tap on it is a click on the ad. */
    static FrameLayout placeholder(Context context, int color, String word, View.OnClickListener onClick) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(color);
        layout.setMinimumHeight(300);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        layout.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        layout.setOnClickListener(onClick);
        return layout;
    }

    /** Adds a button with the given word to the top right corner. */
    static Button cornerButton(FrameLayout layout, String word, View.OnClickListener onClick) {
        Button button = new Button(layout.getContext());
        button.setText(word);
        button.setOnClickListener(onClick);
        layout.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    /** Runs onShown once, on the main looper right after the view is first attached to a window. */
    static void whenDisplayed(View view, final Runnable onShown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MAIN.post(onShown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** A full-screen dialog over the activity holding the view. */
    static Dialog fullScreen(Activity activity, View content) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }
}
