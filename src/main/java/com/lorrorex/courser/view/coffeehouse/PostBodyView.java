/*
 * Renders a post's text as HTML in a single TextView built in code, so a top icon can sit inline
 * before it. The text is escaped first, so user text is never read as markup.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.ra.R;

/**
 * 帖子正文；置顶的帖子前面带置顶图标。列表里最多显示几行，点击打开详情，长按复制
 */
public class PostBodyView extends FrameLayout {

    private static final int LIST_MAX_LINES = 5;

    final TextView textView;

    Post post;

    public PostBodyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.coffeehouse_text_color));
        textView.setTextSize(15);
        addView(textView);
        textView.setOnClickListener(new PostBodyClickListener(this));
        textView.setOnLongClickListener(new TextLongClickListener(this));
    }

    /**
     * detail为true时显示全文
     */
    public void setData(Post post, boolean detail) {
        this.post = post;
        // List mode caps the text at five lines with a trailing ellipsis; detail mode lifts the
        // cap.
        textView.setMaxLines(detail ? Integer.MAX_VALUE : LIST_MAX_LINES);
        textView.setEllipsize(detail ? null : TextUtils.TruncateAt.END);
        // Newlines become <br> because fromHtml folds plain newlines into spaces: "a<b\nc" becomes
        // "a&lt;b<br>c".
        String text = post.text_content == null ? "" : TextUtils.htmlEncode(post.text_content).replace("\n", "<br>");
        if (post.teacher_pub_top == 1 || post.attribute == Post.ATTRIBUTE_TOP) {
            // The img src carries the drawable's resource id as a number, and the image getter
            // below receives it.
            text = "<img src=\"" + R.drawable.coffee_topposts_icon + "\"/> " + text;
        }
        textView.setText(Html.fromHtml(text, new ResourceImageGetter(this, getContext()), null));
        // Hidden when the post has no text, even if it is pinned.
        setVisibility(TextUtils.isEmpty(post.text_content) ? GONE : VISIBLE);
    }
}
