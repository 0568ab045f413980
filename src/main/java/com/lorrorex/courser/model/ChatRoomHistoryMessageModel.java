/*
 * Holds one shared list of a chat room's history messages and pages older ones from the server.
 * addData appends the batch given on entering a room and posts Refresh. Each loadData asks for
 * messages before the first held timestamp, prepends the page and posts LoadMore. The room id and
 * filter role go into that URL, so they are set before loading. reset cancels the request and
 * drops the singleton, so the next room starts empty.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.base.LoadDataBaseModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.HistoryMessageData;
import com.lorrorex.courser.network.GsonRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 聊天室的历史消息：进入房间时带来的一页，再往前按页加载（只看老师时只要老师的）。
 * 加入一页后发Refresh事件，往前加载的一页发LoadMore事件（getResult()是那一页）
 */
public class ChatRoomHistoryMessageModel extends LoadDataBaseModel<HistoryMessageData> {

    /** 服务器一页的条数，不满一页说明没有更早的了 */
    private static final int PAGE = 20;

    private static ChatRoomHistoryMessageModel instance;

    private final List<ChatBodyInfo> messages = new ArrayList<ChatBodyInfo>();

    private int chatRoomId;

    private int filterRole;

    private boolean more;

    public static synchronized ChatRoomHistoryMessageModel getInstance() {
        if (instance == null) {
            instance = new ChatRoomHistoryMessageModel();
        }
        return instance;
    }

    public static synchronized void reset() {
        if (instance != null) {
            instance.cancel();
            instance = null;
        }
    }

    public void setChatRoomId(int chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /** 1只加载老师的消息，0全部 */
    public void setFilterRole(int filterRole) {
        this.filterRole = filterRole;
    }

    /**
     * 事件在主线程稍后发出，同一轮里老师历史也已加入
     */
    public void addData(List<ChatBodyInfo> history) {
        if (history != null) {
            messages.addAll(history);
            // more follows the last batch: 20 or more messages means an older page may exist, and
            // 15 means none. A null batch leaves more unchanged.
            more = history.size() >= PAGE;
        }
        CourserApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(LoadDataCompletedEvent.build(eventKey, LoadDataType.Refresh));
            }
        });
    }

    public List<ChatBodyInfo> getMessages() {
        return messages;
    }

    public int getCurrentSize() {
        return messages.size();
    }

    public boolean hasMore() {
        return more;
    }

    public void loadDataMore() {
        loadData();
    }

    @Override
    protected GsonRequest<HistoryMessageData> getDataRequest(Map<String, String> header,
            Response.Listener<HistoryMessageData> listener, Response.ErrorListener errorListener) {
        // With no messages held, Long.MAX_VALUE asks for the newest page. Otherwise the first
        // message's timestamp, e.g. 1700, asks for messages before 1700.
        long before = messages.isEmpty() ? Long.MAX_VALUE : messages.get(0).timestamp;
        return new GsonRequest<HistoryMessageData>(String.format(ApiUrls.CHAT_ROOM_HISTORY_URL, chatRoomId, filterRole,
                before, SignInUser.getInstance().getSessionId()), HistoryMessageData.class, listener, errorListener);
    }

    @Override
    protected void onLoadDataCompleted(HistoryMessageData page) {
        result = page;
        // Uses the page's own size: a page of 20 keeps hasMore true, while a null or shorter page
        // ends paging.
        more = page != null && page.getCurrentSize() >= PAGE;
        if (page != null && page.getResult() != null) {
            // Inserting at index 0 keeps older pages ahead of the held messages, so the next
            // request's timestamp comes from the new first message.
            messages.addAll(0, page.getResult());
        }
        EventBus.getDefault().post(LoadDataCompletedEvent.build(eventKey, LoadDataType.LoadMore));
    }

    @Override
    protected void loadDataFromDB() {
    }
}
