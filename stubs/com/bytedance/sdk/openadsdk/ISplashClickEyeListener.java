// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the splash "click eye" (shrink into a
// corner window) callbacks; the stand-in splash supports no click eye and says so when shown.
package com.bytedance.sdk.openadsdk;

public interface ISplashClickEyeListener {
    boolean isSupportSplashClickEye(boolean isSupport);

    void onSplashClickEyeAnimationStart();

    void onSplashClickEyeAnimationFinish();
}
