/*
 * Image span that sizes the line around the drawable's centre and draws the drawable centred
 * between the line's top and bottom.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.DisplayUtils;

/**
 * 实现ImageSpan上下居中
 */
public class CenteredImageSpan extends ImageSpan {

	public CenteredImageSpan(Drawable b) {
		super(b);
	}

	public CenteredImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public CenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
		super(context, resourceId, verticalAlignment);
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;

			// Example: drawable 40 px tall and font 32 px gives top 20 - 8 = 12 and bottom 20 + 8
			// = 28, so ascent and top become -28 and descent and bottom become 12.
			int top = drHeight / 2 - fontHeight / 4;
			int bottom = drHeight / 2 + fontHeight / 4;

			fm.ascent = -bottom;
			fm.top = -bottom;
			fm.bottom = top;
			fm.descent = top;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
        int dx=0;
        // A 4 dp lift is applied only when the line bottom differs from the canvas height.
        if(canvas.getHeight()!=bottom){
            dx = DisplayUtils.dpToPx(CourserApplication.getContext(),4);
        }
		canvas.save();
		int transY = ((bottom - top) - b.getBounds().bottom-dx) / 2 + top;
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
