/*
 * A row view that inflates its layout into itself and fills the left and right labels from two
 * styled XML attributes. Code can later replace either label or install a click callback for the
 * whole row.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 一行左文字、右文字和箭头的条目，文字可由布局属性 two_text_left / two_text_right 给出
 */
public class TwoTextViewWithArrowUseAttrs extends FrameLayout {

    private final TextView leftText;

    private final TextView rightText;

    public TwoTextViewWithArrowUseAttrs(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_two_text_arrow, this);
        leftText = (TextView) findViewById(R.id.two_text_left);
        rightText = (TextView) findViewById(R.id.two_text_right);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoTextViewWithArrowUseAttrs);
        // getString returns null when the attribute is absent, which leaves that label empty.
        leftText.setText(typedArray.getString(R.styleable.TwoTextViewWithArrowUseAttrs_two_text_left));
        rightText.setText(typedArray.getString(R.styleable.TwoTextViewWithArrowUseAttrs_two_text_right));
        // Recycled only after both values are read, because the TypedArray must not be used once
        // recycled.
        typedArray.recycle();
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setViewClickCallback(ViewClickCallback callback) {
        // Replaces any earlier click listener on the whole row with a dispatcher built from this
        // view and the callback.
        setOnClickListener(new ViewClickDispatcher(this, callback));
    }
}
