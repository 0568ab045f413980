package com.lorrorex.courser.storage;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 本地保存的消息（new_message表）：每条属于一个用户，status 0为未读、1为已读
 */
public class MessageStore {

    public static final int STATUS_UNREAD = 0;

    public static final int STATUS_READ = 1;

    /** type取此值时为聊天消息：系统、课程、咖啡屋消息以外的私信 */
    public static final String TYPE_CHAT = "chat";

    private static final List<Object> NOTICE_TYPES = Arrays.<Object>asList(NewMessage.MsgConstants.MESSAGE_TYPE_SYSTEM,
            NewMessage.MsgConstants.MESSAGE_TYPE_COURSE_COMMENT, NewMessage.MsgConstants.MESSAGE_TYPE_COFFEE);

    private static MessageStore instance;

    private final Dao<MessageLocal, Integer> dao;

    private MessageStore() throws SQLException {
        DatabaseHelper helper = DatabaseHelper.getHelper(CourserApplication.getContext());
        TableUtils.createTableIfNotExists(helper.getConnectionSource(), MessageLocal.class);
        dao = helper.getDao(MessageLocal.class);
    }

    public static synchronized MessageStore getInstance() {
        if (instance == null) {
            try {
                instance = new MessageStore();
            } catch (SQLException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public synchronized void saveMessage(MessageLocal message) {
        try {
            dao.create(message);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 用户的消息，新的在前；type为null时不限类型，subTypes为空时不限子类型，status小于0时不限已读
     */
    public synchronized List<MessageLocal> getMessages(String userId, String type, int status, String... subTypes) {
        try {
            Where<MessageLocal, Integer> where = dao.queryBuilder().orderBy("create_time", false).orderBy("id", false)
                    .where().eq("userId", userId);
            filter(where, type, status, null, subTypes);
            return where.query();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 把符合条件的未读消息标为已读；courseId不为null时只标该课程的
     */
    public synchronized void markRead(String userId, String type, String courseId, String... subTypes) {
        try {
            UpdateBuilder<MessageLocal, Integer> update = dao.updateBuilder();
            update.updateColumnValue("status", STATUS_READ);
            filter(update.where().eq("userId", userId), type, STATUS_UNREAD, courseId, subTypes);
            update.update();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void filter(Where<MessageLocal, Integer> where, String type, int status, String courseId,
                               String... subTypes) throws SQLException {
        if (TYPE_CHAT.equals(type)) {
            where.and().notIn("type", NOTICE_TYPES);
        } else if (type != null) {
            where.and().eq("type", type);
        }
        if (status >= 0) {
            where.and().eq("status", status);
        }
        if (courseId != null) {
            where.and().eq("courseId", courseId);
        }
        List<Object> values = new ArrayList<Object>(Arrays.asList((Object[]) subTypes));
        if (!values.isEmpty()) {
            where.and().in("subType", values);
        }
    }
}
