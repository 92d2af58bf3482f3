package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.source.gdt.GdtExpressRewardVideoSource;
import com.torrivio.sdk.source.gdt.GdtFullScreenAdLoad;
import com.torrivio.sdk.source.gdt.GdtFullScreenVideoAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialSource;
import com.torrivio.sdk.source.gdt.GdtRewardVideoSource;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;
import com.torrivio.sdk.widget.MarqueeLayout;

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

/** GDT placements of the stand-in config through TorriVioService, the managers, the loaders and the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GdtAdsTest {

    private final List<String> events = new ArrayList<>();
    /** records the name of every call, as a video and as an ad event listener */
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
    private final OnVideoAdListener video = (OnVideoAdListener) listener;
    private final OnAdEventListener event = (OnAdEventListener) listener;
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

    /** runs the main looper until the event came (the config comes from the stand-in server) */
    private void await(String name) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(name); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertTrue(events + " lacks " + name, events.contains(name));
    }

    /** waits for the show, clicks the ad, lets a video play out, closes it */
    private void play(BaseStyleAd<?> ad, Class<?> loader, String... expected) throws Exception {
        await("onAdShow");
        assertTrue(loader.isInstance(ad.mAdLoadManager.getCurrentLoader()));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewWithTag("ad").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        dialog.findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    @Test
    public void rewardVideoPlainAndExpressByRenderType() throws Exception {
        String[] expected = {"onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onRewardVerify", "onAdClose"};
        DRewardVideoAd plain = TorriVioService.rewardVideoAd("gdt_reward");
        plain.showAd(activity, video);
        play(plain, GdtRewardVideoSource.class, expected);
        DRewardVideoAd express = TorriVioService.rewardVideoAd("gdt_reward_express");
        express.showAd(activity, video);
        play(express, GdtExpressRewardVideoSource.class, expected);
    }

    @Test
    public void interstitialBothKindsByRenderType() throws Exception {
        DInterstitialAd plain = TorriVioService.interstitialAd("gdt_interstitial");
        plain.showAd(activity, event);
        play(plain, GdtInterstitialAdLoad.class, "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
        DInterstitialAd express = TorriVioService.interstitialAd("gdt_interstitial_express");
        express.showAd(activity, event);
        play(express, GdtInterstitialSource.class, "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
    }

    @Test
    public void fullScreenVideoBothKindsByRenderType() throws Exception {
        String[] expected = {"onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose"};
        DFullScreenVideoAd plain = TorriVioService.fullScreenVideoAd("gdt_fullscreen");
        plain.showAd(activity, video);
        play(plain, GdtFullScreenAdLoad.class, expected);
        DFullScreenVideoAd express = TorriVioService.fullScreenVideoAd("gdt_fullscreen_express");
        express.showAd(activity, video);
        play(express, GdtFullScreenVideoAdLoad.class, expected);
    }

    @Test
    public void nativeExpressTakesItsSizeAndScrollsInAMarquee() throws Exception {
        TorriVioService.nativeAd("gdt_native").setAdSize(300, 120).setMarquee(true).showAd(activity, container, event);
        await("onAdShow");
        View adView = ((MarqueeLayout) container.getChildAt(0)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), adView.getLayoutParams().width);
        assertEquals((int) (120 * density), adView.getLayoutParams().height);
        float x = adView.getTranslationX();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNotEquals(x, adView.getTranslationX(), 1f);
        adView.findViewWithTag("ad").performClick();
        adView.findViewWithTag("close").performClick();
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void bannerShowsInItsContainer() throws Exception {
        TorriVioService.bannerAd("gdt_banner").showAd(activity, container, event);
        await("onAdShow");
        View banner = container.getChildAt(0);
        banner.findViewWithTag("ad").performClick();
        banner.findViewWithTag("close").performClick();
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void gdtErrorFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("gdt_failover");
        ad.showAd(activity, event);
        await("onAdShow");
        assertEquals("gdt_pos_next", ad.getAdShowInfo().getPosId());
    }
}
