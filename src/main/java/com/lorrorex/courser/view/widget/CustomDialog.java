/*
 * ConfirmDialog with no title and with ok and cancel texts from resources; it translates the
 * dialog's DialogButton into this class's ButtonType.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;

import com.lorrorex.ra.R;

/**
 * 确定/取消对话框，回调按钮的ButtonType
 */
public class CustomDialog extends ConfirmDialog {

    /** 对话框的按钮 */
    public enum ButtonType {
        Ok, Cancel
    }

    /** 按钮点击回调 */
    public interface OnButtonClickListener {
        void onButtonClick(ButtonType type);
    }

    public CustomDialog(Context context, String message, final OnButtonClickListener listener) {
        // The null title hides the title view, and the dialog is already dismissed when the
        // translated callback runs.
        super(context, null, message, context.getString(R.string.ok_text), context.getString(R.string.cancel_text),
                new ConfirmListener() {
                    @Override
                    public void onButtonClick(DialogButton button) {
                        listener.onButtonClick(button == DialogButton.Ok ? ButtonType.Ok : ButtonType.Cancel);
                    }
                });
    }
}
