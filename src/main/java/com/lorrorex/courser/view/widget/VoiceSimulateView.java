/*
 * A custom view that draws a filled circle scaled by waveScale. When progress is above zero it
 * also draws a stroked arc around the circle. startSimulate runs an endlessly repeating one-second
 * animator whose evaluator and update listener are built around this view. stopSimulate cancels
 * that animator, resets the scale and redraws.
 */
package com.lorrorex.courser.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorrorex.ra.R;

/**
 * 录音按钮：录音时外圈随声波脉动，播放时外圈画出播放进度
 */
public class VoiceSimulateView extends View {

    /** 脉动幅度，0到0.05，由SimulateAnimationUpdater更新 */
    float waveScale;

    private float progress;

    private ValueAnimator animator;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF arcBounds = new RectF();

    public VoiceSimulateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始脉动
     */
    public void startSimulate() {
        stopSimulate();
        // Cancels any earlier animator first, so only one ever drives waveScale.
        animator = ValueAnimator.ofObject(new FloatPulseEvaluator(this), 0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new SimulateAnimationUpdater(this));
        animator.start();
    }

    public void stopSimulate() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the pulse and redraws even when no animator was running, so the circle returns to
        // its base size.
        waveScale = 0;
        invalidate();
    }

    /**
     * 播放进度，0到1
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle radius is 80% of the smaller half-side, so a 200×100 px view gives 40 px.
        float radius = Math.min(cx, cy) * 0.8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.voice_recorder_button_color));
        // waveScale times 4 enlarges the circle; a waveScale of 0.05 makes it 1.2 times the base
        // radius.
        canvas.drawCircle(cx, cy, radius * (1 + waveScale * 4), paint);
        if (progress > 0) {
            // The ring sits at 90% of the smaller half-side with a stroke 10% wide. In the 200×100
            // example it is centred at 45 px and 10 px wide, spanning 40 to 50 px.
            float ring = Math.min(cx, cy) * 0.9f;
            arcBounds.set(cx - ring, cy - ring, cx + ring, cy + ring);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(Math.min(cx, cy) * 0.1f);
            paint.setColor(getResources().getColor(R.color.voice_recorder_progress_color));
            // The arc starts at the top (−90°) and sweeps clockwise; a progress of 0.25 draws 90°.
            canvas.drawArc(arcBounds, -90, 360 * progress, false, paint);
        }
    }
}
