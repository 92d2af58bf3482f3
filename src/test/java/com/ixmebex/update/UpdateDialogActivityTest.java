/*
 * Robolectric tests of UpdateDialogActivity, launched through an Intent that carries a
 * VersionUpdateModel under "update_data". A forced update hides cancel and consumes Back. On start
 * it shows the progress bar, downloads from the server URL, writes the APK under the app's
 * external files, starts an installer intent through a content URI and finishes. An optional
 * update can be cancelled. A failed download shows a toast and keeps the activity open.
 */
package com.ixmebex.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.common.theone.R;
import com.common.theone.interfaces.common.model.VersionUpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateDialogActivityTest {

    /**
     * forced selects forced or optional mode. path is appended to the server's base URL, so an
     * unknown path makes the download fail.
     */
    private UpdateDialogActivity open(boolean forced, String path) {
        VersionUpdateModel model = new VersionUpdateModel();
        model.setMessage("修复若干问题");
        model.setForcedUpdate(forced);
        model.setUpdateUrl(StandInServer.start() + path);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateDialogActivity.class)
                .putExtra("update_data", model);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test reads them.
        return Robolectric.buildActivity(UpdateDialogActivity.class, intent).setup().get();
    }

    /**
     * Polls up to 500 times, 10 ms apart, draining the main looper each round. box[0] becomes the
     * next started activity's Intent or, if there is none yet, the latest toast text, whichever
     * appears first.
     */
    private static void idleUntil(Object[] box, UpdateDialogActivity activity) throws InterruptedException {
        for (int i = 0; i < 500 && box[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            box[0] = shadowOf(activity).getNextStartedActivity();
            if (box[0] == null) box[0] = ShadowToast.getTextOfLatestToast();
        }
    }

    @Test
    public void forcedUpdateDownloadsAndOpensInstaller() throws Exception {
        UpdateDialogActivity activity = open(true, "files/app.apk");
        assertEquals("修复若干问题", ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_cancel_update).getVisibility());
        // Back must be consumed (true), so a forced update cannot be dismissed this way.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        activity.findViewById(R.id.tv_start_update).performClick();
        FlikerProgressBar bar = activity.findViewById(R.id.download_progress);
        assertEquals(View.VISIBLE, bar.getVisibility());
        Object[] box = new Object[1];
        idleUntil(box, activity);

        // A successful download ends in a started activity rather than a toast, so box holds an
        // Intent here.
        Intent install = (Intent) box[0];
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK is handed over as a content URI under the update provider's authority, not as a
        // file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.kerry.dinning.update.provider", install.getData().getAuthority());
        // The progress bar must have reached 100 by the time the installer starts.
        assertEquals(100f, bar.getProgress(), 0f);
        // 32 * 1024 = 32768 bytes: the saved file must hold the whole response for files/app.apk.
        assertEquals(32 * 1024, new File(activity.getExternalFilesDir("apk"), "com.kerry.dinning.apk").length());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelFinishes() {
        UpdateDialogActivity activity = open(false, "files/app.apk");
        View cancel = activity.findViewById(R.id.tv_cancel_update);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Only the optional mode shows cancel, and pressing it must finish the activity.
        cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadErrorShowsToast() throws Exception {
        // missing.apk is not served, so the download fails.
        UpdateDialogActivity activity = open(false, "missing.apk");
        activity.findViewById(R.id.tv_start_update).performClick();
        Object[] box = new Object[1];
        idleUntil(box, activity);
        // Here the loop finds no started activity, so box holds the toast text: the network-error
        // message.
        assertEquals("网络异常请稍后重试", box[0]);
        assertFalse(activity.isFinishing());
    }
}
