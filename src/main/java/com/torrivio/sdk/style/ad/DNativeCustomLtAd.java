/*
 * Placement class that adds nothing to DNativeCustomAd; it only passes the placement id to the
 * parent constructor.
 */
package com.torrivio.sdk.style.ad;

/**
 * 自渲染信息流广告(Lt)，与 DNativeCustomAd 同一格式
 */
public class DNativeCustomLtAd extends DNativeCustomAd {

    public DNativeCustomLtAd(String placementId) {
        super(placementId);
    }
}
