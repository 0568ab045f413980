/*
 * Inflates the reply bar layout into itself and keeps the edit field, send button and input method
 * service in package-visible final fields. It also registers a text watcher built around this view
 * on the edit field.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.lorrorex.ra.R;

/**
 * 回复输入条：输入框和发送按钮，有文字时才能发送
 */
public class ReplyInputView extends FrameLayout {

    final EditText inputEdit;

    final View sendButton;

    final InputMethodManager inputMethodManager;

    public ReplyInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_widget_reply_input, this);
        inputEdit = (EditText) findViewById(R.id.reply_input_edit);
        sendButton = findViewById(R.id.reply_input_send);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Starts disabled because the field is empty when the view is created, before any text
        // change reaches the watcher.
        sendButton.setEnabled(false);
        inputEdit.addTextChangedListener(new ReplyInputTextWatcher(this));
    }
}
