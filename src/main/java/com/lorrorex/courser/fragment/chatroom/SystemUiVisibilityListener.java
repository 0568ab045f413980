package com.lorrorex.courser.fragment.chatroom;

import android.os.Build;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ChatroomFragment fragment;

    SystemUiVisibilityListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // The bars count as visible when SYSTEM_UI_FLAG_FULLSCREEN is clear. Older SDKs are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            fragment.setSystemBarsVisible((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0);
    }
}
