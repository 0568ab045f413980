package com.lorrorex.courser.fragment.chatroom;

import android.view.View;
import android.widget.AbsListView;

class ChatroomScrollListener implements AbsListView.OnScrollListener {
    final ChatroomFragment fragment;

    ChatroomScrollListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        switch (scrollState) {
            // At the last item, the bottom button and new-message tip hide and the flags reset.
            // Elsewhere, the button shows only when no new messages are counted.
            case SCROLL_STATE_IDLE:
                if (abslistview.getLastVisiblePosition() >= abslistview.getCount() - 1) {
                    fragment.scrollBottomButton.setVisibility(View.GONE);
                    fragment.newMessageTip.setVisibility(View.GONE);
                    fragment.isAtBottom = true;
                    fragment.hasUnreadMessage = false;
                } else {
                    if (fragment.newMessageCount == 0)
                        fragment.scrollBottomButton.setVisibility(View.VISIBLE);
                    fragment.isAtBottom = false;
                }
                return;
        }
    }
}
