/*
 * Renders one reply as a single text line: the sender, an optional "reply to" target, a full-width
 * colon, then the reply text, with a voice clip view below it. setData builds the line in a
 * SpannableStringBuilder. It marks each address found in the reply text with a ForwardClickSpan.
 * The LinkMovementMethod set in the constructor is what lets those spans react to taps, while taps
 * elsewhere go to the listener that setOnClickListener installs on both the row and the text.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.ra.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 评论下的一条回复：“谁 回复 谁：内容”，内容里的跳转地址可点击；带语音时显示语音
 */
public class PostReplyItemView extends FrameLayout {

    /**
     * Matches a link in either scheme up to the next whitespace. Because \S+ needs at least one
     * character, every match is non-empty, so the scan loop in setData always moves forward.
     */
    private static final Pattern FORWARD = Pattern.compile("(lexuegaokao://|https?://)\\S+");

    private final TextView textView;

    private final PostVoiceView voiceView;

    public PostReplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_reply_item, this);
        textView = (TextView) findViewById(R.id.reply_item_text);
        voiceView = (PostVoiceView) findViewById(R.id.reply_item_voice);
        // Without a movement method, clickable spans in the text would not respond to touches.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 点文字（链接以外）和点整条一样
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // A TextView with a movement method becomes clickable and consumes taps itself, so it
        // needs the same listener for the row's click to still fire.
        textView.setOnClickListener(listener);
    }

    public void setData(PostReplyInfo reply, PostVoiceView.VoicePlayListener voiceListener) {
        // A null user name gives an empty prefix rather than the text "null".
        SpannableStringBuilder text = new SpannableStringBuilder(reply.user_name == null ? "" : reply.user_name);
        // The target is added only when both the id is positive and the name is present. For
        // example, user "A" replying to id 5 named "B" gives "A" + the reply-to string + "B：".
        if (reply.replied_user_id > 0 && reply.replied_user_name != null) {
            text.append(getResources().getString(R.string.coffeehouse_reply_to)).append(reply.replied_user_name);
        }
        text.append("：");
        // Scanning starts here, so only the reply content is searched for links, never the names.
        int start = text.length();
        text.append(reply.text_content == null ? "" : reply.text_content);
        Matcher matcher = FORWARD.matcher(text);
        while (matcher.find(start)) {
            // Exclusive bounds keep text inserted at either edge from joining the link.
            text.setSpan(new ForwardClickSpan(this, matcher.group()), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = matcher.end();
        }
        textView.setText(text);
        // PostVoiceView hides itself when the reply has no audio or the audio has no URL.
        voiceView.setData(reply.audio_content);
        voiceView.setOnVoicePlayListener(voiceListener);
    }
}
