package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.data.entity.NativeCustomAdInfo;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.source.pangle.CsjExpressAdLoad;
import com.torrivio.sdk.source.pangle.CsjInterstitialAdLoad;
import com.torrivio.sdk.source.pangle.CsjVideoAdLoad;
import com.torrivio.sdk.source.pangle.NativeSourceAdLoad;
import com.torrivio.sdk.source.pangle.RewardVideoSource;
import com.torrivio.sdk.source.splash.SplashAd;
import com.torrivio.sdk.style.listeners.OnAdEventListener;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.torrivio.sdk.style.listeners.OnVideoAdListener;

import org.cocos2dx.javascript.constants.AdConstants;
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
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Pangle ("csj") placements of the stand-in config through the app, TorriVioService, managers, loaders and the stand-in SDK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CsjAdsTest {

    private final List<String> events = new ArrayList<>();
    private Object[] rendered;
    /** records the name of every call of every listener kind */
    private final Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{OnVideoAdListener.class,
            OnAdEventListener.class, OnSplashAdEventListener.class, OnNativeCustomAdListener.class}, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            if (method.getName().equals("onRenderView")) {
                rendered = args;
            }
            if (!method.getName().equals("onAdTick")) {
                events.add(method.getName());
            }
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

    /** runs the main looper (and its clock) until the event came (the config comes from the stand-in server) */
    private void await(String name) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(name); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue(events + " lacks " + name, events.contains(name));
    }

    /** after the show: checks the loader, clicks the ad, lets a video play out, closes it, checks the events */
    private void play(BaseStyleAd<?> ad, Class<?> loader, View view, String... expected) {
        assertTrue(loader.isInstance(ad.mAdLoadManager.getCurrentLoader()));
        view.findViewWithTag("ad").performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        view.findViewWithTag("close").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(expected), events);
        events.clear();
    }

    private View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void customSkipViewRunsTheOwnCountdownInsteadOfTheSdks() throws Exception {
        TorriVioService.splashAd("csj_splash").setCustomSkipView(new View(activity)).setSkipTime(2000)
                .showAd(activity, container, (OnSplashAdEventListener) listener);
        await("onAdShow");
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdTimeOver"), events);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, Collections.frequency(events, "onAdTimeOver"));
    }

    @Test
    public void splashTimeOutFailsOverToTheNextGroup() throws Exception {
        DSplashAd ad = TorriVioService.splashAd(AdConstants.SPLASH_ID);
        ad.setTimeOut(100).showAd(activity, container, (OnSplashAdEventListener) listener);
        await("onAdShow");
        assertTrue(ad.mAdLoadManager.getCurrentLoader() instanceof SplashAd);
        ad.destroy();
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() throws Exception {
        DRewardVideoAd ad = TorriVioService.rewardVideoAd("csj_reward");
        ad.showAd(activity, (OnVideoAdListener) listener);
        await("onAdShow");
        play(ad, RewardVideoSource.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onRewardVerify", "onAdClose");
    }

    @Test
    public void fullScreenVideoPlaysOut() throws Exception {
        DFullScreenVideoAd ad = TorriVioService.fullScreenVideoAd("csj_fullscreen");
        ad.showAd(activity, (OnVideoAdListener) listener);
        await("onAdShow");
        play(ad, CsjVideoAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose");
    }

    @Test
    public void interstitialExpressOrVideoByRenderType() throws Exception {
        DInterstitialAd express = TorriVioService.interstitialAd("csj_interstitial");
        express.showAd(activity, (OnAdEventListener) listener);
        await("onAdShow");
        play(express, CsjInterstitialAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
        DInterstitialAd video = TorriVioService.interstitialAd("csj_interstitial_video");
        video.showAd(activity, (OnAdEventListener) listener);
        await("onAdShow");
        play(video, CsjVideoAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
    }

    @Test
    public void nativeExpressTakesItsSizeAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("csj_native").setAdSize(300, 120).setBindDislike(true)
                .showAd(activity, container, (OnAdEventListener) listener);
        await("onAdShow");
        View adView = container.getChildAt(0);
        assertEquals((int) (300 * activity.getResources().getDisplayMetrics().density), adView.getLayoutParams().width);
        adView.findViewWithTag("ad").performClick();
        adView.findViewWithTag("close").performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void bannerAndDrawShowInTheirContainer() throws Exception {
        DBannerAd banner = TorriVioService.bannerAd("csj_banner");
        banner.showAd(activity, container, (OnAdEventListener) listener);
        await("onAdShow");
        play(banner, NativeSourceAdLoad.class, container, "onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose");
        assertEquals(0, container.getChildCount());
        DDrawNativeAd draw = TorriVioService.drawNativeAd("csj_draw");
        draw.showAd(activity, container, (OnAdEventListener) listener);
        await("onAdShow");
        container.getChildAt(0).findViewWithTag("ad").performClick();
        assertTrue(draw.mAdLoadManager.getCurrentLoader() instanceof CsjExpressAdLoad);
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick"), events);
    }

    @Test
    public void selfRenderFillsTheInfoAndBindsTheCustomView() throws Exception {
        FrameLayout custom = new FrameLayout(activity);
        Button action = new Button(activity);
        custom.addView(action);
        TorriVioService.customNativeAd("csj_native_custom").setCustomView(custom)
                .setClickViewList(Collections.<View>singletonList(action))
                .showAd(activity, container, (OnNativeCustomAdListener) listener);
        await("onAdShow");
        assertSame(custom, rendered[0]);
        assertSame(custom, container.getChildAt(0));
        NativeCustomAdInfo info = (NativeCustomAdInfo) rendered[1];
        assertEquals("Stand-in ad", info.getTitle());
        assertEquals(1280, info.getAdImageList().get(0).getWidth());
        assertTrue(info.getAdLogo() != null);
        action.performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onRenderView", "onAdShow", "onAdClick"), events);
    }

    @Test
    public void loadErrorFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("csj_failover");
        ad.showAd(activity, (OnAdEventListener) listener);
        await("onAdShow");
        assertEquals("csj_pos_next", ad.getAdShowInfo().getPosId());
    }
}
