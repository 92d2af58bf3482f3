/*
 * Tests of the ad SDK core against the server config. They cover platform initialisation and
 * privacy settings, fetching, storing and parsing the config with a fallback to the stored copy,
 * waterfall failover and a loaded ad's 20-minute readiness, preloading after a show, per-source
 * show caps and AdShowInfo, one cached ad object per placement, group and rule-code parsing, and
 * the day, hour and interval windows behind isAdShowNext. Failures are recorded with their
 * arguments, and await clears events after its match.
 */
package com.torrivio.sdk.style.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.torrivio.sdk.data.config.AdInitConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.common.theone.base.TheoneSDKApplication;
import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.callback.OnLoadAdConfigCallback;
import com.torrivio.sdk.data.config.ConfigOperation;
import com.torrivio.sdk.data.entity.AdShowInfo;
import com.torrivio.sdk.data.entity.SourceBean;
import com.torrivio.sdk.data.entity.SourceShowInfo;
import com.torrivio.sdk.data.sp.PreferencesManager;
import com.torrivio.sdk.manager.AbstractAdRequester;
import com.torrivio.sdk.request.api.AdApiFactory;
import com.torrivio.sdk.source.mediation.AdSdkInitializer;
import com.torrivio.sdk.source.pangle.CsjSdkManager;
import com.torrivio.sdk.style.listeners.OnAdRequestListener;

import org.cocos2dx.javascript.constants.AdConstants;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** The ad SDK's core: setup, ad config, waterfall, show caps, show info and the ad objects, with the stand-in server and GDT SDK. */
public class CoreTest extends AdTestBase {
    /**
     * One hour in milliseconds, used to back-date show timestamps.
     */
    private static final long HOUR = 3600_000L;

    /**
     * The shared recording proxy, typed as the request listener.
     */
    private final OnAdRequestListener request = (OnAdRequestListener) listener;
    private Application app;

    @Before
    @Override
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // preInitSdk comes before super.setUp, so the base initialisation runs on an app that is
        // already pre-initialised.
        TheoneSDKApplication.preInitSdk(app);
        super.setUp();
    }

    /** records two-argument calls (the failures) as name[args] */
    @Override
    protected String record(String name, Object[] args) {
        // Example: onAdLoadFail(-1, msg) is recorded as "onAdLoadFail[-1, msg]" by
        // Arrays.toString, the exact string the failure awaits below look for. One-argument calls
        // keep the bare name.
        return name + (args != null && args.length == 2 ? Arrays.toString(args) : "");
    }

    /** awaits the event, then forgets the events so far */
    @Override
    protected void await(String event) throws InterruptedException {
        // Clearing after the match means later assertions see only events that came after it.
        // Tests that need the earlier events call super.await instead.
        super.await(event);
        events.clear();
    }

    private void loadConfig() throws InterruptedException {
        // Passes the proxy as the config callback and waits for its onLoaded.
        TorriVioSDK.loadAdConfig((OnLoadAdConfigCallback) listener);
        await("onLoaded");
    }

    @Test
    public void setupReachesThePlatformsAndConfigIsFetchedStoredAndParsed() throws Exception {
        // as in a new process: the platforms are not initialised yet
        for (Field f : new Field[]{CsjSdkManager.class.getDeclaredField("initialized"),
                AdSdkInitializer.class.getDeclaredField("sInit")}) {
            // Reflection resets the private static flags initialized and sInit to false, so the
            // init calls below run as they would on first launch.
            f.setAccessible(true);
            f.setBoolean(null, false);
        }
        // New privacy and segment objects, checked later by identity to show they reach the
        // mediation config unchanged.
        GMPrivacyConfig privacy = new GMPrivacyConfig();
        GMConfigUserInfoForSegment segment = new GMConfigUserInfoForSegment();
        TorriVioSDK.setPrivacyConfig(privacy);
        new TorriVioSDK().setConfigUserInfoForSegment(segment);
        TorriVioSDK.setAllowDirectDownloadAd(false);
        // an init that failed (no app id) is started again by the next one
        CsjSdkManager.init(app, "", null);
        // An init with an empty app id must leave the manager unavailable, so getAdManager has to
        // throw.
        ShadowLooper.idleMainLooper();
        try {
            CsjSdkManager.getAdManager();
            fail();
        } catch (RuntimeException notInit) {
        }
        // A second init, now with an app id, must go through despite the failed attempt before it.
        TorriVioSDK.initCsj(app, "5001001");
        ShadowLooper.idleMainLooper();
        // Changed to true after init, yet the config built at init must still list no
        // direct-download network types.
        TorriVioSDK.setAllowDirectDownloadAd(true);
        // assertSame: the very objects set before init must be the ones in the mediation config.
        assertSame(privacy, GMMediationAdSdk.getGMAdConfig().getPrivacyConfig());
        assertSame(segment, GMMediationAdSdk.getGMAdConfig().getConfigUserInfoForSegment());
        assertEquals(0, TTAdSdk.getConfig().getDirectDownloadNetworkType().length);
        KsCustomController controller = new KsCustomController() {
        };
        TorriVioSDK.setKsCustomController(controller);
        // Clearing PLATFORM_KS_INIT lets initKs run again, so the controller set just before is
        // the one in the config.
        AdInitConfig.PLATFORM_KS_INIT = false;
        TorriVioSDK.initKs(app, "9001001");
        assertSame(controller, KsAdSDK.getConfig().customController);

        loadConfig();
        // The splash placement must have two sources in the parsed config.
        assertEquals(2, ConfigOperation.getSourceList(AdConstants.SPLASH_ID).size());
        // The retry map may still be empty right after onLoaded, so it is polled for up to 200
        // rounds of 5 ms.
        for (int i = 0; i < 200 && ConfigOperation.getAdRetryConfigMap().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        assertEquals("5004,6000", ConfigOperation.getAdRetryConfigMap().get("gdt_retry_codes"));

        // the server is down: the stored copy is parsed
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // A loopback port that was bound and then closed refuses connections, so the config
        // request must fail.
        closed.close();
        AdApiFactory.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        TorriVioSDK.init(app);
        // After re-init no config is parsed yet, so the two sources found after loading can only
        // come from the stored copy.
        assertNull(ConfigOperation.getSourceList(AdConstants.SPLASH_ID));
        loadConfig();
        assertEquals(2, ConfigOperation.getSourceList(AdConstants.SPLASH_ID).size());
    }

    @Test
    public void waterfallFailsOverGroupByGroupAndALoadedAdStaysReady20Minutes() throws Exception {
        // the last group has two sources: the failure is reported once
        TorriVioService.interstitialAd("core_failover").requestAd(activity, request);
        // super.await keeps the events, so the size check can prove the failure was reported once.
        // The extra idle first gives a second report the chance to appear.
        super.await("onAdLoadFail[-1, 所有广告请求失败]");
        ShadowLooper.idleMainLooper();
        assertEquals(1, events.size());
        events.clear();

        // one source of the group fails while the other loads: only the load is reported
        DInterstitialAd ad = TorriVioService.interstitialAd("core_ready");
        ad.requestAd(activity, request);
        super.await("onAdLoaded");
        assertEquals(Arrays.asList("onAdLoaded"), events);
        // The cast exposes isAdReady.
        AbstractAdRequester manager = (AbstractAdRequester) ad.mAdLoadManager;
        // At exactly 20 minutes the ad must still be ready, and one second later it must not be,
        // which brackets the expiry.
        ShadowLooper.idleMainLooper(20, TimeUnit.MINUTES);
        assertTrue(manager.isAdReady());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(manager.isAdReady());
    }

    /** analytics requests sent for the placement */
    private int requests(String placementId) {
        // Counts the log lines of tag TheoneclickAgent whose message carries both the placement id
        // and status=request, one line per request sent.
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TheoneclickAgent")) {
            n += item.msg.contains("placement_id=" + placementId) && item.msg.contains("status=request") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aShownAdIsPreloadedAndThePreloadedAdServesTheNextShow() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("core_preload");
        ad.showAd(activity, event);
        await("onAdShow");
        ShadowLooper.idleMainLooper();
        // Two requests: the one behind this show and the preload started after it.
        assertEquals(2, requests("core_preload"));
        // Dismissing the dialog ends the first show before the second one is asked for.
        ShadowDialog.getLatestDialog().dismiss();
        // shows the preloaded ad without a request of its own, then preloads again
        ad.showAd(activity, event);
        await("onAdShow");
        ShadowLooper.idleMainLooper();
        // Only one more request, the new preload, so the second show used the preloaded ad.
        assertEquals(3, requests("core_preload"));
    }

    @Test
    public void aShowIsCountedTheCappedSourceSkippedAndShowInfoReported() throws Exception {
        DInterstitialAd ad = TorriVioService.interstitialAd("core_cap");
        ad.showAd(activity, event);
        await("onAdShow");
        // AdShowInfo describes the source that served the show: its pos id, its switch and its
        // probability.
        AdShowInfo info = ad.getAdShowInfo();
        assertEquals("core_pos_capped", info.getPosId());
        assertTrue(info.isSwitchOn());
        assertEquals(50, info.getProbability());
        ShadowDialog.getLatestDialog().dismiss();

        // one show a day: the next show comes from the next group (preloaded after the first show)
        ad.showAd(activity, event);
        // super.await keeps the events, so the full sequence of the second show can be checked
        // below.
        super.await("onAdShow");
        info = ad.getAdShowInfo();
        assertEquals("core_pos_next", info.getPosId());
        assertFalse(info.isSwitchOn());
        // both sources are capped now: the preload after this show fails silently
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Only the first show's close, then the second show's load and show. The failed preload
        // adds no event.
        assertEquals(Arrays.asList("onAdClose", "onAdShowLoaded", "onAdShow"), events);
    }

    @Test
    public void oneAdObjectPerPlacementUntilDestroyed() {
        DInterstitialAd ad = TorriVioService.interstitialAd("core_cache");
        // The same placement id returns the cached object until onDestroy. After that a new object
        // is made, and an empty id returns null.
        assertSame(ad, TorriVioService.interstitialAd("core_cache"));
        ad.onDestroy();
        assertNotSame(ad, TorriVioService.interstitialAd("core_cache"));
        assertNull(TorriVioService.interstitialAd(""));
    }

    @Test
    public void groupsRuleCodesAndAPlacementWithoutSources() throws Exception {
        loadConfig();
        // Sources sharing a groupId form one group: A holds two, B holds one.
        assertEquals(2, ConfigOperation.getGroupSourceSize("core_groups", "A"));
        assertEquals(1, ConfigOperation.getGroupSourceSize("core_groups", "B"));
        // a source without groupId is a group of its own, named by its index
        assertEquals(1, ConfigOperation.getGroupSourceSize("core_groups", "3"));
        assertEquals(2, ConfigOperation.getRuleCode("core_g1"));
        assertEquals(0, ConfigOperation.getRuleCode("core_g2"));

        // A placement with no sources must fail with a message that names the placement.
        TorriVioService.interstitialAd("core_nosource").requestAd(activity, request);
        await("onAdLoadFail[-1, 未获取到广告源========> placementId: core_nosource]");
    }

    @Test
    public void dayAndHourWindowsAndTheInterval() {
        // A source with caps of 2 shows per day and 1 per hour. Its show record is stored under
        // "placementId-posId", here core_window-p. The assertions show that isAdShowNext answers
        // true while a cap or interval is in force and false once it has lapsed.
        SourceBean bean = new SourceBean();
        bean.setPlacementId("core_window");
        bean.setPosId("p");
        bean.setExpUpDay(2);
        bean.setExpUpHour(1);
        PreferencesManager prefs = PreferencesManager.get();
        long now = System.currentTimeMillis();

        // After one show the hour count of 1 meets the hourly cap of 1, so the answer is true.
        // Back-dating the hour stamp by 2 h lapses that window, and the answer turns false.
        ConfigOperation.saveAdShowInfo(bean);
        assertTrue(ConfigOperation.isAdShowNext(bean));
        SourceShowInfo info = prefs.getSourceShowInfo("core_window-p");
        info.setShowHourTs(now - 2 * HOUR);
        prefs.setSourceShowInfo("core_window-p", info);
        assertFalse(ConfigOperation.isAdShowNext(bean));

        // A second show after the lapsed hour restarts the hour count at 1, while the day count
        // reaches 2, the daily cap.
        ConfigOperation.saveAdShowInfo(bean);
        info = prefs.getSourceShowInfo("core_window-p");
        assertEquals(2, info.getDayShowCount());
        assertEquals(1, info.getHourShowCount());
        info.setShowHourTs(now - 2 * HOUR);
        prefs.setSourceShowInfo("core_window-p", info);
        // The hour is back-dated again, but the day cap still holds, so the answer stays true.
        assertTrue(ConfigOperation.isAdShowNext(bean));
        // Moving the day stamp 25 h back lapses the day window, and the answer turns false.
        info.setShowDayTs(now - 25 * HOUR);
        prefs.setSourceShowInfo("core_window-p", info);
        assertFalse(ConfigOperation.isAdShowNext(bean));
        // A show after the lapsed day restarts the day count at 1.
        ConfigOperation.saveAdShowInfo(bean);
        assertEquals(1, prefs.getSourceShowInfo("core_window-p").getDayShowCount());

        // the interval counts seconds since the last show
        bean.setExpUpDay(0);
        bean.setExpUpHour(0);
        // With both caps at 0, only the 30 s interval applies. The last show was just now, so the
        // answer is true; 31000 ms back is past 30 s, so it is false.
        bean.setExpInterval(30);
        assertTrue(ConfigOperation.isAdShowNext(bean));
        info = prefs.getSourceShowInfo("core_window-p");
        info.setShowTs(now - 31000);
        prefs.setSourceShowInfo("core_window-p", info);
        assertFalse(ConfigOperation.isAdShowNext(bean));
    }
}
