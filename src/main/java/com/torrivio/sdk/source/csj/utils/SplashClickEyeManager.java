/*
 * Runs the splash "click eye" shrink and keeps shared splash state between calls. A lazily created
 * singleton stores the last splash ad, its view and the decor view, set by setSplashInfo and
 * dropped by clearSplashStaticData, along with whether the SDK supports the effect.
 * startSplashClickEyeAnimation works only on the views passed to it. It scales and moves the view
 * with a ViewPropertyAnimator and reports the start and end to the caller.
 */
package com.torrivio.sdk.source.csj.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏"点睛"：开屏结束时把开屏视图缩小到内容区右下角的小窗。
 * Holds the splash ad and views of the last splash and whether the SDK supports the click eye.
 */
public class SplashClickEyeManager {

    /**
     * Duration in milliseconds, both for the animator and the value passed to animationStart.
     * MARGIN is raw pixels, since it enters the translation directly.
     */
    private static final int ANIMATION_TIME = 300;
    private static final int MARGIN = 16;

    /**
     * Plain static field. getInstance checks and then creates without locking.
     */
    private static SplashClickEyeManager instance;

    private TTSplashAd splashAd;
    private View splashView;
    private View decorView;
    private boolean supportSplashClickEye;

    public interface AnimationCallBack {
        void animationStart(int animationTime);

        void animationEnd();
    }

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        if (instance == null) {
            instance = new SplashClickEyeManager();
        }
        return instance;
    }

    public void setSplashInfo(TTSplashAd splashAd, View splashView, View decorView) {
        this.splashAd = splashAd;
        this.splashView = splashView;
        this.decorView = decorView;
    }

    public void setSupportSplashClickEye(boolean supportSplashClickEye) {
        this.supportSplashClickEye = supportSplashClickEye;
    }

    public boolean isSupportSplashClickEye() {
        return supportSplashClickEye;
    }

    /**
     * Drops the view and ad references so they do not outlive the splash. The support flag is left
     * as it was.
     */
    public void clearSplashStaticData() {
        splashAd = null;
        splashView = null;
        decorView = null;
    }

    /**
     * Shrinks view into a window a third of decorView's width (splash proportions) in the bottom
     * right corner of splashViewContainer, then calls back.
     */
    public void startSplashClickEyeAnimation(View view, ViewGroup decorView, ViewGroup splashViewContainer, final AnimationCallBack callBack) {
        // A zero width or height would divide by zero in the scale below. In that case the method
        // returns and neither callback fires.
        if (view == null || decorView == null || splashViewContainer == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // For example, a decorView 1080 wide gives eyeWidth 360. A view of 1080x1920 then gives
        // eyeHeight 360*1920/1080 = 640, a scale of 1/3 on both axes.
        float eyeWidth = decorView.getWidth() / 3f;
        float eyeHeight = eyeWidth * view.getHeight() / view.getWidth();
        int[] viewPos = new int[2];
        int[] boxPos = new int[2];
        view.getLocationInWindow(viewPos);
        splashViewContainer.getLocationInWindow(boxPos);
        // With the pivot at the top-left, scaling shrinks toward the view's origin, so the
        // translation only has to move that corner.
        view.setPivotX(0);
        view.setPivotY(0);
        // Example: container and view both at (0,0), container 1080x2160. Then translationX =
        // 1080-16-360 = 704 and translationY = 2160-16-640 = 1504, so the small window ends 16px
        // inside the container's right and bottom edges.
        view.animate()
                .scaleX(eyeWidth / view.getWidth())
                .scaleY(eyeHeight / view.getHeight())
                .translationX(boxPos[0] + splashViewContainer.getWidth() - MARGIN - eyeWidth - viewPos[0])
                .translationY(boxPos[1] + splashViewContainer.getHeight() - MARGIN - eyeHeight - viewPos[1])
                .setDuration(ANIMATION_TIME)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) {
                            // The duration is passed along so the caller can run its own
                            // transition in step.
                            callBack.animationStart(ANIMATION_TIME);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Android also calls onAnimationEnd when the animation is cancelled, so
                        // this fires in that case as well.
                        if (callBack != null) {
                            callBack.animationEnd();
                        }
                    }
                });
    }
}
