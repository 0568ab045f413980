/*
 * Reads the signed-in user's locally stored messages from MessageStore and turns each stored row
 * into a NewMessage by parsing its JSON content. Every query is scoped by the current user id and
 * a message type, and some are narrowed further by sub-types. The listing methods pass -1 as the
 * status argument, while the red-point check passes STATUS_UNREAD. The unread results become
 * events posted on EventBus.
 */
package com.lorrorex.courser.model;

import com.google.gson.Gson;
import com.lorrorex.courser.bean.MyCafeHouseRedPointUpdateEvent;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.storage.MessageStore;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 当前用户保存在本地的消息：咖啡屋（回复、点赞）、系统和课程消息，及其未读红点
 */
public class MyNewMessageModel {

    private static final String COFFEE = NewMessage.MsgConstants.MESSAGE_TYPE_COFFEE;

    /**
     * Comment sub-types. The second entry also serves as the event type for the comment red point.
     */
    private static final String[] COMMENT_TYPES = {NewMessage.MsgConstants.TYPE_SUB_COFFE_HOUSE_POST,
            NewMessage.MsgConstants.TYPE_SUB_COFFE_HOUSE_POST_COMMENT};

    /**
     * Praise sub-types. The first entry also serves as the event type for the praise red point.
     */
    private static final String[] PRAISE_TYPES = {NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST,
            NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST_COMMENT};

    private static MyNewMessageModel instance;

    public static synchronized MyNewMessageModel getInstance() {
        if (instance == null) {
            instance = new MyNewMessageModel();
        }
        return instance;
    }

    /**
     * Looked up on every query, so results follow whoever is signed in at call time.
     */
    private static String userId() {
        return SignInUser.getInstance().getUserId();
    }

    /**
     * 评论和点赞有没有未读，分别以MyCafeHouseRedPointUpdateEvent通知
     */
    public void checkCafeHouseMessageNum() {
        MessageStore store = MessageStore.getInstance();
        // Runs two separate queries and posts two events. Example: unread praise with no unread
        // comments posts false for comments and true for praise.
        EventBus.getDefault().post(MyCafeHouseRedPointUpdateEvent.build(COMMENT_TYPES[1],
                !store.getMessages(userId(), COFFEE, MessageStore.STATUS_UNREAD, COMMENT_TYPES).isEmpty()));
        EventBus.getDefault().post(MyCafeHouseRedPointUpdateEvent.build(PRAISE_TYPES[0],
                !store.getMessages(userId(), COFFEE, MessageStore.STATUS_UNREAD, PRAISE_TYPES).isEmpty()));
    }

    /**
     * 咖啡屋消息（回复和点赞），新的在前
     */
    public List<NewMessage> getPostMessageLocal() {
        return loadDataFromDB(COFFEE, null);
    }

    /**
     * 咖啡屋的点赞消息，新的在前
     */
    public List<NewMessage> getPraiseMessageLocal() {
        // Unlike getPostMessageLocal, this passes PRAISE_TYPES as the sub-type filter, so replies
        // are left out.
        return toNewMessages(MessageStore.getInstance().getMessages(userId(), COFFEE, -1, PRAISE_TYPES));
    }

    /**
     * 老师对课程提问的回复
     */
    public List<NewMessage> getClassPostMessageLocal() {
        return loadDataFromDB(NewMessage.MsgConstants.MESSAGE_TYPE_COURSE_COMMENT, null);
    }

    /**
     * type类型的消息，queryKey不为null时只要该子类型的
     */
    public List<NewMessage> loadDataFromDB(String type, String queryKey) {
        // A null queryKey selects the call without a sub-type, so every sub-type of the given type
        // is returned.
        return toNewMessages(queryKey == null
                ? MessageStore.getInstance().getMessages(userId(), type, -1)
                : MessageStore.getInstance().getMessages(userId(), type, -1, queryKey));
    }

    private static List<NewMessage> toNewMessages(List<MessageLocal> rows) {
        List<NewMessage> messages = new ArrayList<NewMessage>();
        Gson gson = new Gson();
        for (MessageLocal row : rows) {
            // Each row's content must be JSON for NewMessage. Gson throws on malformed JSON, which
            // fails the whole list.
            NewMessage message = gson.fromJson(row.content, NewMessage.class);
            // The row id and status come from the store and replace whatever the JSON carried for
            // those fields.
            message.localDBID = row.id;
            message.status = row.status;
            messages.add(message);
        }
        return messages;
    }

    /**
     * 把用户在课程courseId下的课程消息标为已读
     */
    public void readTeacherMessage(String user, String courseId) {
        // The user is taken as a parameter rather than read from SignInUser, so the caller decides
        // whose messages are marked.
        MessageStore.getInstance().markRead(user, NewMessage.MsgConstants.MESSAGE_TYPE_COURSE_COMMENT, courseId);
    }
}
