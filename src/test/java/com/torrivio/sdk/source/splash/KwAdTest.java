/*
 * Exercises the kw placements served by the server config through TorriVioService and the D*Ad
 * classes, with AdTestBase's recording listener. It covers who owns the splash countdown,
 * full-screen video, plain and video interstitials, a native feed and banner refresh. Time moves
 * by idling the main looper by fixed amounts. Clicks go through the first Button found in an ad
 * view or in the latest dialog.
 */
package com.torrivio.sdk.source.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.style.ad.AdTestBase;
import com.torrivio.sdk.style.ad.DBannerNtAd;
import com.torrivio.sdk.style.ad.DInterstitialAd;
import com.torrivio.sdk.style.ad.DSplashAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Kuaishou ("kw") placements of the stand-in config through TorriVioService and the D*Ad classes. */
public class KwAdTest extends AdTestBase {

    /**
     * Advances the main looper's clock by millis, running every task that falls due within it.
     */
    private static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Depth-first search for the first Button in a view tree, checking children in index order;
     * returns null if the tree has none.
     */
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

    /**
     * The first Button in the window of the most recently shown dialog.
     */
    private static Button dialogButton() {
        return button(dialog());
    }

    @Test
    public void splashTimesOverOnceBySdkOrByItsOwnCountdownForACustomSkipView() throws Exception {
        // the SDK counts down: no timer of its own, one time-over when the SDK's show ends
        DSplashAd sdkCountdown = TorriVioService.splashAd("kw_splash").setSkipTime(3000);
        // No custom skip view is set here, so the countdown is left to the ad itself.
        sdkCountdown.showAd(activity, container, splash);
        await("onAdShow");
        // 5100 ms covers the 3000 ms skip time with margin. No tick and exactly one time-over show
        // that the countdown was not run twice.
        idle(5100);
        assertFalse(events.contains("onAdTick"));
        assertEquals(1, Collections.frequency(events, "onAdTimeOver"));
        sdkCountdown.destroy();
        events.clear();

        TorriVioService.splashAd("kw_splash").setCustomSkipView(new View(activity)).setSkipTime(3000)
                .showAd(activity, container, splash);
        await("onAdShow");
        // The container must hold exactly one child, which the click below treats as the ad.
        assertEquals(1, container.getChildCount());
        // With a custom skip view the countdown runs here and ticks. 2900 ms gives ticks but no
        // time-over yet, and 200 ms more, past 3000 ms, must deliver it.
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
        TorriVioService.fullScreenVideoAd("kw_fullscreen").showAd(activity, video);
        await("onAdShow");
        assertFalse(events.contains("onVideoComplete"));
        // 3100 ms lets the video play out, so onVideoComplete must be reported before the close
        // button is pressed.
        idle(3100);
        assertTrue(events.contains("onVideoComplete"));
        dialogButton().performClick();
        // Close must be the last event, and the dialog must be gone.
        assertEquals("onAdClose", events.get(events.size() - 1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        TorriVioService.interstitialAd("kw_interstitial").showAd(activity, event);
        await("onAdShow");
        dialogButton().performClick();
        assertEquals("onAdClose", events.get(events.size() - 1));
    }

    @Test
    public void videoInterstitialReportsShowCloseAndSkip() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("kw_interstitial_video");
        ad.setOnVideoAdListener(video);
        ad.showAd(activity, event);
        await("onAdShow");
        // The first button press is the skip, reported as onSkippedVideo, and the second one
        // closes. A skipped video must not report completion.
        dialogButton().performClick();
        assertTrue(events.contains("onSkippedVideo"));
        dialogButton().performClick();
        assertEquals("onAdClose", events.get(events.size() - 1));
        assertFalse(events.contains("onVideoComplete"));
    }

    @Test
    public void nativeFeedRendersIntoContainerAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("kw_native").showAd(activity, container, event);
        await("onAdShow");
        assertTrue(events.contains("onRenderSuccess"));
        // The ad view is the container's first child, and clicking it must report a click.
        container.getChildAt(0).performClick();
        assertTrue(events.contains("onAdClick"));
        // The Button inside the rendered feed closes the ad, which must also empty the container.
        button(container).performClick();
        assertTrue(events.contains("onAdClose"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void kwBannerRefreshesAfterItsIntervalOnlyAboveFiveSeconds() throws Exception {
        // With a 5000 ms interval the banner must not refresh: 20 s later there is still exactly
        // one show.
        DBannerNtAd banner = TorriVioService.bannerNtAd("kw_banner").setRefreshTime(5000);
        banner.showAd(activity, container, event);
        await("onAdShow");
        idle(20000);
        assertEquals(1, Collections.frequency(events, "onAdShow"));
        banner.destroy();

        TorriVioService.bannerNtAd("kw_banner").setRefreshTime(6000)
                .showAd(activity, container, event);
        // events was not cleared after the first banner, so its show counts as one. The loop waits
        // in real time for the new banner's first show, which makes two.
        for (int i = 0; i < 500 && Collections.frequency(events, "onAdShow") < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // From the new show, 5900 ms falls short of the 6000 ms interval and 200 ms more passes
        // it, so exactly one refresh, the third show, lands in between.
        idle(5900);
        assertEquals(2, Collections.frequency(events, "onAdShow"));
        idle(200);
        assertEquals(3, Collections.frequency(events, "onAdShow"));
    }
}
