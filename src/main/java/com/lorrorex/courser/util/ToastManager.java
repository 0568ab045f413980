/*
 * Shows toasts through one shared instance that keeps the last toast shown. Each public method
 * builds a Toast and hands it to show, which cancels the held toast before storing and showing the
 * new one; onDistroy cancels it without a replacement. The centered variants inflate a custom
 * layout with an optional icon, whose drawable comes from the enum constant passed in.
 */
package com.lorrorex.courser.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.ra.R;

/**
 * 全局Toast：同一时间只显示一个，新的Toast会替换旧的
 */
public class ToastManager {

    /** Toast图标类型 */
    public enum TOAST_TYPE {
        ATTENTION(R.drawable.ic_toast_attention), DONE(R.drawable.ic_toast_done), ERROR(R.drawable.ic_toast_error);

        final int icon;

        TOAST_TYPE(int icon) {
            this.icon = icon;
        }
    }

    private static ToastManager instance;

    private Toast toast;

    public static synchronized ToastManager getInstance() {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * 默认位置的普通Toast
     */
    public void showToast(Context context, int resId) {
        // Uses the application context so the toast holds no reference to the calling Activity.
        show(Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT));
    }

    /**
     * 居中显示，无图标
     */
    public void showToastCenter(Context context, int resId) {
        showToastCenter(context, context.getString(resId), null);
    }

    public void showToastCenter(Context context, int resId, TOAST_TYPE type) {
        showToastCenter(context, context.getString(resId), type);
    }

    /**
     * 居中显示，type为null时不显示图标
     */
    public void showToastCenter(Context context, String text, TOAST_TYPE type) {
        Context appContext = context.getApplicationContext();
        View view = LayoutInflater.from(appContext).inflate(R.layout.view_toast, null);
        ImageView icon = (ImageView) view.findViewById(R.id.view_toast_icon);
        if (type == null) {
            // GONE rather than INVISIBLE, so the layout drops the icon's space and the text stands
            // alone.
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(type.icon);
        }
        ((TextView) view.findViewById(R.id.view_toast_text)).setText(text);

        Toast centerToast = new Toast(appContext);
        centerToast.setView(view);
        centerToast.setDuration(Toast.LENGTH_SHORT);
        centerToast.setGravity(Gravity.CENTER, 0, 0);
        show(centerToast);
    }

    /**
     * 取消正在显示的Toast（页面暂停时调用）
     */
    public void onDistroy() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void show(Toast newToast) {
        // Cancelling the held toast before storing the new one is what keeps a single toast on
        // screen, and the field then holds the latest toast for the next call to cancel.
        onDistroy();
        toast = newToast;
        toast.show();
    }
}
