/*
 * Dialog built from a fixed layout whose title, message and two button texts come from the
 * constructor, with empty texts hiding their views. Both buttons share one listener that dismisses
 * first, then reports Ok for the ok button and Cancel for any other view.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 确认对话框：标题、内容和一个或两个按钮。点击按钮后先关闭对话框，再回调监听器。
 */
public class ConfirmDialog extends Dialog {

    /** 对话框按钮 */
    public enum DialogButton {
        Ok, Cancel
    }

    /** 按钮点击回调 */
    public interface ConfirmListener {
        void onButtonClick(DialogButton button);
    }

    /**
     * 标题或内容为空时不显示；cancelText为null时只有确定按钮
     */
    public ConfirmDialog(Context context, String title, String message, String okText, String cancelText, final ConfirmListener listener) {
        super(context);
        // Has to come before setContentView, because a window rejects feature requests once its
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_confirm_dialog);
        // A transparent window background removes the default dialog frame, so only the layout's
        // own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setText(R.id.view_confirm_dialog_title, title);
        setText(R.id.view_confirm_dialog_message, message);
        setText(R.id.view_confirm_dialog_ok, okText);
        setText(R.id.view_confirm_dialog_cancel, cancelText);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // listener may be null; the dialog is dismissed either way.
                    listener.onButtonClick(v.getId() == R.id.view_confirm_dialog_ok ? DialogButton.Ok : DialogButton.Cancel);
                }
            }
        };
        findViewById(R.id.view_confirm_dialog_ok).setOnClickListener(clickListener);
        findViewById(R.id.view_confirm_dialog_cancel).setOnClickListener(clickListener);
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        // Null or empty text hides the view instead of setting it.
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }
}
