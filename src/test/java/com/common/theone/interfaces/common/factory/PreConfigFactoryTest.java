/*
 * Robolectric tests of PreConfigFactory.requestData. Against the server whose URL
 * StandInServer.start returns, the request must report success, turn on the SwitchUtils switches
 * and fill the values BaseRequestParams exposes. Against a port where nothing listens, it must
 * report error and leave the splash switch off. setUp re-initialises the SDK and clears AdConfigs
 * before each test, so every test starts with the splash switch off.
 */
package com.common.theone.interfaces.common.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.common.theone.base.TheoneSDKApplication;
import com.common.theone.https.TheoneApiFactory;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.torrivio.sdk.net.entity.BaseRequestParams;

import org.cocos2dx.javascript.utils.SwitchUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreConfigFactoryTest {

    /**
     * One-slot holder written from the anonymous callback, which can only write through a final
     * reference. It stays null until one of the two callbacks has run.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() {
        TheoneSDKApplication.preInitSdk(RuntimeEnvironment.getApplication());
        // Clearing the stored ad configs makes isShowSplash start out false. The first assertion
        // of the success test and the last assertion of the error test both rely on this.
        AdConfigs.getInstance().setAdConfigs(null);
    }

    private void request() throws InterruptedException {
        PreConfigFactory.getInstance().requestData(new FactoryCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        });
        // Polls up to 500 times, 10 ms apart (about 5 s in all), draining the main looper each
        // round so that work posted to the main thread runs. It stops as soon as either callback
        // has set result.
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void preConfigReachesSwitchesAndRequestParams() throws Exception {
        // The API factory is pointed at the server before the request. The splash switch must
        // still be off at this point.
        TheoneApiFactory.baseUrl = StandInServer.start();
        assertFalse(SwitchUtils.isShowSplash());
        request();
        assertEquals("success", result[0]);
        assertTrue(SwitchUtils.isShowSplash());
        assertTrue(SwitchUtils.isShowReward());
        // Created after the successful response; the assertions below require it to carry the
        // values the pre-config delivered.
        BaseRequestParams params = new BaseRequestParams();
        assertEquals(3, params.getEffUserGroup());
        assertEquals(2, params.getEffLaunchUser());
        assertEquals("100011", params.getVestId());
        assertEquals("1.0.0", params.getVersion());
    }

    @Test
    public void serverDownReportsError() throws Exception {
        // Binding port 0 lets the OS pick a free port. Closing the socket right after leaves a
        // port where connections are refused, so the request must end in onError.
        ServerSocket socket = new ServerSocket(0);
        TheoneApiFactory.baseUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        request();
        assertEquals("error", result[0]);
        // A failed request must not turn the splash switch on.
        assertFalse(SwitchUtils.isShowSplash());
    }
}
