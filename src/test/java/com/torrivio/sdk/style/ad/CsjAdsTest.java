/*
 * Drives each csj placement from TorriVioService through its loader to the view or dialog it
 * shows, then checks the ordered listener events that come back. Each test gets an ad by placement
 * id and shows it with the activity, container and listener fields it inherits. It waits for
 * onAdShow, then clicks, closes or idles the main looper and compares the events list. Which code
 * path served a show is told by the class of mAdLoadManager.getCurrentLoader(). The rendered field
 * is shared between record() and the self-render test, which reads the view and info that
 * onRenderView was handed.
 */
package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.data.entity.NativeCustomAdInfo;
import com.torrivio.sdk.source.pangle.CsjExpressAdLoad;
import com.torrivio.sdk.source.pangle.CsjInterstitialAdLoad;
import com.torrivio.sdk.source.pangle.CsjVideoAdLoad;
import com.torrivio.sdk.source.pangle.NativeSourceAdLoad;
import com.torrivio.sdk.source.pangle.RewardVideoSource;
import com.torrivio.sdk.source.splash.SplashAd;
import com.torrivio.sdk.style.listeners.OnNativeCustomAdListener;

import org.cocos2dx.javascript.constants.AdConstants;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Pangle ("csj") placements of the stand-in config through the app, TorriVioService, managers, loaders and the stand-in SDK. */
public class CsjAdsTest extends AdTestBase {

    /**
     * Arguments of the latest onRenderView call, null until one arrives; the self-render test
     * reads index 0 as the bound view and index 1 as the NativeCustomAdInfo.
     */
    private Object[] rendered;

    {
        clockStep = 10; // the waits here run the looper and its clock
    }

    /** keeps what onRenderView rendered; leaves the ticks out */
    @Override
    protected String record(String name, Object[] args) {
        if (name.equals("onRenderView")) {
            rendered = args;
        }
        return name.equals("onAdTick") ? null : name;
    }

    @Test
    public void customSkipViewRunsTheOwnCountdownInsteadOfTheSdks() throws Exception {
        // With a custom skip view and a skip time of 2000, this code runs the countdown itself
        // rather than the SDK.
        TorriVioService.splashAd("csj_splash").setCustomSkipView(new View(activity)).setSkipTime(2000)
                .showAd(activity, container, splash);
        await("onAdShow");
        // 2100 ms of looper time passes the 2000 mark, so onAdTimeOver must already follow
        // onAdShow.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdTimeOver"), events);
        // Five more seconds of idling must not fire the time-over again, so the countdown stops
        // after its first expiry.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, Collections.frequency(events, "onAdTimeOver"));
    }

    @Test
    public void splashTimeOutFailsOverToTheNextGroup() throws Exception {
        DSplashAd ad = TorriVioService.splashAd(AdConstants.SPLASH_ID);
        // A timeout of 100 is short enough to cut the first attempt; the show still arrives, and
        // the assertion checks that a SplashAd loader served it.
        ad.setTimeOut(100).showAd(activity, container, splash);
        await("onAdShow");
        assertTrue(ad.mAdLoadManager.getCurrentLoader() instanceof SplashAd);
        ad.destroy();
    }

    @Test
    public void rewardVideoShowsRewardsAndCloses() throws Exception {
        DRewardVideoAd ad = TorriVioService.rewardVideoAd("csj_reward");
        ad.showAd(activity, video);
        await("onAdShow");
        // The reward ad is played in its dialog, expecting RewardVideoSource as the loader and
        // events through onRewardVerify to onAdClose.
        play(ad, RewardVideoSource.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onRewardVerify", "onAdClose");
        // a failed verification grants nothing
        Field listener = RewardVideoSource.class.getDeclaredField("rewardAdListener");
        // rewardAdListener is private in RewardVideoSource, so reflection reaches it to call
        // onRewardVerify(false, ...) on the loader that just served the show.
        listener.setAccessible(true);
        ((TTRewardVideoAd.RewardAdInteractionListener) listener.get(ad.mAdLoadManager.getCurrentLoader()))
                .onRewardVerify(false, 1, "金币", 4001, "verify failed");
        // An empty list here means a verify with false adds no event at all, not even
        // onRewardVerify.
        assertEquals(Arrays.asList(), events);
    }

    @Test
    public void fullScreenVideoPlaysOut() throws Exception {
        DFullScreenVideoAd ad = TorriVioService.fullScreenVideoAd("csj_fullscreen");
        ad.showAd(activity, video);
        await("onAdShow");
        // Same flow as the reward ad but with no onRewardVerify step; CsjVideoAdLoad serves
        // full-screen video.
        play(ad, CsjVideoAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose");
    }

    @Test
    public void interstitialExpressOrVideoByRenderType() throws Exception {
        // The csj_interstitial render type is served by CsjInterstitialAdLoad.
        DInterstitialAd express = TorriVioService.interstitialAd("csj_interstitial");
        express.showAd(activity, event);
        await("onAdShow");
        play(express, CsjInterstitialAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
        // The video render type is served by CsjVideoAdLoad instead, and as an interstitial it
        // still reports no onVideoComplete.
        DInterstitialAd video = TorriVioService.interstitialAd("csj_interstitial_video");
        video.showAd(activity, event);
        await("onAdShow");
        play(video, CsjVideoAdLoad.class, dialog(), "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
    }

    @Test
    public void nativeExpressTakesItsSizeAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("csj_native").setAdSize(300, 120).setBindDislike(true)
                .showAd(activity, container, event);
        await("onAdShow");
        View adView = container.getChildAt(0);
        // setAdSize takes dp: the width in pixels is 300 times the density, truncated to int, e.g.
        // 600 at density 2.
        assertEquals((int) (300 * activity.getResources().getDisplayMetrics().density), adView.getLayoutParams().width);
        adView.findViewWithTag("ad").performClick();
        // With dislike bound, clicking the close-tagged view removes the ad from container, which
        // the next assertion checks.
        adView.findViewWithTag("close").performClick();
        assertEquals(0, container.getChildCount());
        // Express native reports onRenderSuccess before onAdShow.
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void bannerAndDrawShowInTheirContainer() throws Exception {
        DBannerAd banner = TorriVioService.bannerAd("csj_banner");
        banner.showAd(activity, container, event);
        await("onAdShow");
        // The banner goes through NativeSourceAdLoad and is removed on close, so the draw ad that
        // follows is child 0 of an empty container.
        play(banner, NativeSourceAdLoad.class, container, "onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose");
        assertEquals(0, container.getChildCount());
        DDrawNativeAd draw = TorriVioService.drawNativeAd("csj_draw");
        draw.showAd(activity, container, event);
        await("onAdShow");
        container.getChildAt(0).findViewWithTag("ad").performClick();
        // Draw ads are served by CsjExpressAdLoad, and with no close step their events stop at
        // onAdClick.
        assertTrue(draw.mAdLoadManager.getCurrentLoader() instanceof CsjExpressAdLoad);
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick"), events);
    }

    @Test
    public void selfRenderFillsTheInfoAndBindsTheCustomView() throws Exception {
        FrameLayout custom = new FrameLayout(activity);
        Button action = new Button(activity);
        custom.addView(action);
        // Only the button is in the click list, so its click is what must produce onAdClick.
        TorriVioService.customNativeAd("csj_native_custom").setCustomView(custom)
                .setClickViewList(Collections.<View>singletonList(action))
                .showAd(activity, container, (OnNativeCustomAdListener) listener);
        await("onAdShow");
        // onRenderView hands over the custom view itself, and the same view becomes container's
        // first child.
        assertSame(custom, rendered[0]);
        assertSame(custom, container.getChildAt(0));
        // The second argument is the info the loader filled from the loaded ad: title, image sizes
        // and logo.
        NativeCustomAdInfo info = (NativeCustomAdInfo) rendered[1];
        assertEquals("Stand-in ad", info.getTitle());
        assertEquals(1280, info.getAdImageList().get(0).getWidth());
        assertTrue(info.getAdLogo() != null);
        action.performClick();
        // Self-render reports onAdLoaded and onRenderView where the other formats report
        // onAdShowLoaded.
        assertEquals(Arrays.asList("onAdLoaded", "onRenderView", "onAdShow", "onAdClick"), events);
    }

    @Test
    public void loadErrorFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("csj_failover");
        ad.showAd(activity, event);
        await("onAdShow");
        // The first group of csj_failover errors on load; the position id csj_pos_next shows the
        // next group served the ad.
        assertEquals("csj_pos_next", ad.getAdShowInfo().getPosId());
    }
}
