/*
 * Keeps the input box's controls in step with its edit text. Empty text hides the panel container
 * and clear button, greys the frame and disables send. Non-empty text shows them and enables send.
 * After each change the remaining-character counter and the line spacing are refreshed.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lorrorex.courser.util.DisplayUtils;
import com.lorrorex.ra.R;

/**
 * 描述: 输入文本监听处理
 **/
class InputTextWatcher implements TextWatcher
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    InputTextWatcher (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void beforeTextChanged (CharSequence s, int start, int count, int after)
    {
        // nothing todo
    }

    @Override
    public void onTextChanged (CharSequence s, int start, int before, int count)
    {
        //回复时的文字处理
        if (TextUtils.isEmpty(s.toString())) {
            inputBox.panelContainer.setVisibility(View.GONE);
            inputBox.voicePanel.setVisibility(View.GONE);
            inputBox.sendButton.setEnabled(false);
            inputBox.clearButton.setVisibility(View.GONE);
            inputBox.inputFrame.setBackgroundResource(R.drawable.btn_grey_bg);
        } else {
            inputBox.panelContainer.setVisibility(View.VISIBLE);
            inputBox.voicePanel.setVisibility(View.GONE);
            inputBox.sendButton.setEnabled(true);
            inputBox.clearButton.setVisibility(View.VISIBLE);
            inputBox.inputFrame.setBackgroundResource(R.drawable.btn_grey_stroke);
        }
    }

    @Override
    public void afterTextChanged (Editable s)
    {
        // The remaining count may go negative. For example, with a limit of 100, 103 characters
        // shows -3 in red, while exactly 100 characters shows 0 in grey.
        int textCount = PostInputBoxView.maxTextLength - s.length();
        if (textCount < 0) {
            inputBox.textCountView.setTextColor(Color.parseColor("#ff5546"));
        } else {
            inputBox.textCountView.setTextColor(Color.parseColor("#999999"));
        }
        inputBox.textCountView.setText(String.valueOf(textCount));
        // The extra 4dp spacing is applied only once the text wraps past one line. A single line
        // gets none, so its height stays compact.
        if (inputBox.inputEdit.getLineCount() > 1) {
            inputBox.inputEdit.setLineSpacing(DisplayUtils.dpToPx(inputBox.getContext(), 4), 1); //设置行间距为4dp
        } else {
            inputBox.inputEdit.setLineSpacing(DisplayUtils.dpToPx(inputBox.getContext(), 0), 1); //单行时不设行间距
        }
    }
}
