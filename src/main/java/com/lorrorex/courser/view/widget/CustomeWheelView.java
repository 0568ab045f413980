/*
 * Single-wheel picker inflated into a dialog's content with ok and cancel buttons. Both buttons
 * call the listener, if there is one, with this view and the button, and then dismiss the dialog.
 * Subclasses use the package-private constructor to supply their own layout.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 对话框里的单列选择轮，带取消和确定；按钮先回调再关闭对话框
 */
public class CustomeWheelView extends FrameLayout {

    public enum WheelButton {
        Cancel, Ok
    }

    public interface WheelChangeListener {
        void onButtonClick(CustomeWheelView view, WheelButton button);
    }

    /**
     * Package-visible so subclasses can fill it with their own items.
     */
    final AbstractWheel wheel;

    public CustomeWheelView(Dialog dialog, List<String> items, int index, WheelChangeListener listener) {
        this(dialog, R.layout.view_custome_wheel, listener);
        wheel.setItems(items, index);
    }

    /**
     * The layout must contain customer_wheel, wheel_ok and wheel_cancel; items are set by the
     * caller of this constructor.
     */
    CustomeWheelView(final Dialog dialog, int layout, final WheelChangeListener listener) {
        super(dialog.getContext());
        LayoutInflater.from(getContext()).inflate(layout, this);
        wheel = (AbstractWheel) findViewById(R.id.customer_wheel);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Runs while the dialog is still showing; any id other than wheel_ok counts as
                    // Cancel.
                    listener.onButtonClick(CustomeWheelView.this, v.getId() == R.id.wheel_ok ? WheelButton.Ok : WheelButton.Cancel);
                }
                dialog.dismiss();
            }
        };
        findViewById(R.id.wheel_ok).setOnClickListener(clickListener);
        findViewById(R.id.wheel_cancel).setOnClickListener(clickListener);
    }

    public int getCurrentItem() {
        return wheel.getCurrentItem();
    }
}
