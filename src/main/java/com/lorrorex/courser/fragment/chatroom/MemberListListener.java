/*
 * Lets the member list's banner be dismissed at any time, and asks the member fragment to close it
 * once the banner reports it closed.
 */
package com.lorrorex.courser.fragment.chatroom;

import com.lorrorex.courser.view.widget.BannerListView;

class MemberListListener implements BannerListView.BannerListListener {
    final ChatMemberFragment fragment;

    MemberListListener(ChatMemberFragment chatmemberfragment) {
        fragment = chatmemberfragment;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }

    @Override
    public void onBannerClosed() {
        fragment.closeBanner();
    }
}
