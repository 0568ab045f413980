/*
 * Collects live-chat history messages across loads. Both addMore overloads append to result,
 * creating it on first use, and add the appended count to totle, which getTotalCount returns.
 */
package com.lorrorex.courser.model.contact;

import com.lorrorex.courser.chat.data.ChatBodyInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播聊天内容的历史消息列表
 */
public class HistoryMessageData extends ContractBase {
    private int totle;
    public List<ChatBodyInfo> result;

    /**
     * Appends without comparing entries, so totle grows by each page's size; for example, pages of
     * 20 and 15 give 35.
     */
    public void addMore(HistoryMessageData data) {
        if (data != null && data.result != null) {
            if (result == null) result = new ArrayList<ChatBodyInfo>();
            result.addAll(data.result);
            totle += data.result.size();
        }

    }

    public void addMore(List<ChatBodyInfo> data) {
        if (data != null && data.size() != 0) {
            if (result == null) result = new ArrayList<ChatBodyInfo>();
            result.addAll(data);
            totle += data.size();
        }
    }

    public List<ChatBodyInfo> getResult() {
        return result;
    }


    public int getTotalCount() {
        return totle;
    }

    public int getCurrentSize() {
        return result == null ? 0 : result.size();
    }


    public void clear() {
        if (result != null) {
            result.clear();
        }

    }
}
