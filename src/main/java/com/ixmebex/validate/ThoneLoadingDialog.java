/*
 * Shows a full-screen loading dialog with its own theme that the user cannot cancel, with an
 * optional hint line. The hint view is looked up in onCreate, which the framework runs during the
 * first show, so show(tips) sets the text only after super.show(). An empty or null tips keeps
 * whatever text the view already holds.
 */
package com.ixmebex.validate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.theone.R;

public class ThoneLoadingDialog extends Dialog {
    private TextView textView;

    public ThoneLoadingDialog(@NonNull Context context) {
        super(context, R.style.TheoneLoadingDialog);
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theone_dialog_loading);
        setCancelable(false);
        textView = findViewById(R.id.tv_init_hint);
    }


    public void show(String tips) {
        super.show();
        if (textView != null && !TextUtils.isEmpty(tips)) {
            textView.setText(tips);
        }


    }
}
