/*
 * Handles head bar clicks for the chat room list. Left and Back finish the host activity, and
 * every other action is ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.view.shared.HeadBar;

class HeadBarListener implements HeadBar.OnHeadBarClickListener {
    final ChatRoomListFragment fragment;

    HeadBarListener(ChatRoomListFragment chatroomlistfragment) {
        fragment = chatroomlistfragment;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction headbaraction) {
        switch (headbaraction) {
            default:
                return;

            case Left:
            case Back:
                // When the fragment has no host activity, the click is dropped.
                if (fragment.getHostActivity() != null)
                    fragment.getHostActivity().finish();
                break;
        }
    }
}
