/*
 * Shows the sender of a message as an avatar and a name taken from the message's user profile.
 * setData keeps the message and the avatar URL in fields, so the AvatarClickListener created in
 * the constructor can read them on tap. Both fields are null before the first setData.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

/**
 * 消息的发送者：头像（点击看大图）和名字
 */
public class SystemMessageHeaderView extends FrameLayout {

    private final ImageView avatarView;

    private final TextView nameView;

    NewMessage user;

    String avatarUrl;

    public SystemMessageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_system_message_header, this);
        avatarView = (ImageView) findViewById(R.id.system_message_header_avatar);
        nameView = (TextView) findViewById(R.id.system_message_header_name);
        avatarView.setOnClickListener(new AvatarClickListener(this));
    }

    public void setData(NewMessage message) {
        user = message;
        UserProfile profile = message.getUserProfile();
        // A missing profile or icon gives a null URL. The renderer then shows the default avatar
        // for the profile's sex, or for 0 when there is no profile.
        avatarUrl = profile != null && profile.user_icon != null ? profile.user_icon.url : null;
        ImageRender.getInstance().setImage(avatarView, avatarUrl, AppUtils.getDefaultAvatar(profile == null ? 0 : profile.sex));
        // Without a profile, the message title stands in for the name.
        nameView.setText(profile != null ? profile.user_name : message.title);
    }
}
