/*
 * Hosts a ChatroomFragment in content_frame, hands it the intent extras as its arguments, and lets
 * that fragment handle the back key first.
 */
package com.lorrorex.courser.activity.teacher;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.chatroom.ChatroomFragment;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.ra.R;

/**
 * 聊课室界面，房间id在extra "roomId"里
 */
public class ChatRoomActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_contentframe);
        // Only on a fresh start; after recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            ChatroomFragment fragment = new ChatroomFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
        }
    }

    /** 最上面的页面先处理返回键 */
    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Falls back to the default back action when the top fragment is not a BaseFragment or its
        // onBackPressed returns false.
        if (!(top instanceof BaseFragment) || !((BaseFragment) top).onBackPressed()) {
            super.onBackPressed();
        }
    }
}
