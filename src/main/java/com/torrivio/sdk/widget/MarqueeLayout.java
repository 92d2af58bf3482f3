/*
 * A FrameLayout that slides its first child to the left by lowering its translationX 2 px every 16
 * ms. Once the child is fully past the left edge, it wraps to the right edge. The step reposts
 * itself on the view's message queue until removeCallbacks stops it, either in startMarquee or on
 * detach.
 */
package com.torrivio.sdk.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 跑马灯容器：startMarquee 后子 View 从右向左循环滚动
 */
public class MarqueeLayout extends FrameLayout {

    /**
     * 每帧间隔（毫秒）和每帧移动的像素
     */
    private static final long FRAME_MS = 16L;
    /**
     * At one step every 16 ms, 2 px per step is about 125 px per second.
     */
    private static final float STEP_PX = 2f;

    /**
     * Only child 0 moves; any other children stay where they are. The runnable reposts itself
     * every time, even with no children, so the loop runs until it is removed.
     */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (getChildCount() > 0) {
                View child = getChildAt(0);
                // Example: a 100 px wide child in a 300 px wide layout goes 0, -2, ... down to
                // -100. The next step gives -102, which is less than -100, so the child jumps to
                // 300 and slides in again.
                float x = child.getTranslationX() - STEP_PX;
                // 完全移出左边缘后从右边缘重新进入
                child.setTranslationX(x < -child.getWidth() ? getWidth() : x);
            }
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeLayout(Context context) {
        super(context);
    }

    public void startMarquee() {
        // Removing first keeps repeated calls from stacking several loops, which would multiply
        // the speed.
        removeCallbacks(scrollStep);
        postDelayed(scrollStep, FRAME_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop when the view leaves the window. Nothing here restarts it,
        // so startMarquee must be called again after the view is re-attached.
        removeCallbacks(scrollStep);
        super.onDetachedFromWindow();
    }
}
