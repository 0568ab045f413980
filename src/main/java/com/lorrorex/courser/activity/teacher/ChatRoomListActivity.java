/*
 * Hosts the chat room list screen: onCreate inflates the shared content-frame layout and puts a
 * new ChatRoomListFragment into R.id.content_frame. It commits with commitAllowingStateLoss, so a
 * commit made after the activity's state is saved does not throw.
 */
package com.lorrorex.courser.activity.teacher;

import android.os.Bundle;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.chatroom.ChatRoomListFragment;
import com.lorrorex.ra.R;

/**
 * 聊课室列表界面
 */
public class ChatRoomListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_contentframe);
        ChatRoomListFragment fragment = new ChatRoomListFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

}
