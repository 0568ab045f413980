/*
 * Static helpers read and mark messages in MessageStore, while instance methods build coffee-house
 * NewMessage objects and send them to one user. newMessage fills the type, subtype, post id, a
 * copy of four sender profile fields and a timestamp in seconds. Each send method then adds the
 * quoted content and prompt text and calls send. send wraps the JSON of the message in a Rong IM
 * CommandMessage on a private conversation. Sending is fire-and-forget: success is ignored and
 * failure is only logged. The instance itself keeps no state.
 */
package com.lorrorex.courser.util;

import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.data.CmdMsgName;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.storage.MessageStore;
import com.lorrorex.ra.R;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.CommandMessage;

/**
 * 咖啡屋消息：回复、点赞时经IM单聊发给被回复、被赞的用户（只带发送者的名字、头像和性别，对方的
 * RongMessageHandler存为未读），以及本地消息的读取和已读标记
 */
public class NewMsgDBUtils {

    private static NewMsgDBUtils instance;

    /**
     * Lazily created; synchronized so only one instance is ever made.
     */
    public static synchronized NewMsgDBUtils getInstance() {
        if (instance == null) {
            instance = new NewMsgDBUtils();
        }
        return instance;
    }

    /**
     * 用户的消息；status小于0时不限已读，type为null时不限类型
     */
    public static List<MessageLocal> getMessageLocal(String userId, int status, String type) {
        // Note the order change: the store takes userId, type, status, while this method takes
        // userId, status, type.
        return MessageStore.getInstance().getMessages(userId, type, status);
    }

    /**
     * 当前用户是否有未读消息
     */
    public static boolean haveNewMessage() {
        // The check short-circuits, so no store lookup happens for a signed-out user; a null type
        // counts unread messages of any type.
        return SignInUser.getInstance().isSignIn()
                && !getMessageLocal(SignInUser.getInstance().getUserId(), MessageStore.STATUS_UNREAD, null).isEmpty();
    }

    /**
     * 把用户type类型下两种子类型的消息标为已读
     */
    public static void readedNewFabulousMessage(String userId, String type, String subType, String otherSubType) {
        MessageStore.getInstance().markRead(userId, type, null, subType, otherSubType);
    }

    /**
     * 当前用户的系统消息全部标为已读
     */
    public static void readedNewMessage() {
        // Only system-type messages are marked; other types keep their read state.
        MessageStore.getInstance().markRead(SignInUser.getInstance().getUserId(), NewMessage.MsgConstants.MESSAGE_TYPE_SYSTEM, null);
    }

    /**
     * 回复了repliedUserId的评论或回复
     */
    public void sendReplyCommentMessage(int postId, PostCommentInfo comment, PostReplyInfo reply, PostReplyInfo repliedReply,
                                        int repliedUserId) {
        // The message is keyed to the post, and commentID tells the receiver which comment the
        // reply belongs to.
        NewMessage message = newMessage(NewMessage.MsgConstants.TYPE_SUB_COFFE_HOUSE_POST_COMMENT, postId);
        message.commentID = comment.comment_id;
        message.contentReply = reply.text_content;
        // When replying to a reply, the quoted content is that reply's text; otherwise it is the
        // top-level comment's text, and contentReply carries the new reply.
        message.content = repliedReply != null ? repliedReply.text_content : comment.text_content;
        message.onContent = text(R.string.new_message_replied);
        send(message, repliedUserId);
    }

    public void sendPraisedPostMessage(Post post) {
        NewMessage message = newMessage(NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST, post.post_id);
        message.content = post.text_content;
        message.onContent = text(R.string.new_message_praised_post);
        // Goes to the author of the post.
        send(message, post.user_id);
    }

    public void sendPraisedCommentMessage(Post post, PostCommentInfo comment) {
        NewMessage message = newMessage(NewMessage.MsgConstants.TYPE_SUB_PRAISE_POST_COMMENT, post.post_id);
        message.commentID = comment.comment_id;
        message.content = comment.text_content;
        message.onContent = text(R.string.new_message_praised_comment);
        // Goes to the author of the comment rather than the post.
        send(message, comment.user_id);
    }

    /** 当前用户发出的一条咖啡屋消息 */
    private static NewMessage newMessage(String subType, int postId) {
        NewMessage message = new NewMessage();
        message.type = NewMessage.MsgConstants.MESSAGE_TYPE_COFFEE;
        message.subType = subType;
        message.postID = postId;
        // A signed-in profile is required, because self is used directly.
        UserProfile self = SignInUser.getInstance().getUserProfile();
        // Only id, name, icon and sex are copied, so the JSON carries just these four profile
        // fields.
        UserProfile sender = new UserProfile();
        sender.user_id = self.user_id;
        sender.user_name = self.user_name;
        sender.user_icon = self.user_icon;
        sender.sex = self.sex;
        message.setUserProfile(sender);
        // Unix seconds as a string: 1500000000123 ms becomes "1500000000".
        message.time = String.valueOf(System.currentTimeMillis() / 1000);
        return message;
    }

    private static String text(int resId) {
        // Uses the application context, so no Activity is needed; the text follows the current
        // locale.
        return CourserApplication.getContext().getString(resId);
    }

    private static void send(NewMessage message, int receiverId) {
        // The receiver id becomes the private conversation's target id, and Gson serialises the
        // whole NewMessage as the command data named NAME_SINGLECHAT.
        RongIMClient.sendMessage(Conversation.ConversationType.PRIVATE, String.valueOf(receiverId),
                CommandMessage.obtain(CmdMsgName.NAME_SINGLECHAT, new Gson().toJson(message)),
                new RongIMClient.SendMessageCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer messageId) {
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode code) {
                        // Only logged, and only while debug logging is on; there is no retry.
                        MyLogger.e("NewMsgDBUtils", "message to " + receiverId + " not sent: " + code);
                    }
                });
    }
}
