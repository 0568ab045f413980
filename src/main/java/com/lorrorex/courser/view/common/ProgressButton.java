/*
 * A custom view drawn as a rounded, colored button with a centered label, which shows a progress
 * bar instead while its text is empty. reset clears the text so onDraw draws progress, and
 * setProgress feeds values up to max. When a draw finds progress equal to max, it calls complete,
 * which sets a new label and a white foreground. Touches change both colors while pressed, and a
 * release reports a click through ProgressButtonClickListener.
 */
package com.lorrorex.courser.view.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.util.ParamsUtil;
import com.lorrorex.ra.R;

@SuppressLint("DrawAllocation")
public class ProgressButton extends View {


    public final String label = "免费下载讲义";
    public final String subLabel = "";
    public final String hintText="";
    /**
     * Kept between 0 and max by setProgress, which ignores larger values.
     */
    private int progress = 0;
    private int backgroundColor;
    private int foregroundColor;
    private Paint paint;
    private Paint backgroundPaint;
    private int textColor = 0xFFFFFFFF;
    private String text;
    private float textSize = 20;
    private Paint.FontMetrics fontMetrics;
    private int max = 100;
    /**
     * Radius in pixels, shared by the background and the progress fill.
     */
    private int cornerRadius = 8;
    private ProgressButtonClickListener listener;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Shared by both constructors. attrs is not read, so these defaults apply whatever the XML
     * sets; textSize is converted from 13sp to pixels.
     */
    private void init(Context context, AttributeSet attrs) {
        backgroundColor = getResources().getColor(R.color.myorder_order_status_text_color);
        foregroundColor = getResources().getColor(R.color.myorder_order_status_text_color);
        textColor = 0xFFFFFFFF;
        max = 100;
        progress = 0;
        text = "免费下载讲义";
        textSize = ParamsUtil.spToPx(13);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint is created on every draw, which the DrawAllocation suppression on the class
        // allows.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5f);

        RectF oval = new RectF(0f, 0f, getWidth(), getHeight());
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);

        paint.setColor(foregroundColor);
        // Empty text selects progress mode. A non-empty text draws only the background and the
        // label.
        if ("".equals(text)) {
            // complete sets a label and posts a redraw, so the next frame shows the label; this
            // frame still paints the bar.
            if (progress == max) {
                complete();
            }


            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(5f);
            paint.setColor(0xAAFFFFFF);
            // Example: width 200, progress 30 and max 100 give a left edge of 200*30/100 = 60, so
            // translucent white covers 60 to 200. Multiplying before dividing keeps the integer
            // fraction from rounding to 0.
            RectF leftOval = new RectF(getWidth() * progress / max, 0f, getWidth(), getHeight());
            canvas.drawRect(leftOval, paint);
        }

        if ("".equals(text)) {
            // The finished part, 1 to 59 in that example, is inset by one pixel. It uses the outer
            // paint, which still holds foregroundColor; the translucent paint above was local to
            // its block.
            RectF rightOval = new RectF(1f, 1f, getWidth() * progress / max - 1, getHeight() - 1);
            canvas.drawRoundRect(rightOval, cornerRadius, cornerRadius, paint);
        }

        if ("".equals(text) || text == null) {
        } else {
            paint.setTextSize(textSize);
            fontMetrics = paint.getFontMetrics();
            paint.setColor(textColor);
            // Centers the text horizontally by its measured width.
            float x = (getMeasuredWidth() - paint.measureText(text)) / 2;
            // Puts the middle of the ascent-to-descent span at half the height. Example: height
            // 40, ascent -12, descent 3 give 20 - 3 + 7.5 = 24.5.
            float y = getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
            canvas.drawText(text, x, y, paint);
        }

    }

    /**
     * Switches onDraw to progress mode; the progress value itself is left as it was.
     */
    public void reset() {
        backgroundColor = getResources().getColor(R.color.myorder_order_status_text_color);
        foregroundColor = getResources().getColor(R.color.myorder_order_status_text_color);
        text = "";
        postInvalidate();
    }

    public void complete() {
        backgroundColor = getResources().getColor(R.color.myorder_order_status_text_color);
        foregroundColor = 0xFFFFFFFF;
        // 下载完成后显示“浏览讲义”，点击即打开讲义
        text = "浏览讲义";
        postInvalidate();
    }

    public void setMax(int max) {
        // There is no redraw here, so a new max shows on the next draw.
        this.max = max;
    }

    public void setText(String text) {
        this.text = text;
        postInvalidate();
    }

    public void setForeground(int color) {
        // Like setBackgroundColor and setTextSize, this only stores the value, and the change
        // appears on the next redraw.
        foregroundColor = color;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only stores the color for onDraw; View's own background drawable is not changed.
        backgroundColor = color;
    }


    public void setTextSize(int size) {
        textSize = size;
    }


    public void setTextColor(int color) {
        textColor = color;
        postInvalidate();
    }


    public void setProgress(int progress) {
        // Values above max are dropped, not clamped.
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public String getText() {
        return text;
    }


    public int getMax() {
        return max;
    }


    public int getProgress() {
        return progress;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // darken while pressed
                backgroundColor -= 0x33000000;
                foregroundColor -= 0x33000000;
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                backgroundColor += 0x33000000;
                foregroundColor += 0x33000000;
                postInvalidate();
                // Only ACTION_UP counts as a click; a cancelled gesture restores the colors
                // without reporting.
                if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onClick();
                }
                break;
            default:
                break;
        }

        // Returning true for every action keeps the rest of the gesture coming to this view, which
        // is what lets ACTION_UP arrive.
        return true;
    }

    public interface ProgressButtonClickListener {
        public void onClick();
    }

    public void setOnProgressButtonClickListener(ProgressButtonClickListener listener) {
        this.listener = listener;
    }
}
