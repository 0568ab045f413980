/*
 * Binds one message to a header, its text, the quoted content it answers, and at most one preview
 * image. setData stores the message first, because both URL helpers read it. The helpers walk the
 * same image list in the same order, so preview i and photo i belong to the same image. Clicks on
 * the image and on the reply button go to listeners that receive this view.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息中的一条：谁评论或回复了我、说了什么、回复的是我的哪条内容（带图时显示第一张），可回复或删除
 */
public class MyPostMessageItemView extends FrameLayout {

    private PostHeaderView headerView;

    private TextView contentView;

    private TextView repliedView;

    ImageView imageView;

    MyPostMessageData messageInfo;

    public MyPostMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the layout's children exist. Every id must be present, since the results are
        // used without null checks.
        headerView = (PostHeaderView) findViewById(R.id.my_post_message_header);
        contentView = (TextView) findViewById(R.id.my_post_message_content);
        repliedView = (TextView) findViewById(R.id.my_post_message_replied);
        imageView = (ImageView) findViewById(R.id.my_post_message_image);
        imageView.setOnClickListener(new PhotoClickListener(this));
        findViewById(R.id.my_post_message_reply).setOnClickListener(new ReplyToCommentClickListener(this));
    }

    public void setData(MyPostMessageData message) {
        // Stored before getPreviewURLImg is called below, which reads this field.
        messageInfo = message;
        headerView.setData(message);
        contentView.setText(message.text_content);
        repliedView.setText(message.replied_content);
        List<String> previews = getPreviewURLImg();
        // Only the first preview is shown. With none, the image view is hidden so a recycled row
        // shows no stale picture.
        if (previews.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(previews.get(0), imageView, new MyPostImageLoadListener(this));
        }
    }

    public void setOnDeleteMyMessageListener(PostHeaderView.PostMessageHeaderListener listener) {
        headerView.setOnDeleteMyMessageListener(listener);
    }

    /**
     * 被回复内容里的图片原图地址
     */
    List<String> getPhotoURLStrs() {
        // Returns an empty list, never null, when no message is bound or it has no replied images.
        List<String> urls = new ArrayList<String>();
        if (messageInfo != null && messageInfo.replied_image_content != null) {
            for (ImageInfo image : messageInfo.replied_image_content) {
                urls.add(image.url);
            }
        }
        return urls;
    }

    /**
     * 被回复内容里的图片缩略图地址（没有缩略图时用原图）
     */
    List<String> getPreviewURLImg() {
        // Same order and length as getPhotoURLStrs.
        List<String> urls = new ArrayList<String>();
        if (messageInfo != null && messageInfo.replied_image_content != null) {
            for (ImageInfo image : messageInfo.replied_image_content) {
                urls.add(image.thumbnail != null ? image.thumbnail.url : image.url);
            }
        }
        return urls;
    }
}
