/*
 * Works as a switching container for one message row. setData clears its child and inflates one of
 * four layouts chosen by message.subType: notification, class reminder, image-text, or a general
 * item for any other subtype, including null. Each inflated child receives the navigate listener
 * and the message at build time. So setNavigateListener must be called before setData, and a later
 * call does not reach a child that has already been built.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.ra.R;

/**
 * 消息列表的一项：按消息子类型显示通知、上课提醒、图文或带回复内容的消息
 */
public class SystemMessageControlItemView extends FrameLayout {

    /** 点击消息的回调 */
    public interface NavigateListener {
        void navigate(NewMessage message);
    }

    /**
     * Passed to each child as it is, even when null.
     */
    private NavigateListener navigateListener;

    public SystemMessageControlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNavigateListener(NavigateListener listener) {
        navigateListener = listener;
    }

    public void setData(NewMessage message) {
        // Clearing first keeps exactly one child when the view is reused.
        removeAllViews();
        // Calling equals on the constant makes a null subType fall through to the general item
        // rather than throw.
        if (NewMessage.MsgConstants.PUSH_TYPE_SUB_CLASS_NOTICE.equals(message.subType)) {
            SystemMessageNotifyItemView item = (SystemMessageNotifyItemView) inflate(R.layout.view_system_message_notify_item);
            item.setmOnNavigateToListener(navigateListener);
            item.setData(message);
        } else if (NewMessage.MsgConstants.PUSH_TYPE_SUB_CLASS_REMINDER.equals(message.subType)) {
            SystemMsgClassReminderView item = (SystemMsgClassReminderView) inflate(R.layout.view_system_message_class_reminder);
            item.setmOnNavigateToListener(navigateListener);
            item.setData(message);
        } else if (NewMessage.MsgConstants.TYPE_SUB_TEXT_IMAGE.equals(message.subType)) {
            SystemMessageImageTextView item = (SystemMessageImageTextView) inflate(R.layout.view_system_message_image_text);
            item.setmOnNavigateToListener(navigateListener);
            item.setData(message);
        } else {
            SystemMessageItemView item = (SystemMessageItemView) inflate(R.layout.view_system_message_item);
            item.setmOnNavigateToListener(navigateListener);
            item.setData(message);
        }
    }

    /**
     * Inflating with attachToRoot false returns the layout's own root and keeps the layout params
     * generated by this parent. The casts in setData therefore depend on each layout's root
     * element class.
     */
    private View inflate(int layout) {
        View item = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(item);
        return item;
    }
}
