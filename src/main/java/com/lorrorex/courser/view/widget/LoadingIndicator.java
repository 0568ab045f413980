/*
 * Shows a see-through, title-less progress dialog that a tap outside does not close. A
 * synchronized static factory returns the cached dialog only while it is still in memory and was
 * built for the same Context; otherwise it builds and caches a new one.
 */
package com.lorrorex.courser.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import java.lang.ref.WeakReference;

import com.lorrorex.ra.R;

/**
 * 加载中的转圈对话框。getInstance按页面复用同一个实例。
 */
public class LoadingIndicator extends Dialog {

    /**
     * The cache is weak, so it alone never keeps a dialog, or through owner its Context, in
     * memory.
     */
    private static WeakReference<LoadingIndicator> instanceRef;

    private final Context owner;

    public LoadingIndicator(Context context) {
        super(context);
        owner = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_loading_indicator);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
    }

    /**
     * 同一页面返回同一个实例，换了页面就新建
     */
    public static synchronized LoadingIndicator getInstance(Context context) {
        LoadingIndicator current = instanceRef == null ? null : instanceRef.get();
        // This compares the Context by identity. A dialog made for another Context is replaced,
        // and the old one is just dropped from the cache.
        if (current == null || current.owner != context) {
            current = new LoadingIndicator(context);
            instanceRef = new WeakReference<>(current);
        }
        return current;
    }
}
