/*
 * Lazily created singleton that maps a placement id to a cached BaseStyleAd. Double-checked
 * locking on a volatile field creates one instance, and every map access is synchronized on it.
 * Adding under an existing id replaces the earlier ad, and getCacheAd returns null when nothing is
 * cached.
 */
package com.torrivio.sdk.data.config;

import com.torrivio.sdk.style.ad.BaseStyleAd;

import java.util.HashMap;

/**
 * 按广告位 id 缓存广告对象
 */
public class CacheAdOperation {

    private static volatile CacheAdOperation mInstance;

    private final HashMap<String, BaseStyleAd> mCacheAdMap = new HashMap<>();

    public static CacheAdOperation get() {
        if (mInstance == null) {
            synchronized (CacheAdOperation.class) {
                if (mInstance == null) {
                    mInstance = new CacheAdOperation();
                }
            }
        }
        return mInstance;
    }

    public synchronized BaseStyleAd getCacheAd(String placementId) {
        return mCacheAdMap.get(placementId);
    }

    public synchronized void addCacheAd(String placementId, BaseStyleAd ad) {
        mCacheAdMap.put(placementId, ad);
    }

    public synchronized void removeCacheAd(String placementId) {
        mCacheAdMap.remove(placementId);
    }
}
