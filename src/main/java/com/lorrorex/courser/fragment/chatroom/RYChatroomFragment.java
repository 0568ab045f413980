/*
 * Joins an IM chatroom whose id comes from the fragment arguments, asks for its recent messages,
 * and offers a single-line box that sends each non-empty entry as text to that room. The join and
 * history requests start in onCreate, before any view exists. Sending happens from the editor
 * action, and onDestroy quits the room. The chatRoomId field is shared by all three steps and is
 * turned into a string for every IM call.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

/**
 * 直接用IM聊天室的简单界面：加入房间、取最近的消息（只记日志），输入框发送文字
 */
public class RYChatroomFragment extends Fragment {

    public static final String TAG = "RYChatroomFragment";

    int chatRoomId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be set and must carry the room id under ChatroomFragment's key;
        // otherwise this line throws or yields 0.
        chatRoomId = getArguments().getInt(ChatroomFragment.EXTRA_ROOM_ID);
        RongIMClient.joinChatRoom(String.valueOf(chatRoomId), new RYJoinChatroomCallback(this));
        // Asks for the latest 20 messages right after the join call, without waiting for the join
        // to finish; results go to the history callback.
        RongIMClient.getChatroomHistoryMessages(String.valueOf(chatRoomId), 20, new RYHistoryCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EditText input = new EditText(inflater.getContext());
        input.setSingleLine();
        input.setImeOptions(EditorInfo.IME_ACTION_SEND);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent event) {
                String text = view.getText().toString();
                // Empty input is consumed by returning true, so nothing is sent and the action
                // still counts as handled.
                if (text.isEmpty()) {
                    return true;
                }
                RongIMClient.sendMessage(Conversation.ConversationType.CHATROOM, String.valueOf(chatRoomId),
                        TextMessage.obtain(text), new RYSendMessageCallback(RYChatroomFragment.this));
                // Clears the box as soon as the send is queued, before its callback reports the
                // outcome.
                view.setText("");
                return true;
            }
        });
        return input;
    }

    @Override
    public void onDestroy() {
        // Both outcomes of quitting are ignored.
        RongIMClient.quitChatRoom(String.valueOf(chatRoomId), new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        super.onDestroy();
    }
}
