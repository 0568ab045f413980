/*
 * EditText whose right compound drawable switches between hidden and visible password input.
 * setVisibilityIcons installs the icons and starts hidden, and onTouchEvent flips the state when a
 * touch lifts over the icon.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 密码输入框，点右侧图标切换密码是否可见
 */
public class EditTextWithSeePassword extends EditText {

    private Drawable invisibleIcon;

    private Drawable visibleIcon;

    private boolean passwordVisible;

    public EditTextWithSeePassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置密码隐藏和可见时的图标
     */
    public void setVisibilityIcons(Drawable invisible, Drawable visible) {
        invisibleIcon = invisible;
        visibleIcon = visible;
        // Until this is called there is no right icon, so touches are not intercepted.
        showPassword(false);
    }

    private void showPassword(boolean visible) {
        passwordVisible = visible;
        // The class is always text; only the variation changes.
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? visibleIcon : invisibleIcon, null);
        // Puts the cursor at the end after the input type change.
        setSelection(getText().length());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable icon = getCompoundDrawables()[2];
        // 点在右侧图标上时切换
        if (icon != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - icon.getIntrinsicWidth()) {
            // With width 600, right padding 20 and icon width 48, a lift at x of 532 or more
            // toggles.
            showPassword(!passwordVisible);
            // Returning true keeps this up event from reaching EditText; down and move events
            // still go through.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
