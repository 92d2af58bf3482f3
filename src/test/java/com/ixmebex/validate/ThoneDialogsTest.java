/*
 * Robolectric tests of two dialogs shown over a plain Activity. ThoneLoadingDialog.show puts its
 * text into tv_init_hint. ThoneTipDialog.show puts its text into tv_title and dismisses itself
 * after about three seconds.
 */
package com.ixmebex.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.common.theone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThoneDialogsTest {

    @Test
    public void loadingDialogShowsItsTips() {
        // setup() yields a resumed activity, which the dialogs use as their context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThoneLoadingDialog dialog = new ThoneLoadingDialog(activity);
        dialog.show("正在加载");
        assertTrue(dialog.isShowing());
        assertEquals("正在加载", ((TextView) dialog.findViewById(R.id.tv_init_hint)).getText().toString());
    }

    @Test
    public void tipDialogShowsTipsAndClosesAfterThreeSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThoneTipDialog dialog = new ThoneTipDialog(activity);
        dialog.show("已复制");
        assertEquals("已复制", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Advancing the main looper's clock 2900 ms must leave the dialog up. Another 200 ms, 3100
        // ms in all, passes three seconds and must close it. Bracketing the delay this way catches
        // both an early dismiss and a missing one.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }
}
