/*
 * Checks that DeviceUtil.getAndroidId keeps the first Android ID it sees, both in preferences and
 * in a file. It also checks that getUdid, with only the Android ID to go on, returns that ID and
 * writes it back to preferences after they are wiped.
 */
package com.common.theone.utils.device;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.constants.SPConstants;
import com.common.theone.utils.data.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceUtilTest {

    @Test
    public void idsAreKeptInPreferencesAndFile() {
        Application app = RuntimeEnvironment.getApplication();
        TheoneSDKApplication.preInitSdk(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // The first read takes the value from Settings.Secure.
        assertEquals("a1b2c3", DeviceUtil.getAndroidId(app, false));

        // The system value is changed afterwards, yet the answer must stay the first value, served
        // from what was stored.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3", DeviceUtil.getAndroidId(app, false));
        // The same first value must be stored in preferences under MIIT_ANDID and in a file whose
        // key is MIIT_ANDID with the literal prefix used here.
        assertEquals("a1b2c3", PreferencesUtils.getString(SPConstants.MIIT_ANDID));
        assertEquals("a1b2c3", DeviceUtil.loadDataFromFile(app, "100011" + SPConstants.MIIT_ANDID));

        // the udid falls back to the Android ID (no IMEI or OAID here) and is kept as well
        assertEquals("a1b2c3", DeviceUtil.getUdid());
        // Clears the theone_common_sp preferences. getUdid must still return the same value, and
        // PreferencesUtils must hold it again afterwards.
        app.getSharedPreferences("theone_common_sp", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals("a1b2c3", DeviceUtil.getUdid());
        assertEquals("a1b2c3", PreferencesUtils.getString(SPConstants.MIIT_UDID));
    }
}
