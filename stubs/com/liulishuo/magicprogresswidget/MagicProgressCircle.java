// Stand-in for MagicProgressCircle (the library is not served here): a progress ring over a grey track, shaded
// from the start colour to the end colour, that moves smoothly to the percent (0 to 1) given.
package com.liulishuo.magicprogresswidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int startColor = Color.rgb(255, 152, 0);
    private int endColor = Color.rgb(244, 67, 54);
    private float percent;
    private ValueAnimator animator;

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout's attributes reach only View here, so the library's XML attributes for
        // percent, colours and stroke width do nothing. The stroke always comes from onDraw as a
        // tenth of the smaller side.
        super(context, attrs, defStyleAttr);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(Color.rgb(224, 224, 224));
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setSmoothPercent(float percent) {
        setSmoothPercent(percent, 600);
    }

    public void setSmoothPercent(float percent, long durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.percent, Math.max(0f, Math.min(1f, percent)));
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            this.percent = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float half = stroke / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        track.setStrokeWidth(stroke);
        ring.setStrokeWidth(stroke);
        canvas.drawArc(oval, 0, 360, false, track);
        if (percent > 0) {
            SweepGradient shader = new SweepGradient(oval.centerX(), oval.centerY(), new int[]{startColor, endColor}, new float[]{0f, percent});
            canvas.save();
            canvas.rotate(-90, oval.centerX(), oval.centerY());
            ring.setShader(shader);
            canvas.drawArc(oval, 0, 360 * percent, false, ring);
            canvas.restore();
        }
    }
}
