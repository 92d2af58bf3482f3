/*
 * Custom View that fills a bar in proportion to progress over a fixed background color and draws a
 * centered percentage label. setProgress clamps the value and invalidates, so onDraw repaints with
 * the new width.
 */
package com.ixmebex.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条：按进度（0~100）画一条实心条，中间写百分比
 */
public class FlikerProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#2E7D32"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so 130 draws as 100 and -5 as 0, and the bar never extends past the
        // view.
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), barPaint);
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down and centers the text vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        // The cast truncates, so 99.9 shows as 99%.
        canvas.drawText((int) progress + "%", getWidth() / 2f, y, textPaint);
    }
}
