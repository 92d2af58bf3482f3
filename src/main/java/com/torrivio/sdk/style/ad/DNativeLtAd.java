/*
 * Subclass of DNativeAd with no behaviour of its own; the placement id goes unchanged to the
 * parent constructor.
 */
package com.torrivio.sdk.style.ad;

/**
 * 信息流广告(Lt)，与 DNativeAd 同一格式
 */
public class DNativeLtAd extends DNativeAd {

    public DNativeLtAd(String placementId) {
        super(placementId);
    }
}
