// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad loader. Each load answers on
// the main looper after a short while: an error for an empty code id, else a placeholder ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface CommonListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends CommonListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener extends CommonListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends CommonListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener extends CommonListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FeedAdListener extends CommonListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Times out when timeout is shorter than the load takes. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        if (timeout > 0 && timeout < StandIn.LOAD_MS) {
            StandIn.MAIN.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, timeout);
            return;
        }
        StandIn.load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.load(slot, listener, new Runnable() {
            @Override
            public void run() {
                TTRewardVideoAd ad = new TTRewardVideoAd(slot);
                listener.onRewardVideoAdLoad(ad);
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Interstitial ad");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Native ad");
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Banner ad");
    }

    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpress(slot, listener, "Draw ad");
    }

    public void loadFeedAd(AdSlot slot, final FeedAdListener listener) {
        StandIn.load(slot, listener, new Runnable() {
            @Override
            public void run() {
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd()));
            }
        });
    }

    private void loadExpress(final AdSlot slot, final NativeExpressAdListener listener, final String word) {
        StandIn.load(slot, listener, new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                // The list always holds the count asked for, or one ad for a count of zero or
                // less, because this stub never runs short of ads; the real SDK can return fewer.
                for (int i = 0; i < Math.max(1, slot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(context, slot, word));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
