/*
 * Rejects inserted chatroom input that contains emoji.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.text.InputFilter;
import android.text.Spanned;

import com.lorrorex.courser.util.StringUtils;

class EmojiInputFilter implements InputFilter {
    final ChatroomFragment fragment;

    EmojiInputFilter(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public CharSequence filter(CharSequence input, int start, int end,Spanned dest, int dstart, int dend)
    {
        if(input != null)
        {
            String s = input.toString();
            // Four specific symbols are removed before the emoji check, so they alone never cause
            // rejection. Input that passes is inserted unchanged, these symbols included.
            s = s.replace("\u2704", "").replace("\u2661", "").replace("\u2727", "").replace("\u261E", "");
            if(StringUtils.isContainsEmoji(s))
                return "";
        }
        // Null keeps the source as typed, while the empty string above drops the whole inserted
        // range.
        return null;
    }
}
