// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api): a small working replacement, not the real SDK.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

/**
 * Loads ads for a scene. Answers come later on the main looper: an error for a position id that
 * is not a positive number, else one ad.
 */
public class KsLoadManager {
    static final int ERROR_NO_AD = 40003;

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    /**
     * In this stub no request is made: a scene with a positive position id always yields exactly
     * one ad on a later turn of the main looper, whereas the real SDK fetches its ads from its
     * servers.
     */
    private abstract static class Answer implements Runnable {
        private final KsScene scene;

        Answer(KsScene scene) {
            this.scene = scene;
        }

        @Override
        public void run() {
            if (scene == null || scene.getPosId() <= 0) {
                onError(ERROR_NO_AD, "no ad for posId " + (scene == null ? null : scene.getPosId()));
            } else {
                onAd();
            }
        }

        abstract void onError(int code, String msg);

        abstract void onAd();
    }

    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        KsStandIn.MAIN.post(new Answer(scene) {
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            void onAd() {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, final FullScreenVideoAdListener listener) {
        KsStandIn.MAIN.post(new Answer(scene) {
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            void onAd() {
                listener.onFullScreenVideoAdLoad(Collections.singletonList(new KsFullScreenVideoAd()));
            }
        });
    }

    public void loadInterstitialAd(KsScene scene, final InterstitialAdListener listener) {
        KsStandIn.MAIN.post(new Answer(scene) {
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            void onAd() {
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }
        });
    }

    public void loadConfigFeedAd(KsScene scene, final FeedAdListener listener) {
        KsStandIn.MAIN.post(new Answer(scene) {
            void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            void onAd() {
                listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd()));
            }
        });
    }
}
