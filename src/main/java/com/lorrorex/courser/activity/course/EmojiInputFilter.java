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

    public CharSequence filter(CharSequence paramCharSequence, int paramInt1, int paramInt2, Spanned paramSpanned, int paramInt3, int paramInt4) {
        if (paramCharSequence != null && StringUtils.isContainsEmoji(paramCharSequence.toString().replace("", "").replace("", "").replace("", "").replace("", ""))) {
            return "";
        }
        return null;
    }

    final CourseMainActivity activity;
}
