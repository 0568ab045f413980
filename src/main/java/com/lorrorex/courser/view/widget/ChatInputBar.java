/*
 * Chat input row whose setMode relabels its first child, which must be a TextView for the cast to
 * work; MODE_TEXT shows the expression label and any other value, not only MODE_EXPRESSION, shows
 * the keyboard label.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.ra.R;

/**
 * 聊天输入栏；第一个子View是表情/键盘切换按钮
 */
public class ChatInputBar extends LinearLayout {

    public static final int MODE_TEXT = 0;

    public static final int MODE_EXPRESSION = 1;

    public ChatInputBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 打字时按钮是“表情”，表情面板打开时是“键盘”
     */
    public void setMode(int mode) {
        ((TextView) getChildAt(0)).setText(mode == MODE_TEXT ? R.string.chatroom_expression : R.string.chatroom_keyboard);
    }
}
