package com.lorrorex.courser.fragment.chatroom;

import android.os.Build;
import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    final ChatroomFragment fragment;

    SystemUiVisibilityListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onSystemUiVisibilityChange(int i) {
        // Bit 4 is SYSTEM_UI_FLAG_FULLSCREEN, so the bars count as visible when it is clear. SDKs
        // below 16 are ignored.
        if (Build.VERSION.SDK_INT >= 16)
            fragment.setSystemBarsVisible((i & 4) == 0);
    }
}
