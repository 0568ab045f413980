/*
 * Binds a post through PostCard's list mode, then hides its label header and comment footer.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrorex.courser.model.contact.Post;

/**
 * 我的帖子、我的收藏列表里的一条帖子：没有标签和评论入口的帖子卡片
 */
public class MyPostItemView extends PostCard {

    public MyPostItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(Post post) {
        // Runs first because it sets the header and footer visibility itself.
        setData(post, false);
        setHeaderVisibility(GONE);
        setFooterVisibility(GONE);
    }
}
