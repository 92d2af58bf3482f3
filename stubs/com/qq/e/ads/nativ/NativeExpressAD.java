// Stand-in for the GDT ad SDK (com.qq.e): loads native express ads of the asked size.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAD {

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError adError);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }

    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(final int count) {
        StandInAd.load(posId, new StandInAd.Loaded() {
            @Override
            public void onResult(AdError error) {
                if (error != null) {
                    listener.onNoAD(error);
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                // This stub always builds exactly count placeholder views, whereas the real SDK
                // returns ads fetched from its servers.
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(context, adSize, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }
}
