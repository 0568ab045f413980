/*
 * Click listener for the two custom selector views. It routes a click to the fragment's first or
 * second selector handler by view id and ignores any other id.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.View;

import com.lorrorex.ra.R;

class SelectorClickListener implements View.OnClickListener {
    final ChatroomFragment fragment;

    SelectorClickListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_custom_selector_first:
                fragment.onFirstSelectorClick();
                break;
            case R.id.view_custom_selector_second:
                fragment.onSecondSelectorClick();
                break;
        }
    }
}
