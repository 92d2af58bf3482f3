package com.torrivio.sdk.source.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.style.ad.DBannerNtAd;
import com.torrivio.sdk.style.ad.DInterstitialAd;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Kuaishou ("kw") placements of the stand-in config through TorriVioService and the D*Ad classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KwAdTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        AdApiFactory.baseUrl = StandInServer.start();
        TorriVioSDK.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /** A listener of any of the SDK's listener interfaces that records the names of its calls. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, args);
                events.add(method.getName());
                return null;
            }
        });
    }

    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(event); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(event + " in " + events, events.contains(event));
    }

    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static Button button(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = button(((ViewGroup) view).getChildAt(i));
                if (button != null) return button;
            }
        }
        return null;
    }

    private static Button dialogButton() {
        return button(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void splashRunsItsOwnCountdownFromShowToTimeOver() throws Exception {
        TorriVioService.splashAd("kw_splash").setSkipTime(3000)
                .showAd(activity, container, recorder(OnSplashAdEventListener.class));
        await("onAdShow");
        assertEquals(1, container.getChildCount());
        idle(2900);
        assertTrue(events.contains("onAdTick"));
        assertFalse(events.contains("onAdTimeOver"));
        idle(200);
        assertTrue(events.contains("onAdTimeOver"));
        container.getChildAt(0).performClick();
        assertTrue(events.contains("onAdClick"));
    }

    @Test
    public void fullScreenVideoCompletesThenCloses() throws Exception {
        TorriVioService.fullScreenVideoAd("kw_fullscreen").showAd(activity, recorder(OnVideoAdListener.class));
        await("onAdShow");
        assertFalse(events.contains("onVideoComplete"));
        idle(3100);
        assertTrue(events.contains("onVideoComplete"));
        dialogButton().performClick();
        assertEquals("onAdClose", events.get(events.size() - 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        TorriVioService.interstitialAd("kw_interstitial").showAd(activity, recorder(OnAdEventListener.class));
        await("onAdShow");
        dialogButton().performClick();
        assertEquals("onAdClose", events.get(events.size() - 1));
    }

    @Test
    public void videoInterstitialReportsShowCloseAndSkip() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("kw_interstitial_video");
        ad.setOnVideoAdListener(recorder(OnVideoAdListener.class));
        ad.showAd(activity, recorder(OnAdEventListener.class));
        await("onAdShow");
        dialogButton().performClick();
        assertTrue(events.contains("onSkippedVideo"));
        dialogButton().performClick();
        assertEquals("onAdClose", events.get(events.size() - 1));
        assertFalse(events.contains("onVideoComplete"));
    }

    @Test
    public void nativeFeedRendersIntoContainerAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("kw_native").showAd(activity, container, recorder(OnAdEventListener.class));
        await("onAdShow");
        assertTrue(events.contains("onRenderSuccess"));
        container.getChildAt(0).performClick();
        assertTrue(events.contains("onAdClick"));
        button(container).performClick();
        assertTrue(events.contains("onAdClose"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void kwBannerRefreshesAfterItsIntervalOnlyAboveFiveSeconds() throws Exception {
        DBannerNtAd banner = TorriVioService.bannerNtAd("kw_banner").setRefreshTime(5000);
        banner.showAd(activity, container, recorder(OnAdEventListener.class));
        await("onAdShow");
        idle(20000);
        assertEquals(1, Collections.frequency(events, "onAdShow"));
        banner.destroy();

        TorriVioService.bannerNtAd("kw_banner").setRefreshTime(6000)
                .showAd(activity, container, recorder(OnAdEventListener.class));
        for (int i = 0; i < 500 && Collections.frequency(events, "onAdShow") < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        idle(5900);
        assertEquals(2, Collections.frequency(events, "onAdShow"));
        idle(200);
        assertEquals(3, Collections.frequency(events, "onAdShow"));
    }
}
