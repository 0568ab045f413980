package com.lorrorex.courser.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorrorex.courser.view.shared.CustomSharedView;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.LoadingIndicator;
import com.lorrorex.ra.R;
import com.umeng.socialize.media.UMImage;

/**
 * 常用对话框，都是创建后立即显示
 */
public class DialogUtils {

    public static ConfirmDialog dialogMessage(Context context, String title, String message, ConfirmDialog.ConfirmListener listener) {
        return dialogMessage(context, title, message, context.getString(R.string.ok_text), context.getString(R.string.cancel_text), listener);
    }

    public static ConfirmDialog dialogMessage(Context context, int title, int message, ConfirmDialog.ConfirmListener listener) {
        return dialogMessage(context, context.getString(title), context.getString(message), listener);
    }

    public static ConfirmDialog dialogMessage(Context context, String title, String message, int okText, int cancelText, ConfirmDialog.ConfirmListener listener) {
        return dialogMessage(context, title, message, context.getString(okText), context.getString(cancelText), listener);
    }

    /**
     * 两个按钮的对话框；cancelText为null时只有确定按钮
     */
    public static ConfirmDialog dialogMessage(Context context, String title, String message, String okText, String cancelText, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, okText, cancelText, listener);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog dialogSigleButtonMessage(Context context, String title, String message, ConfirmDialog.ConfirmListener listener) {
        return dialogSigleButtonMessage(context, title, message, context.getString(R.string.ok_text), listener);
    }

    public static ConfirmDialog dialogSigleButtonMessage(Context context, String title, String message, String okText, ConfirmDialog.ConfirmListener listener) {
        return dialogMessage(context, title, message, okText, null, listener);
    }

    /**
     * 转圈的进度对话框
     */
    public static Dialog dialogSigleProgress(Context context, boolean cancelable) {
        LoadingIndicator dialog = new LoadingIndicator(context);
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 底部“保存到手机”选择框，保存项的id为view_custom_selector_first
     */
    public static void dialogaveLocallyImageSelectView(FragmentActivity activity, View.OnClickListener listener) {
        dialogSelector(activity, R.string.selector_save_image, listener);
    }

    /**
     * 底部“复制”选择框，复制到剪贴板
     */
    public static void dialogTextCopy(final Context context, final String text) {
        dialogSelector(context, R.string.selector_copy_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.view_custom_selector_first) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastManager.getInstance().showToastCenter(context, R.string.selector_copy_done, ToastManager.TOAST_TYPE.DONE);
                }
            }
        });
    }

    /**
     * 一个选项加取消的底部选择框，点击任一项先关闭再回调
     */
    private static void dialogSelector(Context context, int itemText, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_selector_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        TextView item = (TextView) dialog.findViewById(R.id.view_custom_selector_first);
        item.setText(itemText);
        item.setOnClickListener(clickListener);
        dialog.findViewById(R.id.view_selector_dialog_cancel).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * 底部分享框（微信、QQ、微博），altImage为微博用的图，为null时用image；创建后由调用方显示
     */
    public static Dialog dialogCustomSharedView(Context context, String title, String content, String url, UMImage image, UMImage altImage, CustomSharedView.ShareTarget target) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new CustomSharedView(dialog, title, content, url, image, altImage, target));
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
