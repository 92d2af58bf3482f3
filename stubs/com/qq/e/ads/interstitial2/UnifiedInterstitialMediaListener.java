// Stand-in for the GDT ad SDK (com.qq.e): video events of a unified interstitial.
package com.qq.e.ads.interstitial2;

public interface UnifiedInterstitialMediaListener {
    void onVideoComplete();
}
