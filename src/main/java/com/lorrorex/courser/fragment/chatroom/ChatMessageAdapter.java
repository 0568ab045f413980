/*
 * Backs the chat room message list with two sources: history, which is loaded or prepended in
 * pages, and live, which holds messages that arrive or are sent after entering. Every mutator
 * calls refresh, which rebuilds the shown list from history followed by live, applies the
 * teacher-only filter, and notifies the list view. getCount, getItem and getView read only the
 * shown list, so the positions the list view uses are always positions after filtering.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.chat.data.ChatUserProfileInfo;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室的消息：历史消息在前，进房间后收发的在后；只看老师时只显示老师发的
 */
class ChatMessageAdapter extends BaseAdapter {

    /**
     * Oldest first; addOlder inserts pages at the front and setHistory replaces the whole list.
     */
    private final List<ChatBodyInfo> history = new ArrayList<ChatBodyInfo>();

    /**
     * Only ever appended to, so it keeps arrival order.
     */
    private final List<ChatBodyInfo> live = new ArrayList<ChatBodyInfo>();

    /**
     * Derived from history plus live on every refresh and never edited directly. It is the only
     * list that positions refer to.
     */
    private final List<ChatBodyInfo> shown = new ArrayList<ChatBodyInfo>();

    private boolean teacherOnly;

    /**
     * messages must not be null here, unlike in addOlder. Live messages are kept, so swapping
     * history when teacher-only changes does not lose what arrived meanwhile.
     */
    void setHistory(List<ChatBodyInfo> messages) {
        history.clear();
        history.addAll(messages);
        refresh();
    }

    /**
     * A null page, for example a failed load-more, is ignored without a refresh.
     */
    void addOlder(List<ChatBodyInfo> messages) {
        if (messages != null) {
            history.addAll(0, messages);
            refresh();
        }
    }

    void add(ChatBodyInfo info) {
        live.add(info);
        refresh();
    }

    void setTeacherOnly(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;
        refresh();
    }

    /**
     * 聊天名为chatName的人的消息改为新角色和所属老师
     */
    void updateUserRole(String chatName, int teacherId, String teacherName, int role) {
        // all() copies references, so the changes below land on the same objects held in history
        // and live; the refresh then redraws them. A null chatName matches nothing.
        for (ChatBodyInfo info : all()) {
            if (info.userprofile != null && chatName != null && chatName.equals(info.userprofile.chat_name)) {
                info.userprofile.role = role;
                info.userprofile.teacher_id = teacherId;
                info.userprofile.teacher_name = teacherName;
            }
        }
        refresh();
    }

    /**
     * A fresh list, so callers can iterate it while the backing lists are changed.
     */
    private List<ChatBodyInfo> all() {
        List<ChatBodyInfo> all = new ArrayList<ChatBodyInfo>(history);
        all.addAll(live);
        return all;
    }

    /**
     * && binds tighter than ||, so with teacher-only off every message passes; with it on, only
     * user messages sent by a teacher pass, and join, leave and system messages drop out.
     */
    private void refresh() {
        shown.clear();
        for (ChatBodyInfo info : all()) {
            if (!teacherOnly || info.isUserMessage() && info.isTeacherSendMsg()) {
                shown.add(info);
            }
        }
        notifyDataSetChanged();
    }

    /** 名字前加老师、管理员的身份 */
    static String label(Context context, String name, int role) {
        // For example, a role that is neither teacher nor admin returns the name unchanged, with
        // no string resource involved.
        return role == ChatUserProfileInfo.CHAT_USER_ROLE_TEACHER ? context.getString(R.string.chatroom_role_teacher, name)
                : role == ChatUserProfileInfo.CHAT_USER_ROLE_ADMIN ? context.getString(R.string.chatroom_role_admin, name) : name;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public ChatBodyInfo getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the filtered position, so it is not stable across refreshes or filter changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Context context = parent.getContext();
        // Rows are recycled, which is why every visibility, gravity and text below is set on each
        // call rather than only for a new row.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_chatroom_message, parent, false);
        }
        ChatBodyInfo info = shown.get(position);
        // Without a profile the name is empty, so a join or leave line then reads with a blank
        // name.
        String name = info.userprofile == null ? "" : info.userprofile.name;
        boolean user = info.isUserMessage() && info.userprofile != null;
        TextView nameView = (TextView) view.findViewById(R.id.chatroom_item_name);
        // The name line appears only for user messages that carry a profile; other messages are
        // centred without a name.
        nameView.setVisibility(user ? View.VISIBLE : View.GONE);
        nameView.setText(user ? label(context, name, info.userprofile.role) : "");
        TextView content = (TextView) view.findViewById(R.id.chatroom_item_content);
        content.setGravity(user ? Gravity.START : Gravity.CENTER);
        content.setVisibility(info.msg_type == ChatBodyInfo.MSG_TYPE_IMG ? View.GONE : View.VISIBLE);
        if (info.msg_type == ChatBodyInfo.MSG_TYPE_JOINED_ROOM || info.msg_type == ChatBodyInfo.MSG_TYPE_LEAVE_ROOM) {
            content.setText(context.getString(info.msg_type == ChatBodyInfo.MSG_TYPE_JOINED_ROOM ? R.string.chatroom_joined
                    : R.string.chatroom_left, name));
        } else {
            // The count suffix appears only on gift messages with more than one gift; for example,
            // content "rose" with gift_count 3 shows "rose ×3", and a count of 1 shows just
            // "rose".
            content.setText(info.isGiftMsg() && info.gift_count > 1 ? info.msg_content + " ×" + info.gift_count : info.msg_content);
        }
        ImageView image = (ImageView) view.findViewById(R.id.chatroom_item_image);
        image.setVisibility(info.msg_type == ChatBodyInfo.MSG_TYPE_IMG ? View.VISIBLE : View.GONE);
        // The image is requested only when there is an image object to take the URL from;
        // pic_default_item is passed as the placeholder.
        if (info.msg_type == ChatBodyInfo.MSG_TYPE_IMG && info.msg_image != null) {
            ImageRender.getInstance().setImage(image, info.msg_image.url, R.drawable.pic_default_item);
        }
        return view;
    }
}
