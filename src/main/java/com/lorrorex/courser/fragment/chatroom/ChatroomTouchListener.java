package com.lorrorex.courser.fragment.chatroom;

import android.view.MotionEvent;
import android.view.View;

class ChatroomTouchListener implements View.OnTouchListener {
    final ChatroomFragment fragment;

    ChatroomTouchListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Any touch closes open panels, the keyboard and the overlay, then returns false so the
        // touched view still handles the event.
        if (fragment.inputPanel.getVisibility() == View.VISIBLE)
            fragment.hideInputPanel();
        fragment.hideSoftKeyboard();
        if (fragment.popupPanel.getVisibility() == View.VISIBLE)
            fragment.hidePopupPanel();
        fragment.overlayView.setVisibility(View.GONE);
        return false;
    }
}
