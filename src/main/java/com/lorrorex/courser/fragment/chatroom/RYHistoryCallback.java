/*
 * Receives history messages for the RY chat room fragment and logs the raw list. It then re-reads
 * the list through Gson as a list of RongCloudMessage, using RongCloudMessageListType. Errors are
 * ignored.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.util.Log;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class RYHistoryCallback extends RongIMClient.ResultCallback {
    final RYChatroomFragment fragment;

    RYHistoryCallback(RYChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public void onError(RongIMClient.ErrorCode code) {
    }

    @Override
    public void onSuccess(Object obj) {
        parseHistory((List) obj);
    }

    public void parseHistory(List<Message> list) {
        Log.i(RYChatroomFragment.TAG, "" + list);
        Gson gsons = new Gson();
        if (list != null) {
            // The TypeToken subclass carries List<RongCloudMessage> as a runtime type, which Gson
            // needs to parse generic lists.
            List list1 = (List) gsons.fromJson(gsons.toJson(list), (new RongCloudMessageListType(this)).getType());
        }
    }
}
