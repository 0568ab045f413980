/*
 * Reacts to presses on the chat fragment's input fields. The popup field notifies the fragment.
 * The main field schedules the fragment's showPanelRunnable on the application's main handler.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.CourserApplication;

class InputTouchListener implements View.OnTouchListener {
    final ChatBaseFragment fragment;

    InputTouchListener(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        // Only ACTION_DOWN reacts. Touching the main input restarts the 300 ms timer, so
        // repeated touches show the panel once.
        if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
            if (view == fragment.popupEditText)
                fragment.onPopupInputTouched();
            else {
                CourserApplication.getMainHandler().removeCallbacks(fragment.showPanelRunnable);
                CourserApplication.getMainHandler().postDelayed(fragment.showPanelRunnable, 300L);
            }
        }
        // Returning false keeps the field's normal focus and cursor handling.
        return false;
    }
}
