/*
 * Hands out ad objects by placement id. For most types it reuses one instance per id through
 * CacheAdOperation, so repeated calls share that object. createAd returns the cached object when
 * present, otherwise builds one through the class's String constructor and caches it. The cache is
 * keyed by placement id alone, so each id should be used with only one ad type. customNativeAd
 * skips the cache and builds a new object every call.
 */
package com.torrivio.sdk;

import android.text.TextUtils;

import com.torrivio.sdk.data.config.CacheAdOperation;
import com.torrivio.sdk.style.ad.BaseStyleAd;
import com.torrivio.sdk.style.ad.DBannerAd;
import com.torrivio.sdk.style.ad.DBannerNtAd;
import com.torrivio.sdk.style.ad.DDrawNativeAd;
import com.torrivio.sdk.style.ad.DFullScreenVideoAd;
import com.torrivio.sdk.style.ad.DInterstitialAd;
import com.torrivio.sdk.style.ad.DNativeAd;
import com.torrivio.sdk.style.ad.DNativeCustomAd;
import com.torrivio.sdk.style.ad.DNativeCustomLtAd;
import com.torrivio.sdk.style.ad.DNativeLtAd;
import com.torrivio.sdk.style.ad.DRewardVideoAd;
import com.torrivio.sdk.style.ad.DSplashAd;
import com.torrivio.sdk.utils.LogUtils;

import java.lang.reflect.Constructor;

public class TorriVioService {

    private static <T extends BaseStyleAd> T createAd(String placementId, Class<T> clazz) {
        // A null or empty placement id returns null and leaves the cache untouched.
        if (TextUtils.isEmpty(placementId)) {
            LogUtils.showLogE("TorriVioSDK", " placementId is null--->");
            return null;
        }
        T instance = null;
        try {

            // The cached object is cast unchecked to T, because the cache lookup does not take the
            // requested class into account.
            if (CacheAdOperation.get().getCacheAd(placementId) != null) {
                return (T) CacheAdOperation.get().getCacheAd(placementId);
            }

            // Each ad class needs a constructor taking one String; without it
            // NoSuchMethodException is caught below, null is returned and nothing is cached.
            Constructor<T> c = clazz.getDeclaredConstructor(String.class);
            instance = c.newInstance(placementId);
            // Caching happens only after construction succeeds, so a failed build can be retried
            // on the next call.
            CacheAdOperation.get().addCacheAd(placementId, instance);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.showLogE("TorriVioSDK", " createAd---> " + e);
        }
        // null means an empty id or a failed construction.
        return instance;
    }

    /**
     * 插屏广告
     *
     * @param placementId 广告位ID
     */
    public static DInterstitialAd interstitialAd(String placementId) {
        return createAd(placementId, DInterstitialAd.class);
    }

    /**
     * 全屏视频广告
     *
     * @param placementId 广告位ID
     */
    public static DFullScreenVideoAd fullScreenVideoAd(String placementId) {
        return createAd(placementId, DFullScreenVideoAd.class);
    }

    /**
     * 信息流广告
     *
     * @param placementId 广告位ID
     */
    public static DNativeAd nativeAd(String placementId) {
        return createAd(placementId, DNativeAd.class);
    }

    /**
     * 自渲染信息流广告，每次创建新实例，不走缓存
     *
     * @param placementId 广告位ID
     */
    public static DNativeCustomAd customNativeAd(String placementId) {
        // new is called directly, so nothing is cached or checked, and an empty placement id still
        // produces an object.
        return new DNativeCustomAd(placementId);
    }

    /**
     * banner广告
     *
     * @param placementId 广告位ID
     */
    public static DBannerAd bannerAd(String placementId) {
        return createAd(placementId, DBannerAd.class);
    }

    /**
     * banner广告(Nt)
     *
     * @param placementId 广告位ID
     */
    public static DBannerNtAd bannerNtAd(String placementId) {
        return createAd(placementId, DBannerNtAd.class);
    }

    /**
     * 激励视频广告
     *
     * @param placementId 广告位ID
     */
    public static DRewardVideoAd rewardVideoAd(String placementId) {
        return createAd(placementId, DRewardVideoAd.class);
    }

    /**
     * 开屏广告
     *
     * @param placementId 广告位ID
     */
    public static DSplashAd splashAd(String placementId) {
        return createAd(placementId, DSplashAd.class);
    }

    /**
     * DrawNative信息流广告
     *
     * @param placementId 广告位ID
     */
    public static DDrawNativeAd drawNativeAd(String placementId) {
        return createAd(placementId, DDrawNativeAd.class);
    }

    /**
     * 信息流广告(Lt)
     *
     * @param placementId 广告位ID
     */
    public static DNativeLtAd nativeLtAd(String placementId) {
        return createAd(placementId, DNativeLtAd.class);
    }

    /**
     * Unlike customNativeAd, this goes through createAd and so shares one cached instance per
     * placement id.
     */
    public static DNativeCustomLtAd customNativeLtAd(String placementId) {
        return createAd(placementId, DNativeCustomLtAd.class);
    }
}
