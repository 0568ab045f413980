/*
 * Creates the app's standard dialogs and shows each one straight away: confirm messages through
 * ConfirmDialog, a spinning progress indicator, bottom sheets with one or two options plus cancel,
 * wheel pickers and a share panel. Every dialogMessage overload turns its resource ids into text
 * and ends in the five-String version, which is the one place a ConfirmDialog is built. Each
 * bottom sheet gets the same window setup: no title, transparent background, pinned to the bottom,
 * full width and content height. showAtBottom applies it to a view built beforehand, while
 * dialogSelector and dialogCustomSharedView repeat it inline. dialogCustomSharedView returns its
 * dialog without showing it.
 */
package com.lorrorex.courser.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lorrorex.courser.view.shared.CustomSharedView;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.CustomDataTimerWheelView;
import com.lorrorex.courser.view.widget.CustomNewDateTimeWheelView;
import com.lorrorex.courser.view.widget.CustomTwoWheelView;
import com.lorrorex.courser.view.widget.CustomeWheelView;
import com.lorrorex.courser.view.widget.LoadingIndicator;
import com.lorrorex.courser.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lorrorex.ra.R;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 常用对话框，都是创建后立即显示
 */
public class DialogUtils {

    public static ConfirmDialog dialogMessage(Context context, String title, String message, ConfirmDialog.ConfirmListener listener) {
        // The default button labels come from the ok_text and cancel_text string resources.
        return dialogMessage(context, title, message, context.getString(R.string.ok_text), context.getString(R.string.cancel_text), listener);
    }

    public static ConfirmDialog dialogMessage(Context context, int title, int message, ConfirmDialog.ConfirmListener listener) {
        // Both ids go through getString, so an id that is not a string resource throws here,
        // before any dialog is built.
        return dialogMessage(context, context.getString(title), context.getString(message), listener);
    }

    public static ConfirmDialog dialogMessage(Context context, String title, String message, int okText, int cancelText, ConfirmDialog.ConfirmListener listener) {
        return dialogMessage(context, title, message, context.getString(okText), context.getString(cancelText), listener);
    }

    /**
     * 两个按钮的对话框；cancelText为null时只有确定按钮
     */
    public static ConfirmDialog dialogMessage(Context context, String title, String message, String okText, String cancelText, ConfirmDialog.ConfirmListener listener) {
        // A null cancelText gives the one-button form, which is how the dialogSigleButtonMessage
        // overloads get it.
        ConfirmDialog dialog = new ConfirmDialog(context, title, message, okText, cancelText, listener);
        // The dialog is shown before it is returned, so callers only keep the reference in order
        // to dismiss or update it later.
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog dialogSigleButtonMessage(Context context, String title, String message, ConfirmDialog.ConfirmListener listener) {
        return dialogSigleButtonMessage(context, title, message, context.getString(R.string.ok_text), listener);
    }

    public static ConfirmDialog dialogSigleButtonMessage(Context context, String title, String message, String okText, ConfirmDialog.ConfirmListener listener) {
        // The null cancel text is what removes the cancel button.
        return dialogMessage(context, title, message, okText, null, listener);
    }

    /**
     * 转圈的进度对话框
     */
    public static Dialog dialogSigleProgress(Context context, boolean cancelable) {
        // LoadingIndicator is returned as a plain Dialog; the caller owns it and must dismiss it
        // when the work ends.
        LoadingIndicator dialog = new LoadingIndicator(context);
        // With cancelable false the back key cannot close the indicator, so only the caller's
        // dismiss removes it.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 底部“保存到手机”选择框，保存项的id为view_custom_selector_first
     */
    public static void dialogaveLocallyImageSelectView(FragmentActivity activity, View.OnClickListener listener) {
        // The listener gets clicks on both the save item and the cancel button, each after the
        // sheet is dismissed, so it has to check for view_custom_selector_first.
        dialogSelector(activity, R.string.selector_save_image, listener);
    }

    /**
     * 底部“复制”选择框，复制到剪贴板
     */
    public static void dialogTextCopy(final Context context, final String text) {
        dialogSelector(context, R.string.selector_copy_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel clicks also arrive here, and this id check keeps them from copying
                // anything.
                if (v.getId() == R.id.view_custom_selector_first) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text becomes a plain-text clip with a null label and replaces whatever
                    // primary clip the clipboard held.
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
                    ToastManager.getInstance().showToastCenter(context, R.string.selector_copy_done, ToastManager.TOAST_TYPE.DONE);
                }
            }
        });
    }

    /**
     * 底部两项加取消的选择框（如拍照、从相册选），两项的id为view_custom_selector_first和
     * view_custom_selector_second，点击任一项先关闭再回调
     */
    public static void dialogTwoSelectView(Context context, int firstText, int secondText, final View.OnClickListener listener) {
        // It is final so that the click listener below can dismiss it.
        final Dialog dialog = new Dialog(context);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the callback runs, so it is gone no matter what
                // the callback opens or throws.
                dialog.dismiss();
                // The first item, the second item and cancel all land here, and the caller tells
                // them apart by view id.
                listener.onClick(v);
            }
        };
        // Inflated without a parent; showAtBottom attaches it and sets the size on the window
        // instead.
        View content = LayoutInflater.from(context).inflate(R.layout.view_two_selector_dialog, null);
        TextView first = (TextView) content.findViewById(R.id.view_custom_selector_first);
        first.setText(firstText);
        first.setOnClickListener(clickListener);
        TextView second = (TextView) content.findViewById(R.id.view_custom_selector_second);
        second.setText(secondText);
        second.setOnClickListener(clickListener);
        // Cancel uses the same listener, so the caller is called back for cancel too.
        content.findViewById(R.id.view_selector_dialog_cancel).setOnClickListener(clickListener);
        showAtBottom(dialog, content);
    }

    /**
     * 底部单列选择轮
     */
    public static Dialog dialogCustomWheelView(Context context, List<String> items, int index, CustomeWheelView.WheelChangeListener listener) {
        Dialog dialog = new Dialog(context);
        // The wheel view is given the dialog it will be shown in.
        return showAtBottom(dialog, new CustomeWheelView(dialog, items, index, listener));
    }

    /**
     * 底部两列联动选择轮（id为dialog_costomer_tow_wheel_view），第一列改变时回调firstChangedListener
     */
    public static Dialog dialogTowCustomTowWheelView(Context context, List<String> first, int firstIndex, List<String> second, int secondIndex,
                                                     CustomeWheelView.WheelChangeListener listener, OnWheelChangedListener firstChangedListener) {
        Dialog dialog = new Dialog(context);
        CustomTwoWheelView view = new CustomTwoWheelView(dialog, first, firstIndex, second, secondIndex, listener, firstChangedListener);
        // The fixed id lets other code look up this two-wheel view by id inside the dialog.
        view.setId(R.id.dialog_costomer_tow_wheel_view);
        return showAtBottom(dialog, view);
    }

    /**
     * 底部年月日选择轮，seconds为选中的日期
     */
    public static Dialog dialogDataTimerWheelView(Context context, long seconds, CustomDataTimerWheelView.TimerWheelChangeListener listener) {
        Dialog dialog = new Dialog(context);
        // seconds goes straight to the view, which uses it to set the initial selection.
        return showAtBottom(dialog, new CustomDataTimerWheelView(dialog, seconds, listener));
    }

    /**
     * 底部日期、时、分选择轮
     */
    public static Dialog dialogNewDateTimeWheelView(Context context, CustomNewDateTimeWheelView.DateTimeListener listener) {
        Dialog dialog = new Dialog(context);
        return showAtBottom(dialog, new CustomNewDateTimeWheelView(dialog, listener));
    }

    /**
     * Applies the shared bottom-sheet window setup to content, shows the dialog and returns it so
     * the wheel builders can hand it back to callers.
     */
    private static Dialog showAtBottom(Dialog dialog, View content) {
        // The feature must be requested before setContentView; Android throws if it is requested
        // after content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // A transparent window background means only the content view's own background is drawn,
        // not the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        // Together with bottom gravity, a MATCH_PARENT width and WRAP_CONTENT height make a
        // full-width sheet along the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * 一个选项加取消的底部选择框，点击任一项先关闭再回调
     */
    private static void dialogSelector(Context context, int itemText, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is set from a resource here, so its children can be found through
        // dialog.findViewById only after this call.
        dialog.setContentView(R.layout.view_selector_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, as in dialogTwoSelectView, so the callback never sees the sheet
                // still on screen.
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        TextView item = (TextView) dialog.findViewById(R.id.view_custom_selector_first);
        item.setText(itemText);
        item.setOnClickListener(clickListener);
        // Cancel shares clickListener, so callers get cancel clicks too and must filter them by
        // id.
        dialog.findViewById(R.id.view_selector_dialog_cancel).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * 底部分享框（微信、QQ、微博），altImage为微博用的图，为null时用image；创建后由调用方显示
     */
    public static Dialog dialogCustomSharedView(Context context, String title, String content, String url, UMImage image, UMImage altImage, CustomSharedView.ShareTarget target) {
        // This builds the same bottom-sheet window as showAtBottom but does not show it; the
        // caller must call show().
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
