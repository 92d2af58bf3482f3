package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.data.entity.AdShowInfo;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.source.csjm.CsjmFullScreenAdLoad;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** GroMore ("csjm") placements of the stand-in config through TorriVioService, managers, loaders and the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjmAdsTest {

    private final List<String> events = new ArrayList<>();
    private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{OnVideoAdListener.class, OnAdEventListener.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    events.add(method.getName());
                    return null;
                }
            });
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

    private void await(String name) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(name); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(events + " lacks " + name, events.contains(name));
    }

    /** clicks the ad, lets a video play out, closes it */
    private void clickAndClose(View ad) {
        ad.findViewWithTag("ad").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ad.findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fullScreenVideoPlaysAndReportsTheWinningNetwork() throws Exception {
        DFullScreenVideoAd ad = TorriVioService.fullScreenVideoAd("csjm_fullscreen");
        ad.showAd(activity, (OnVideoAdListener) listener);
        await("onAdShow");
        assertTrue(ad.mAdLoadManager.getCurrentLoader() instanceof CsjmFullScreenAdLoad);
        AdShowInfo info = ad.getAdShowInfo();
        assertEquals("pangle", info.getGmPlatform());
        assertEquals("csjm_pos_fullscreen", info.getGmPosId());
        assertEquals("0", info.getGmPreEcpm());
        assertEquals(30, info.getProbability());
        clickAndClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose"), events);
    }

    @Test
    public void bannerShowsAndAWinnerOutsideTransmissionPlatformsGetsProbabilityZero() throws Exception {
        DBannerAd ad = TorriVioService.bannerAd("csjm_banner");
        ad.showAd(activity, container, (OnAdEventListener) listener);
        await("onAdShow");
        assertEquals("pangle", ad.getAdShowInfo().getGmPlatform());
        assertEquals(0, ad.getAdShowInfo().getProbability());
        clickAndClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void nativeExpressRendersAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("csjm_native").setBindDislike(true)
                .showAd(activity, container, (OnAdEventListener) listener);
        await("onAdShow");
        clickAndClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void interstitialWithoutAdUnitIdFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("csjm_interstitial");
        ad.showAd(activity, (OnAdEventListener) listener);
        await("onAdShow");
        assertEquals("csjm_pos_interstitial", ad.getAdShowInfo().getGmPosId());
        clickAndClose(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose"), events);
    }
}
