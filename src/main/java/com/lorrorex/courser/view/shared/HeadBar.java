/*
 * Inflates a three-part title bar and configures it from layout attributes. The left and right
 * type integers either pick a fixed label from LEFT_LABELS or RIGHT_LABELS, fall back to the
 * layout's text where the table holds 0, or hide the button when out of range. An optional
 * background string is applied through a posted task. The left, right and title views each get a
 * click handler object built around this bar.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 页面顶部标题栏：左按钮、标题、右按钮。
 * 布局属性 headbar_left_type 1返回 2菜单 3文字(headbar_left_text) 4关闭，默认1；
 * headbar_right_type 1搜索 2设置 3分享 4文字(headbar_right_text) 5取消，默认0不显示；
 * headbar_background 为不带'#'的十六进制背景色。
 */
public class HeadBar extends FrameLayout {

    public enum HeadBarAction {
        Back, Menu, Left, Close, Search, Setting, Share, Right, Cancel, TITLE
    }

    /** 标题栏点击回调 */
    public interface HeadBarListener {
        void onAction(HeadBarAction action);
    }

    /** 同HeadBarListener */
    public interface OnHeadBarClickListener extends HeadBarListener {
    }

    /**
     * Indexed by headbar_left_type. Slot 0 is unused, and slot 3 is 0 because the text type takes
     * its label from headbar_left_text.
     */
    private static final int[] LEFT_LABELS = {0, R.string.headbar_back, R.string.headbar_menu, 0, R.string.headbar_close};

    /**
     * Indexed by headbar_right_type. Type 0 leaves the button hidden, slot 4 takes
     * headbar_right_text, and the types that show a button are 1 to 5.
     */
    private static final int[] RIGHT_LABELS = {0, R.string.headbar_search, R.string.headbar_setting, R.string.headbar_share, 0, R.string.cancel_text};

    /**
     * Package-visible, like the three fields below, so the same-package helper objects created
     * with this bar can reach them.
     */
    HeadBarListener actionListener;

    View backgroundView;

    int leftButtonType;

    int rightButtonType;

    private TextView titleView;

    private TextView rightTextView;

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shared_headbar, this);
        backgroundView = findViewById(R.id.view_shared_headbar_bg);
        titleView = (TextView) findViewById(R.id.view_shared_headbar_title);
        // Kept only as a local, since nothing outside the constructor needs the left button.
        TextView leftTextView = (TextView) findViewById(R.id.view_shared_headbar_left);
        rightTextView = (TextView) findViewById(R.id.view_shared_headbar_right);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeadBar);
        leftButtonType = typedArray.getInt(R.styleable.HeadBar_headbar_left_type, 1);
        rightButtonType = typedArray.getInt(R.styleable.HeadBar_headbar_right_type, 0);
        titleView.setText(typedArray.getString(R.styleable.HeadBar_headbar_title));
        initButton(leftTextView, leftButtonType, LEFT_LABELS, typedArray.getString(R.styleable.HeadBar_headbar_left_text));
        initButton(rightTextView, rightButtonType, RIGHT_LABELS, typedArray.getString(R.styleable.HeadBar_headbar_right_text));
        String background = typedArray.getString(R.styleable.HeadBar_headbar_background);
        // Recycled only after every attribute has been read. The background string survives in a
        // local for the posted task.
        typedArray.recycle();

        if (!TextUtils.isEmpty(background)) {
            // Handed to a task on the view's message queue rather than applied inline during
            // construction.
            post(new HeadBarColorSetter(this, background));
        }
        leftTextView.setOnClickListener(new HeadBarBackClickListener(this));
        rightTextView.setOnClickListener(new HeadBarRightClickListener(this));
        titleView.setOnClickListener(new HeadBarTitleClickListener(this));
    }

    /**
     * 类型没有固定文字时用布局里给的文字，类型超出范围时隐藏按钮
     */
    private void initButton(TextView button, int type, int[] labels, String text) {
        // Example: a right type of 0 (the default) or 6 hides the right button. A right type of 4
        // has label 0 and shows headbar_right_text, and a right type of 2 shows the setting label.
        if (type <= 0 || type >= labels.length) {
            button.setVisibility(View.GONE);
        } else if (labels[type] != 0) {
            button.setText(labels[type]);
        } else {
            button.setText(text);
        }
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setOnHeadBarClickListener(HeadBarListener listener) {
        actionListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
