/*
 * Starts the app the way the manifest does and follows it from the SDK start, through the splash,
 * into the game activity, with StandInServer answering the requests. Both API factories' base URLs
 * are set before getApplication() first runs; lazy application loading delays creation until then,
 * so the startup requests reach the server. waitFor polls each stage while idling the main looper.
 * The stages checked are: the switches are on, the splash fills its container, the reward
 * placement is requested, and the splash finishes into AppActivity. The last part checks that an
 * emptied splash source list also leads straight to AppActivity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.ViewGroup;

import com.common.theone.https.TheoneApiFactory;
import com.kerry.dinning.R;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.request.api.AdApiFactory;

import org.cocos2dx.javascript.constants.AdConstants;
import org.cocos2dx.javascript.utils.SwitchUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** The app as the manifest starts it, then its launcher. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

    /**
     * Polls up to 300 times, each idling 100 ms of looper time and sleeping 10 ms so other threads
     * can run, which is at most 30 s of looper time. It returns the condition's final value
     * instead of throwing, so the caller asserts it.
     */
    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return condition.call();
    }

    @Test
    public void appStartsBothSdksThenSplashShowsPreloadsAndOpensTheGame() throws Exception {
        // Set before the first getApplication() call, because with lazy loading the application
        // and its startup requests are created only then.
        AdApiFactory.baseUrl = TheoneApiFactory.baseUrl = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CocosApplication);
        // The application the SDK keeps as its context must be this very instance.
        assertSame(app, TorriVioSDK.getContext());
        // the pre-config reaches the switches
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return SwitchUtils.isShowSplash();
            }
        }));

        ActivityController<SplashAppActivity> controller = Robolectric.buildActivity(SplashAppActivity.class).setup();
        final SplashAppActivity splash = controller.get();
        final ViewGroup container = splash.findViewById(R.id.splash_container);
        // A child in splash_container means the splash ad was rendered.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return container.getChildCount() > 0;
            }
        }));
        // The splash that filled the container was served from the csj platform.
        assertEquals("csj", TorriVioService.splashAd(AdConstants.SPLASH_ID).getAdShowInfo().getPlatform());
        // on show, the preloadStart placements are requested
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TorriVioService.rewardVideoAd(AdConstants.REWORD_VIDEO_ID).getAdShowInfo() != null;
            }
        }));
        // The splash is still open after the preload, so the finishing comes later than the show.
        assertFalse(splash.isFinishing());
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        }));
        // The next started intent on the splash's shadow names AppActivity as the game screen.
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();

        // a splash that fails to load (no ad for the placement) opens the game too
        ConfigOperation.getSourceList(AdConstants.SPLASH_ID).clear();
        SplashAppActivity failed = Robolectric.buildActivity(SplashAppActivity.class).setup().get();
        // The activity is checked right after setup with no waitFor, so the failure path finishes
        // it without looper time.
        assertTrue(failed.isFinishing());
        assertEquals(AppActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());
    }
}
