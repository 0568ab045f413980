/*
 * Row view for one course message whose child views are looked up once after inflation. setData
 * fills the teacher header, reply, original question and formatted time, shows the unread marker
 * when status is 0, and posts a read-update event to EventBus when an unread row is clicked.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.bean.TeacherMsgReadUpdateDBEvent;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 一条课程消息：老师、回复内容、原提问和时间；未读的带红点，点击标为已读
 */
public class ClassPostMessageItemView extends FrameLayout {

    private SystemMessageHeaderView headerView;

    private TextView contentView;

    private TextView originView;

    private TextView timeView;

    private View unreadView;

    /**
     * Only the XML constructor exists, so this view is created by inflation, which then calls
     * onFinishInflate.
     */
    public ClassPostMessageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = (SystemMessageHeaderView) findViewById(R.id.class_message_header);
        contentView = (TextView) findViewById(R.id.class_message_content);
        originView = (TextView) findViewById(R.id.class_message_origin);
        timeView = (TextView) findViewById(R.id.class_message_time);
        unreadView = findViewById(R.id.class_message_unread);
    }

    public void setData(final NewMessage message) {
        headerView.setData(message);
        contentView.setText(message.content);
        originView.setText(message.oriContent);
        timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(message.getTime()));
        unreadView.setVisibility(message.status == 0 ? View.VISIBLE : View.GONE);
        // A new listener is set on each setData call, so a reused row acts on the message it
        // currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // status is not changed here, so the marker only updates when setData runs again
                // with new data.
                if (message.status == 0) {
                    EventBus.getDefault().post(TeacherMsgReadUpdateDBEvent.build(String.valueOf(message.id)));
                }
            }
        });
    }
}
