/*
 * Shows a themed message dialog that closes itself three seconds after each show(tips). The
 * Handler is made in onCreate, which runs during the first show, so it is bound to the looper of
 * the thread showing the dialog. dismiss clears every pending callback, so a timer left from an
 * earlier show cannot close the dialog later.
 */
package com.ixmebex.validate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.theone.R;

public class ThoneTipDialog extends Dialog {
    private TextView textView;
    private Handler handler;

    public ThoneTipDialog(@NonNull Context context) {
        super(context, R.style.TheoneTipDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (handler != null) {
            // A null token removes all callbacks and messages on this handler, including any
            // auto-close still waiting.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();

        setContentView(R.layout.theone_dialog_tip);
        textView = findViewById(R.id.tv_title);


    }


    public void show(String tips) {
        super.show();
        if (textView != null && !TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }

        // 3秒后自动关闭
        if (handler != null) {
            // Each call posts its own 3000 ms timer. Showing again at 2 s without a dismiss leaves
            // the first timer, which closes the dialog at 3 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 3000);
        }


    }
}
