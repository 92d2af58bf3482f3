/*
 * Shows the gdt placements through TorriVioService. By the loader class, it checks which source
 * each placement's render type picks, along with the event order. The private play overload waits
 * for onAdShow and then plays the ad in the latest dialog, so each plain and express pair shares
 * one expected list. The native test also checks dp sizing, the marquee moving on looper time, and
 * the loader re-rendering the same view into another container. The last test checks that a load
 * error moves on to the next group.
 */
package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.source.gdt.GdtExpressRewardVideoSource;
import com.torrivio.sdk.source.gdt.GdtFullScreenAdLoad;
import com.torrivio.sdk.source.gdt.GdtFullScreenVideoAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialAdLoad;
import com.torrivio.sdk.source.gdt.GdtInterstitialSource;
import com.torrivio.sdk.source.gdt.GdtRewardVideoSource;
import com.torrivio.sdk.widget.MarqueeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** GDT placements of the stand-in config through TorriVioService, the managers, the loaders and the stand-in SDK. */
public class GdtAdsTest extends AdTestBase {

    /** waits for the show, then plays the ad in its dialog */
    private void play(BaseStyleAd<?> ad, Class<?> loader, String... expected) throws Exception {
        await("onAdShow");
        // Delegates to the inherited play with the latest dialog as the view to act on.
        play(ad, loader, dialog(), expected);
    }

    @Test
    public void rewardVideoPlainAndExpressByRenderType() throws Exception {
        // Plain and express reward ads report the same events; only the loader class tells them
        // apart.
        String[] expected = {"onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onRewardVerify", "onAdClose"};
        DRewardVideoAd plain = TorriVioService.rewardVideoAd("gdt_reward");
        plain.showAd(activity, video);
        // The plain render type is served by GdtRewardVideoSource.
        play(plain, GdtRewardVideoSource.class, expected);
        DRewardVideoAd express = TorriVioService.rewardVideoAd("gdt_reward_express");
        express.showAd(activity, video);
        // The express render type is served by GdtExpressRewardVideoSource.
        play(express, GdtExpressRewardVideoSource.class, expected);
    }

    @Test
    public void interstitialBothKindsByRenderType() throws Exception {
        DInterstitialAd plain = TorriVioService.interstitialAd("gdt_interstitial");
        plain.showAd(activity, event);
        play(plain, GdtInterstitialAdLoad.class, "onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose");
        DInterstitialAd express = TorriVioService.interstitialAd("gdt_interstitial_express");
        express.showAd(activity, event);
        // Express interstitials are served by GdtInterstitialSource, and plain ones by
        // GdtInterstitialAdLoad.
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
        // Express full-screen goes to GdtFullScreenVideoAdLoad, and plain goes to
        // GdtFullScreenAdLoad.
        play(express, GdtFullScreenVideoAdLoad.class, expected);
    }

    @Test
    public void nativeExpressTakesItsSizeAndScrollsInAMarquee() throws Exception {
        DNativeAd ad = TorriVioService.nativeAd("gdt_native").setAdSize(300, 120).setMarquee(true);
        ad.showAd(activity, container, event);
        await("onAdShow");
        // With marquee on, the ad view is wrapped in a MarqueeLayout, so it is that layout's first
        // child and not container's.
        View adView = ((MarqueeLayout) container.getChildAt(0)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density), adView.getLayoutParams().width);
        // Both sides are dp: at density 2, a size of 300 by 120 becomes 600 by 240 pixels.
        assertEquals((int) (120 * density), adView.getLayoutParams().height);
        float x = adView.getTranslationX();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One second of looper time must move translationX by more than the 1-pixel delta, so the
        // marquee animates on the main looper clock.
        assertNotEquals(x, adView.getTranslationX(), 1f);
        adView.findViewWithTag("ad").performClick();
        adView.findViewWithTag("close").performClick();
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
        // rendered again into another container, the view moves there
        FrameLayout other = new FrameLayout(activity);
        // Shows through the current loader directly, bypassing DNativeAd, into a fresh container.
        ad.mAdLoadManager.getCurrentLoader().showAd(activity, other);
        ShadowLooper.idleMainLooper();
        // The same view object must now sit inside other's MarqueeLayout, so the loader reuses its
        // view rather than inflating a new one.
        assertSame(adView, ((MarqueeLayout) other.getChildAt(0)).getChildAt(0));
    }

    @Test
    public void bannerShowsInItsContainer() throws Exception {
        TorriVioService.bannerAd("gdt_banner").showAd(activity, container, event);
        await("onAdShow");
        View banner = container.getChildAt(0);
        banner.findViewWithTag("ad").performClick();
        // The banner's close-tagged child yields onAdClose.
        banner.findViewWithTag("close").performClick();
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void gdtErrorFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("gdt_failover");
        ad.showAd(activity, event);
        await("onAdShow");
        // The first group of gdt_failover errors; the position id gdt_pos_next shows that the next
        // group served the show.
        assertEquals("gdt_pos_next", ad.getAdShowInfo().getPosId());
    }
}
