package com.torrivio.sdk.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 跑马灯容器：startMarquee 后子 View 从右向左循环滚动
 */
public class MarqueeLayout extends FrameLayout {

    /**
     * 滚过一屏的时长
     */
    private static final long MARQUEE_DURATION = 5000L;

    private ValueAnimator animator;

    public MarqueeLayout(Context context) {
        super(context);
    }

    public void startMarquee() {
        stopMarquee();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(MARQUEE_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (getChildCount() == 0) {
                    return;
                }
                View child = getChildAt(0);
                // 从右边缘进入，完全移出左边缘后重新开始
                float fraction = (float) animation.getAnimatedValue();
                child.setTranslationX(getWidth() - fraction * (getWidth() + child.getWidth()));
            }
        });
        animator.start();
    }

    private void stopMarquee() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }
}
