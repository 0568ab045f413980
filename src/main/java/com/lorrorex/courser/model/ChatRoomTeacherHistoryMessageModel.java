/*
 * Singleton that collects the teacher-sent messages from chat history, in the order given. Each
 * addData call appends, so repeated calls keep earlier entries and duplicates. Reset drops the
 * whole instance rather than clearing the list.
 */
package com.lorrorex.courser.model;

import com.lorrorex.courser.chat.data.ChatBodyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 进入聊天室时带来的历史里老师发的消息（只看老师时显示）
 */
public class ChatRoomTeacherHistoryMessageModel {

    private static ChatRoomTeacherHistoryMessageModel instance;

    private final List<ChatBodyInfo> messages = new ArrayList<ChatBodyInfo>();

    public static synchronized ChatRoomTeacherHistoryMessageModel getInstance() {
        if (instance == null) {
            instance = new ChatRoomTeacherHistoryMessageModel();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    /**
     * A null history is ignored. Only entries whose isTeacherSendMsg is true are kept.
     */
    public void addData(List<ChatBodyInfo> history) {
        if (history != null) {
            for (ChatBodyInfo info : history) {
                if (info.isTeacherSendMsg()) {
                    messages.add(info);
                }
            }
        }
    }

    public List<ChatBodyInfo> getMessages() {
        // Returns the live list, not a copy, so changes made by callers show up in the model.
        return messages;
    }
}
