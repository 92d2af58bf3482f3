/*
 * Opens with a splash ad shown in splash_container and moves on to AppActivity when the ad closes,
 * fails to load or times out. Each of those three paths starts AppActivity and finishes this
 * activity, so the splash is not left on the back stack. The ad object is kept in a field so
 * onDestroy can release it with the activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.torrivio.sdk.TorriVioSDK;
import com.torrivio.sdk.TorriVioService;
import com.torrivio.sdk.style.ad.DSplashAd;
import com.torrivio.sdk.style.listeners.OnSplashAdEventListener;
import com.kerry.dinning.R;

import org.cocos2dx.javascript.constants.AdConstants;

public class SplashAppActivity extends Activity {
    String TAG = "JG";
    private FrameLayout mSplashContainer;
    private DSplashAd mDSplashAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        showAd();
    }

    /* 显示开屏广告 */
    public void showAd() {
        mSplashContainer = findViewById(R.id.splash_container);// 广告容器
        // The ad is requested by the splash slot id from AdConstants.
        mDSplashAd = TorriVioService.splashAd(AdConstants.SPLASH_ID);// 获取开屏广告对象
        mDSplashAd
                .setTimeOut(5000)// 超时时间，单位毫秒
                .setDownloadType(0)// 下载类型
                .showAd(this, mSplashContainer, new OnSplashAdEventListener() {
                    @Override
                    public void onAdShow() {
                        // 预加载广告
                        TorriVioSDK.preloadAd(SplashAppActivity.this);
                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdShowLoadFail(int errCode, String errMsg) {
                        // On a load failure the app goes straight to the game screen, so the user
                        // is not left on an empty splash.
                        Intent intent = new Intent(SplashAppActivity.this, AppActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdShowLoaded() {
                    }

                    @Override
                    public void onAdClose() {
                        // finish removes the splash, so pressing back in AppActivity does not
                        // return to it.
                        Intent intent = new Intent(SplashAppActivity.this, AppActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onAdTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onAdTimeOver() {
                        // A timeout takes the same path as a close or a failure.
                        Intent intent = new Intent(SplashAppActivity.this, AppActivity.class);
                        startActivity(intent);
                        finish();
                    }

                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad object together with the activity; it was assigned in showAd, which
        // onCreate calls.
        mDSplashAd.onDestroy();
    }

}
