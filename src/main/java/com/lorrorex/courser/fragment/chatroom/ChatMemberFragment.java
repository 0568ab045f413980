/*
 * Shows the people currently in a chat room as a plain text list, with a banner on top that gives
 * the online count. onCreateView inflates the list, wires the back button, attaches the banner
 * unless it was closed earlier, and fires one request for the room's members. The response fills
 * the shared members list that the adapter reads and writes the total into the banner. Each
 * request is tagged with this fragment, so onDestroyView can cancel whatever is still pending.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.OnlineFansData;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.BannerListView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊课室里在线的人，老师和管理员在前；顶部的在线人数滚出屏幕后关闭，本次运行不再显示
 */
public class ChatMemberFragment extends BaseFragment {

    /**
     * Static, so once closeBanner sets it, it stays true for the whole process; every view created
     * after that skips setBanner.
     */
    private static boolean bannerClosed;

    /**
     * The adapter is given this same list instance, so it must be changed in place (clear and
     * addAll) rather than replaced, and then notifyDataSetChanged must be called.
     */
    private final List<UserProfile> members = new ArrayList<UserProfile>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_chatroom_members, container, false);
        ((HeadBar) root.findViewById(R.id.chatroom_members_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                getFragmentManager().popBackStack();
            }
        });
        BannerListView list = (BannerListView) root.findViewById(R.id.chatroom_members_list);
        // The banner is created even when it will not be attached, so the response handler can
        // always set its text without a null check.
        final TextView banner = new TextView(inflater.getContext());
        if (!bannerClosed) {
            list.setBanner(banner, new MemberListListener(this));
        }
        // simple_list_item_1 makes each row a single TextView, which is what lets getView cast the
        // result of super.getView.
        final ArrayAdapter<UserProfile> adapter = new ArrayAdapter<UserProfile>(inflater.getContext(),
                android.R.layout.simple_list_item_1, members) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                UserProfile member = getItem(position);
                // The same role prefix as in the message list: a teacher or admin gets a formatted
                // label, and any other role shows the bare user name.
                view.setText(ChatMessageAdapter.label(getContext(), member.user_name, member.role));
                return view;
            }
        };
        list.setAdapter(adapter);
        // The URL is filled with the room id from the arguments, which ChatroomFragment passes on
        // unchanged, and with the session id. The fragment itself is the request tag.
        RequestManager.add(new GsonRequest<OnlineFansData>(String.format(ApiUrls.CHAT_ROOM_MEMBERS_URL,
                getArguments().getInt(ChatroomFragment.EXTRA_ROOM_ID), SignInUser.getInstance().getSessionId()),
                OnlineFansData.class, new Response.Listener<OnlineFansData>() {
            @Override
            public void onResponse(OnlineFansData data) {
                // Each response replaces the whole list, so repeated loads never leave stale or
                // duplicate entries.
                members.clear();
                members.addAll(data.getAllResult());
                adapter.notifyDataSetChanged();
                // The count comes from the server's total rather than from members.size(), so the
                // two can differ.
                banner.setText(getString(R.string.chatroom_members_online, data.getTotalCount()));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }
        }), this);
        return root;
    }

    /**
     * Takes effect only for views created later; the banner already on screen is left as it is.
     */
    void closeBanner() {
        bannerClosed = true;
    }

    @Override
    public void onDestroyView() {
        // Pending requests are cancelled before the view goes away, so the listeners never touch a
        // destroyed adapter or banner.
        RequestManager.cancel(this);
        super.onDestroyView();
    }
}
