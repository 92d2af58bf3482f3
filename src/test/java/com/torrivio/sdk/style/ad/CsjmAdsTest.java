/*
 * Shows csjm placements through TorriVioService and checks both the event order and the AdShowInfo
 * fields that the csjm loaders fill from the winning network. Each test waits for onAdShow and
 * checks the show info. It then clicks and closes the dialog or the container's first child and
 * compares the events. The gm fields and the probability pin what a winner reports after the load.
 */
package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.data.entity.AdShowInfo;
import com.torrivio.sdk.source.csjm.CsjmFullScreenAdLoad;

import org.junit.Test;

import java.util.Arrays;

/** GroMore ("csjm") placements of the stand-in config through TorriVioService, managers, loaders and the stand-in SDK. */
public class CsjmAdsTest extends AdTestBase {

    @Test
    public void fullScreenVideoPlaysAndReportsTheWinningNetwork() throws Exception {
        DFullScreenVideoAd ad = TorriVioService.fullScreenVideoAd("csjm_fullscreen");
        ad.showAd(activity, video);
        await("onAdShow");
        // Full-screen video on csjm is served by CsjmFullScreenAdLoad.
        assertTrue(ad.mAdLoadManager.getCurrentLoader() instanceof CsjmFullScreenAdLoad);
        AdShowInfo info = ad.getAdShowInfo();
        assertEquals("pangle", info.getGmPlatform());
        assertEquals("csjm_pos_fullscreen", info.getGmPosId());
        // The pre-ecpm is kept as a String, so it is compared with "0" and not with a number.
        assertEquals("0", info.getGmPreEcpm());
        // The banner below also wins on pangle yet expects 0, so probability follows the
        // placement's config and not the winning platform alone.
        assertEquals(30, info.getProbability());
        clickAndClose(dialog());
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdClick", "onVideoComplete", "onAdClose"), events);
    }

    @Test
    public void bannerShowsAndAWinnerOutsideTransmissionPlatformsGetsProbabilityZero() throws Exception {
        DBannerAd ad = TorriVioService.bannerAd("csjm_banner");
        ad.showAd(activity, container, event);
        await("onAdShow");
        assertEquals("pangle", ad.getAdShowInfo().getGmPlatform());
        assertEquals(0, ad.getAdShowInfo().getProbability());
        clickAndClose(container.getChildAt(0));
        // Closing through clickAndClose removes the banner view from container.
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void nativeExpressRendersAndClosesOnDislike() throws Exception {
        TorriVioService.nativeAd("csjm_native").setBindDislike(true)
                .showAd(activity, container, event);
        await("onAdShow");
        clickAndClose(container.getChildAt(0));
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("onAdShowLoaded", "onRenderSuccess", "onAdShow", "onAdClick", "onAdClose"), events);
    }

    @Test
    public void interstitialWithoutAdUnitIdFailsOverToTheNextGroup() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("csjm_interstitial");
        ad.showAd(activity, event);
        await("onAdShow");
        // The first group has no ad unit id and fails; the gm position id shows that the next
        // group's csjm_pos_interstitial served the show.
        assertEquals("csjm_pos_interstitial", ad.getAdShowInfo().getGmPosId());
        clickAndClose(dialog());
        assertEquals(Arrays.asList("onAdShowLoaded", "onAdShow", "onAdClick", "onAdClose"), events);
    }
}
