package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The cafe's "my messages" in the backend stand-in: the comments others wrote on the user's posts
 * and the replies to the user's comments (or to the user inside a comment), read from CafeApi's
 * "posts", "post_comments" and "post_replies". A comment's message id is 2 * comment_id, a
 * reply's 2 * reply_id + 1; deleted and cleared ones are kept in "post_message_deletes".
 */
final class CafeComposeApi implements BackendServer.Api {

    /** MyPostMessageData.msg_type */
    private static final int MSG_COMMENT = 2;
    private static final int MSG_REPLIED = 3;

    private static final int STATUS_DELETED = 61;

    private final Store store;

    CafeComposeApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/posts/messages", "/posts/messages/clear", "/posts/messages/*/delete"};
    }

    @Override
    public Object handle(Call call) {
        int user = call.user();
        List<JsonObject> messages = messages(user);
        switch (call.route) {
            case "/posts/messages":
                return page(call, messages);
            case "/posts/messages/clear":
                for (JsonObject message : messages) {
                    delete(user, message.get("msg_id").getAsInt());
                }
                return Store.ok();
            case "/posts/messages/*/delete":
                int id = Integer.parseInt(call.part(0));
                for (JsonObject message : messages) {
                    if (message.get("msg_id").getAsInt() == id) {
                        delete(user, id);
                        return Store.ok();
                    }
                }
                return Store.status(STATUS_DELETED, "消息已删除");
            default:
                throw new IllegalStateException(call.route);
        }
    }

    /** MyPostMessageInfo: page from 1 of count messages. */
    private static JsonObject page(Call call, List<JsonObject> messages) {
        int count = call.intParam("count", 20);
        int from = Math.max(0, call.intParam("page", 1) - 1) * count;
        JsonArray msgs = new JsonArray();
        for (JsonObject message : messages.subList(Math.min(from, messages.size()), Math.min(from + count, messages.size()))) {
            msgs.add(message);
        }
        JsonObject answer = Store.ok();
        answer.addProperty("msg_total", messages.size());
        answer.add("msgs", msgs);
        return answer;
    }

    private void delete(int user, int msgId) {
        JsonObject mark = new JsonObject();
        mark.addProperty("user_id", user);
        mark.addProperty("msg_id", msgId);
        store.list("post_message_deletes").add(mark);
    }

    /** The user's messages not deleted, newest first. */
    private List<JsonObject> messages(int user) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject comment : store.list("post_comments")) {
            JsonObject post = store.find("posts", "post_id", intOf(comment, "post_id"));
            if (post != null && intOf(post, "user_id") == user && intOf(comment, "user_id") != user) {
                JsonObject message = message(2 * intOf(comment, "comment_id"), MSG_COMMENT, comment, post);
                message.add("replied_content", post.get("text_content"));
                if (post.has("image_content")) {
                    message.add("replied_image_content", post.get("image_content"));
                }
                message.add("replied_id", post.get("post_id"));
                found.add(message);
            }
        }
        for (JsonObject reply : store.list("post_replies")) {
            JsonObject comment = store.find("post_comments", "comment_id", intOf(reply, "comment_id"));
            JsonObject post = comment == null ? null : store.find("posts", "post_id", intOf(comment, "post_id"));
            int target = intOf(reply, "replied_user_id") > 0 ? intOf(reply, "replied_user_id") : intOf(comment, "user_id");
            if (post != null && target == user && intOf(reply, "user_id") != user) {
                JsonObject message = message(2 * intOf(reply, "reply_id") + 1, MSG_REPLIED, reply, post);
                message.add("comment_id", comment.get("comment_id"));
                message.add("replied_content", comment.get("text_content"));
                message.add("replied_id", comment.get("comment_id"));
                found.add(message);
            }
        }
        for (JsonObject mark : store.list("post_message_deletes")) {
            if (intOf(mark, "user_id") == user) {
                for (JsonObject message : new ArrayList<>(found)) {
                    if (message.get("msg_id").getAsInt() == intOf(mark, "msg_id")) {
                        found.remove(message);
                    }
                }
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTime = Long.compare(b.get("post_time").getAsLong(), a.get("post_time").getAsLong());
                return byTime != 0 ? byTime : Integer.compare(b.get("msg_id").getAsInt(), a.get("msg_id").getAsInt());
            }
        });
        return found;
    }

    /** MyPostMessageData of a comment or reply (item) under the post, with its author. */
    private JsonObject message(int msgId, int type, JsonObject item, JsonObject post) {
        JsonObject message = new JsonObject();
        message.addProperty("msg_id", msgId);
        message.addProperty("msg_type", type);
        message.add("post_id", post.get("post_id"));
        message.addProperty("comment_id", intOf(item, "comment_id"));
        message.add("post_owner", post.get("user_id"));
        message.add("user_id", item.get("user_id"));
        message.add("text_content", item.get("text_content"));
        message.add("post_time", item.get("post_time"));
        message.addProperty("anonymous", intOf(item, "anonymous"));
        JsonObject author = store.find("users", "user_id", intOf(item, "user_id"));
        if (intOf(item, "anonymous") == 1) {
            message.addProperty("user_name", "匿名用户");
        } else if (author != null) {
            message.add("user_name", author.get("user_name"));
            message.add("sex", author.get("sex"));
            if (author.has("user_icon")) {
                message.add("user_icon", author.get("user_icon"));
            }
        }
        return message;
    }

    private static int intOf(JsonObject item, String key) {
        return item != null && item.has(key) ? item.get(key).getAsInt() : 0;
    }
}
