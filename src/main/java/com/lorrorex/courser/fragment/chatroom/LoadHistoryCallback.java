/*
 * Receives history messages for the chatroom and turns each message's content into a ChatBodyInfo.
 * Gson serialises the content to JSON and parses it back, and the results are collected in the
 * fragment's historyMessages list. A null or empty result only updates the list view's load-more
 * state, using the history model's hasMore. Errors are ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.util.Log;

import com.google.gson.Gson;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.model.ChatRoomHistoryMessageModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.Iterator;
import java.util.List;

class LoadHistoryCallback extends RongIMClient.ResultCallback {
    final ChatroomFragment fragment;

    LoadHistoryCallback(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    public void handleHistory(List<Message> list) {
        Log.i(ChatroomFragment.TAG, "\u6210\u529F\u83B7\u53D6\u5386\u53F2\u6D88\u606F");
        if (list != null && list.size() > 0) {
            // The list is cleared only when messages arrive, so an empty result keeps the previous
            // entries.
            fragment.historyMessages.clear();
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                Message message = (Message) iterator.next();
                try {
                    Gson gsons = new Gson();
                    fragment.historyMessages.add(gsons.fromJson(gsons.toJson(message.getContent()), ChatBodyInfo.class));
                } catch (Exception exception) {
                    // A message whose content fails to convert is skipped, and the loop goes on
                    // with the next one.
                    exception.printStackTrace();
                }
            } while (true);
        } else {
            fragment.messageListView.setLoadMoreState(ChatRoomHistoryMessageModel.getInstance().hasMore(), "\u5237\u554A\u5237\u554A~~", "\u5237\u5230\u5E95\u513F\u4E86");
        }
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }

    @Override
    public void onSuccess(Object result) {
        handleHistory((List) result);
    }
}
