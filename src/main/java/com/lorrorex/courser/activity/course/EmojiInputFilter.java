/*
 * Input filter that rejects any inserted text in which StringUtils detects emoji.
 */
package com.lorrorex.courser.activity.course;

import android.text.InputFilter;
import android.text.Spanned;

import com.lorrorex.courser.util.StringUtils;

/**
 * 过滤器
 */
class EmojiInputFilter implements InputFilter {
    EmojiInputFilter(CourseMainActivity activity) {
        this.activity = activity;
    }

    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops the whole inserted span, while returning null keeps the input as
        // typed, as InputFilter defines.
        if (source != null && StringUtils.isContainsEmoji(source.toString().replace("", "").replace("", "").replace("", "").replace("", ""))) {
            return "";
        }
        return null;
    }

    final CourseMainActivity activity;
}
