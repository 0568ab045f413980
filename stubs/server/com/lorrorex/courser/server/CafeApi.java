package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.handler.ApiUrls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The cafe's part of the backend stand-in. Collections: "posts", "post_comments", "post_replies",
 * "post_praises", "comment_praises", "post_collects", "post_votes", "post_reports" (user_id with
 * post_id or comment_id) and "follows" (user_id, teacher_id). Authors come from "users" (or
 * "teachers" for a teacher's post); times are seconds. A deleted post or comment answers 61, and
 * its id is not given again ("last_ids": the last id given in each collection). A comment on
 * another user's post is told to its author over the IM relay (ChatApi).
 */
final class CafeApi implements BackendServer.Api {

    /** Filter types of the feed; ALLPOST (or none) keeps every post. */
    private static final String TYPE_PHOTO = "POSTTAGPHOTO";
    private static final String TYPE_VOICE = "POSTTAGVOICE";
    private static final String TYPE_VOTE = "POSTTAGVOTE";
    private static final String TYPE_TEACHER = "POSTTAGTEACHER";

    /** A comment with at least this many praises is a hot comment (at most HOT_COUNT of them). */
    private static final int HOT_PRAISES = 2;
    private static final int HOT_COUNT = 3;

    /** Replies shown under each comment of the post page. */
    private static final int INLINE_REPLIES = 2;

    private static final int STATUS_PARAM = 6;
    private static final int STATUS_DELETED = 61;

    private final Store store;

    CafeApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/posts", "/posts/follow", "/posts/mine", "/posts/collect", "/posts/collect/ids",
                "/posts/new", "/posts/*", "/posts/*/praise", "/posts/*/collect", "/posts/*/vote", "/posts/*/delete",
                "/posts/*/report", "/posts/*/top", "/posts/*/comments/new", "/comments/*/praise",
                "/comments/*/delete", "/comments/*/report", "/comments/*/replies", "/comments/*/replies/new",
                "/replies/*/delete", "/voices/*"};
    }

    @Override
    public Object handle(Call call) {
        int viewer = call.session() == null ? 0 : call.user();
        if (call.route.startsWith("/posts/*")) {
            JsonObject post = store.find("posts", "post_id", Integer.parseInt(call.part(0)));
            return post == null ? Store.status(STATUS_DELETED, "帖子已删除") : postAction(call, post);
        }
        if (call.route.startsWith("/comments/*")) {
            JsonObject comment = store.find("post_comments", "comment_id", Integer.parseInt(call.part(0)));
            return comment == null ? Store.status(STATUS_DELETED, "评论已删除") : commentAction(call, comment);
        }
        switch (call.route) {
            case "/posts":
                return postPage(call, feed(call.param("type"), call.intParam("teacher_id", 0)), viewer);
            case "/posts/follow":
                return follow(call);
            case "/posts/mine":
                return postPage(call, byUser("posts", call.user()), viewer);
            case "/posts/collect":
                return postPage(call, byUser("post_collects", call.user()), viewer);
            case "/posts/collect/ids":
                return collectIds(call.user());
            case "/posts/new":
                return publish(call);
            case "/replies/*/delete":
                return deleteReply(call);
            case "/voices/*":
                return voice();
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private JsonObject postAction(Call call, JsonObject post) {
        int id = post.get("post_id").getAsInt();
        switch (call.route) {
            case "/posts/*":
                return detail(call, post);
            case "/posts/*/praise":
                return mark("post_praises", "post_id", id, call.user(), call.intParam("praise", 1) == 1);
            case "/posts/*/collect":
                return mark("post_collects", "post_id", id, call.user(), call.intParam("collect", 1) == 1);
            case "/posts/*/vote":
                return vote(call, post);
            case "/posts/*/report":
                return mark("post_reports", "post_id", id, call.user(), true);
            case "/posts/*/top":
                if (teacherOf(call.user()) == 0 || teacherOf(call.user()) != intOf(post, "teacher_id")) {
                    return Store.status(STATUS_PARAM, "只能置顶自己的帖子");
                }
                post.addProperty("teacher_pub_top", call.intParam("top", 1));
                return Store.ok();
            case "/posts/*/delete":
                if (intOf(post, "user_id") != call.user()) {
                    return Store.status(STATUS_PARAM, "只能删除自己的帖子");
                }
                store.list("posts").remove(post);
                for (JsonObject comment : select("post_comments", "post_id", id)) {
                    store.list("post_comments").remove(comment);
                }
                return Store.ok();
            case "/posts/*/comments/new":
                return comment(call, post);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private JsonObject commentAction(Call call, JsonObject comment) {
        int id = comment.get("comment_id").getAsInt();
        switch (call.route) {
            case "/comments/*/praise":
                return mark("comment_praises", "comment_id", id, call.user(), call.intParam("praise", 1) == 1);
            case "/comments/*/report":
                return mark("post_reports", "comment_id", id, call.user(), true);
            case "/comments/*/delete":
                if (intOf(comment, "user_id") != call.user()) {
                    return Store.status(STATUS_PARAM, "只能删除自己的评论");
                }
                store.list("post_comments").remove(comment);
                return Store.ok();
            case "/comments/*/replies":
                return replies(call, comment);
            case "/comments/*/replies/new":
                return reply(call, comment);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    /** Pinned and rule posts first, then the newest; filtered by type and teacher. */
    private List<JsonObject> feed(String type, int teacherId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : store.list("posts")) {
            boolean match = teacherId == 0 || intOf(post, "teacher_id") == teacherId;
            if (TYPE_PHOTO.equals(type)) {
                match &= post.has("image_content") && post.getAsJsonArray("image_content").size() > 0;
            } else if (TYPE_VOICE.equals(type)) {
                match &= post.has("audio_content");
            } else if (TYPE_VOTE.equals(type)) {
                match &= post.has("options") && post.getAsJsonArray("options").size() > 0;
            } else if (TYPE_TEACHER.equals(type)) {
                match &= intOf(post, "teacher_id") != 0;
            }
            if (match) {
                found.add(post);
            }
        }
        Collections.sort(found, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int byTop = Boolean.compare(pinned(b), pinned(a));
                return byTop != 0 ? byTop : Long.compare(b.get("post_time").getAsLong(), a.get("post_time").getAsLong());
            }
        });
        return found;
    }

    private static boolean pinned(JsonObject post) {
        int attribute = intOf(post, "attribute");
        return attribute == 4 || attribute == 5;
    }

    /** The posts whose ids the user has in the collection (or, for "posts", wrote), newest first. */
    private List<JsonObject> byUser(String collection, int userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : feed(null, 0)) {
            if ("posts".equals(collection) ? intOf(post, "user_id") == userId
                    : marked(collection, "post_id", post.get("post_id").getAsInt(), userId)) {
                found.add(post);
            }
        }
        return found;
    }

    /** PostListData (also MyPostData / MyCollectionPostData): page from 1 of count posts. */
    private JsonObject postPage(Call call, List<JsonObject> found, int viewer) {
        JsonObject answer = Store.ok();
        answer.addProperty("post_total", found.size());
        JsonArray posts = new JsonArray();
        for (JsonObject post : page(call, found)) {
            posts.add(post(post, viewer));
        }
        answer.add("posts", posts);
        return answer;
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int count = call.intParam("count", 10);
        int from = Math.max(0, call.intParam("page", 1) - 1) * count;
        return all.subList(Math.min(from, all.size()), Math.min(from + count, all.size()));
    }

    /** FollowPostListData: the followed teachers' posts, or the teachers to follow. */
    private JsonObject follow(Call call) {
        int user = call.user();
        Set<Integer> followed = followedTeachers(user);
        JsonObject answer = Store.ok();
        answer.addProperty("userfollowed", !followed.isEmpty());
        if (followed.isEmpty()) {
            JsonArray teachers = new JsonArray();
            for (JsonObject teacher : store.list("teachers")) {
                JsonObject out = new JsonObject();
                int id = teacher.get("teacher_id").getAsInt();
                out.addProperty("teacher_id", id);
                out.add("teacher_name", teacher.get("teacher_name"));
                out.add("sign", teacher.get("teacher_description"));
                out.add("teacher_icon", teacher.get("teacher_icon"));
                out.addProperty("fans_count", select("follows", "teacher_id", id).size());
                out.addProperty("followed", false);
                teachers.add(out);
            }
            answer.add("recommend_teachers", teachers);
            return answer;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : feed(null, 0)) {
            if (followed.contains(intOf(post, "teacher_id"))) {
                found.add(post);
            }
        }
        answer.addProperty("post_total", found.size());
        JsonArray posts = new JsonArray();
        for (JsonObject post : page(call, found)) {
            posts.add(post(post, user));
        }
        answer.add("posts", posts);
        return answer;
    }

    private JsonObject collectIds(int user) {
        JsonArray ids = new JsonArray();
        for (JsonObject mark : select("post_collects", "user_id", user)) {
            ids.add(mark.get("post_id"));
        }
        JsonObject answer = Store.ok();
        answer.add("post_ids", ids);
        return answer;
    }

    /** PostCommentData: the post, the hot comments (first page only) and a page of comments by floor. */
    private JsonObject detail(Call call, JsonObject post) {
        int viewer = call.session() == null ? 0 : call.user();
        List<JsonObject> comments = select("post_comments", "post_id", post.get("post_id").getAsInt());
        JsonObject answer = Store.ok();
        answer.add("post", post(post, viewer));
        JsonArray list = new JsonArray();
        for (JsonObject comment : page(call, comments)) {
            list.add(comment(comment, viewer));
        }
        answer.add("comments", list);
        if (call.intParam("page", 1) == 1) {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject comment : comments) {
                if (select("comment_praises", "comment_id", comment.get("comment_id").getAsInt()).size() >= HOT_PRAISES) {
                    hot.add(comment);
                }
            }
            JsonArray hotList = new JsonArray();
            for (JsonObject comment : hot.subList(0, Math.min(HOT_COUNT, hot.size()))) {
                hotList.add(comment(comment, viewer));
            }
            answer.add("hot_comments", hotList);
        }
        return answer;
    }

    /** PostReplyData: the comment and a page of its replies. */
    private JsonObject replies(Call call, JsonObject comment) {
        int viewer = call.session() == null ? 0 : call.user();
        List<JsonObject> all = select("post_replies", "comment_id", comment.get("comment_id").getAsInt());
        JsonObject answer = Store.ok();
        answer.add("comment", comment(comment, viewer));
        answer.addProperty("reply_total", all.size());
        JsonArray list = new JsonArray();
        for (JsonObject reply : page(call, all)) {
            list.add(reply(reply, viewer));
        }
        answer.add("replys", list);
        return answer;
    }

    private JsonObject publish(Call call) {
        int user = call.user();
        String text = call.param("text_content");
        JsonElement images = json(call.param("image_content"));
        JsonElement audio = json(call.param("audio_content"));
        JsonElement options = json(call.param("options"));
        if ((text == null || text.trim().isEmpty()) && images == null && audio == null) {
            return Store.status(STATUS_PARAM, "内容不能为空");
        }
        JsonObject post = new JsonObject();
        post.addProperty("post_id", nextId("posts", "post_id"));
        post.addProperty("user_id", user);
        post.addProperty("teacher_id", teacherOf(user));
        post.addProperty("text_content", text == null ? "" : text);
        if (images != null) {
            post.add("image_content", images);
        }
        if (audio != null) {
            post.add("audio_content", audio);
        }
        if (options != null) {
            JsonArray items = new JsonArray();
            for (JsonElement content : options.getAsJsonArray()) {
                JsonObject option = new JsonObject();
                option.addProperty("option_id", items.size() + 1);
                option.add("content", content);
                items.add(option);
            }
            post.add("options", items);
            post.addProperty("option_type", call.intParam("option_type", 1));
        }
        post.addProperty("anonymous", call.intParam("anonymous", 0));
        post.addProperty("post_time", now());
        store.list("posts").add(post);
        JsonObject answer = Store.ok();
        answer.add("post_id", post.get("post_id"));
        answer.addProperty("user_id", user);
        answer.add("post_time", post.get("post_time"));
        answer.add("post", post(post, user));
        return answer;
    }

    /** PublishPostReplyData of a new comment, with its floor ("stair"). */
    private JsonObject comment(Call call, JsonObject post) {
        int user = call.user();
        JsonObject comment = written(call, user);
        if (comment == null) {
            return Store.status(STATUS_PARAM, "内容不能为空");
        }
        int postId = post.get("post_id").getAsInt();
        int stair = 1;
        for (JsonObject other : select("post_comments", "post_id", postId)) {
            stair = Math.max(stair, intOf(other, "stair") + 1);
        }
        comment.addProperty("comment_id", nextId("post_comments", "comment_id"));
        comment.addProperty("post_id", postId);
        comment.addProperty("stair", stair);
        comment.addProperty("anonymous", call.intParam("anonymous", 0));
        store.list("post_comments").add(comment);
        if (intOf(post, "user_id") != user) {
            notice(user, post, comment);
        }
        JsonObject answer = Store.ok();
        answer.addProperty("post_id", postId);
        answer.add("comment_id", comment.get("comment_id"));
        answer.addProperty("stair", stair);
        answer.addProperty("user_id", user);
        answer.add("post_time", comment.get("post_time"));
        return answer;
    }

    /** The post's author is told of the comment over the IM relay, as the app tells of a reply (NewMsgDBUtils) */
    private void notice(int user, JsonObject post, JsonObject comment) {
        JsonObject sender = new JsonObject();
        sender.addProperty("user_id", String.valueOf(user));
        author(sender, user, 0);
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "coffeeMessage");
        notice.addProperty("subType", "post");
        notice.add("postID", post.get("post_id"));
        notice.add("commentID", comment.get("comment_id"));
        notice.add("content", post.get("text_content"));
        notice.add("contentReply", comment.get("text_content"));
        notice.addProperty("onContent", "评论了你的帖子");
        notice.add("userProfile", sender);
        notice.addProperty("time", String.valueOf(now()));
        JsonObject command = new JsonObject();
        command.addProperty("name", "messageBox");
        command.addProperty("data", notice.toString());
        ChatApi.send(store, user, "PRIVATE", String.valueOf(intOf(post, "user_id")), "RC:CmdMsg", command);
    }

    private JsonObject reply(Call call, JsonObject comment) {
        int user = call.user();
        JsonObject reply = written(call, user);
        if (reply == null) {
            return Store.status(STATUS_PARAM, "内容不能为空");
        }
        reply.addProperty("reply_id", nextId("post_replies", "reply_id"));
        reply.add("comment_id", comment.get("comment_id"));
        reply.addProperty("replied_user_id", call.intParam("replied_user_id", 0));
        store.list("post_replies").add(reply);
        JsonObject answer = Store.ok();
        answer.add("post_id", comment.get("post_id"));
        answer.add("comment_id", comment.get("comment_id"));
        answer.add("reply_id", reply.get("reply_id"));
        answer.addProperty("user_id", user);
        answer.add("post_time", reply.get("post_time"));
        return answer;
    }

    /** The seed's voice clips: one second of silence as 8 kHz 8-bit mono WAV. */
    private static byte[] voice() {
        int samples = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(samples).putInt(samples)
                .putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }

    /** The text and voice of a new comment or reply, or null when both are empty. */
    private JsonObject written(Call call, int user) {
        String text = call.param("text_content");
        JsonElement audio = json(call.param("audio_content"));
        if ((text == null || text.trim().isEmpty()) && audio == null) {
            return null;
        }
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user);
        item.addProperty("text_content", text == null ? "" : text);
        if (audio != null) {
            item.add("audio_content", audio);
        }
        item.addProperty("post_time", now());
        return item;
    }

    private JsonObject deleteReply(Call call) {
        JsonObject reply = store.find("post_replies", "reply_id", Integer.parseInt(call.part(0)));
        if (reply == null) {
            return Store.status(STATUS_DELETED, "回复已删除");
        }
        if (intOf(reply, "user_id") != call.user()) {
            return Store.status(STATUS_PARAM, "只能删除自己的回复");
        }
        store.list("post_replies").remove(reply);
        return Store.ok();
    }

    /** One vote per user; a single-choice post takes exactly one of its option ids. */
    private JsonObject vote(Call call, JsonObject post) {
        int user = call.user();
        int id = post.get("post_id").getAsInt();
        if (!post.has("options") || marked("post_votes", "post_id", id, user)) {
            return Store.status(STATUS_PARAM, "不能投票");
        }
        Set<Integer> valid = new HashSet<>();
        for (JsonElement option : post.getAsJsonArray("options")) {
            valid.add(option.getAsJsonObject().get("option_id").getAsInt());
        }
        Set<Integer> chosen = new HashSet<>();
        for (String option : String.valueOf(call.param("options")).split(",")) {
            try {
                chosen.add(Integer.parseInt(option.trim()));
            } catch (NumberFormatException e) {
                return Store.status(STATUS_PARAM, "选项不对");
            }
        }
        if (chosen.isEmpty() || !valid.containsAll(chosen) || (intOf(post, "option_type") != 2 && chosen.size() != 1)) {
            return Store.status(STATUS_PARAM, "选项不对");
        }
        for (int option : chosen) {
            JsonObject vote = new JsonObject();
            vote.addProperty("post_id", id);
            vote.addProperty("user_id", user);
            vote.addProperty("option_id", option);
            store.list("post_votes").add(vote);
        }
        return Store.ok();
    }

    /** Adds (on) or removes (off) the user's mark on the item; marking twice keeps one. */
    private JsonObject mark(String collection, String key, int id, int user, boolean on) {
        List<JsonObject> list = store.list(collection);
        for (JsonObject mark : new ArrayList<>(list)) {
            if (intOf(mark, key) == id && intOf(mark, "user_id") == user) {
                list.remove(mark);
            }
        }
        if (on) {
            JsonObject mark = new JsonObject();
            mark.addProperty(key, id);
            mark.addProperty("user_id", user);
            list.add(mark);
        }
        return Store.ok();
    }

    private boolean marked(String collection, String key, int id, int user) {
        for (JsonObject mark : select(collection, key, id)) {
            if (intOf(mark, "user_id") == user) {
                return true;
            }
        }
        return false;
    }

    /** Post bean as the viewer (0 for a guest) sees it. */
    private JsonObject post(JsonObject post, int viewer) {
        JsonObject out = post.deepCopy();
        int id = post.get("post_id").getAsInt();
        author(out, intOf(post, "user_id"), intOf(post, "teacher_id"));
        out.addProperty("praise_count", select("post_praises", "post_id", id).size());
        out.addProperty("praised", marked("post_praises", "post_id", id, viewer));
        out.addProperty("collect", marked("post_collects", "post_id", id, viewer));
        out.addProperty("commented", select("post_comments", "post_id", id).size());
        out.addProperty("owner", viewer != 0 && viewer == intOf(post, "user_id"));
        out.addProperty("teacherOwner", viewer != 0 && intOf(post, "teacher_id") != 0
                && teacherOf(viewer) == intOf(post, "teacher_id"));
        out.addProperty("followed", followedTeachers(viewer).contains(intOf(post, "teacher_id")));
        out.addProperty("share_url", ApiUrls.HOST + "/share/posts/" + id);
        if (post.has("options")) {
            List<JsonObject> votes = select("post_votes", "post_id", id);
            JsonArray result = new JsonArray();
            for (JsonElement option : post.getAsJsonArray("options")) {
                int count = 0;
                for (JsonObject vote : votes) {
                    count += intOf(vote, "option_id") == option.getAsJsonObject().get("option_id").getAsInt() ? 1 : 0;
                }
                result.add(count);
            }
            out.add("vote_result", result);
            out.addProperty("voted", marked("post_votes", "post_id", id, viewer));
        }
        return out;
    }

    private JsonObject comment(JsonObject comment, int viewer) {
        JsonObject out = comment.deepCopy();
        int id = comment.get("comment_id").getAsInt();
        int teacherId = teacherOf(intOf(comment, "user_id"));
        author(out, intOf(comment, "user_id"), teacherId);
        if (teacherId != 0) {
            out.addProperty("teacher_id", teacherId);
            out.addProperty("followed", followedTeachers(viewer).contains(teacherId));
        }
        out.addProperty("praise_count", select("comment_praises", "comment_id", id).size());
        out.addProperty("praised", marked("comment_praises", "comment_id", id, viewer));
        out.addProperty("owner", viewer != 0 && viewer == intOf(comment, "user_id"));
        List<JsonObject> replies = select("post_replies", "comment_id", id);
        out.addProperty("reply_total", replies.size());
        JsonArray inline = new JsonArray();
        for (JsonObject reply : replies.subList(0, Math.min(INLINE_REPLIES, replies.size()))) {
            inline.add(reply(reply, viewer));
        }
        out.add("replys", inline);
        return out;
    }

    private JsonObject reply(JsonObject reply, int viewer) {
        JsonObject out = reply.deepCopy();
        author(out, intOf(reply, "user_id"), 0);
        JsonObject replied = store.find("users", "user_id", intOf(reply, "replied_user_id"));
        if (replied != null) {
            out.add("replied_user_name", replied.get("user_name"));
        }
        return out;
    }

    /** Name, sex, icon and role of the author: the teacher for a teacher's item, else the user. */
    private void author(JsonObject out, int userId, int teacherId) {
        JsonObject teacher = teacherId == 0 ? null : store.find("teachers", "teacher_id", teacherId);
        JsonObject user = store.find("users", "user_id", userId);
        if (intOf(out, "anonymous") == 1) {
            out.addProperty("user_name", "匿名用户");
        } else if (teacher != null) {
            out.addProperty("role", 1);
            out.add("user_name", teacher.get("teacher_name"));
            out.add("user_icon", teacher.get("teacher_icon"));
        } else if (user != null) {
            out.add("user_name", user.get("user_name"));
            out.add("sex", user.get("sex"));
            if (user.has("user_icon")) {
                out.add("user_icon", user.get("user_icon"));
            }
        }
    }

    private int teacherOf(int userId) {
        JsonObject user = store.find("users", "user_id", userId);
        return user == null ? 0 : intOf(user, "teacher_id");
    }

    private Set<Integer> followedTeachers(int userId) {
        Set<Integer> ids = new HashSet<>();
        for (JsonObject follow : select("follows", "user_id", userId)) {
            ids.add(intOf(follow, "teacher_id"));
        }
        return ids;
    }

    private List<JsonObject> select(String collection, String key, int value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : store.list(collection)) {
            if (intOf(item, key) == value) {
                found.add(item);
            }
        }
        return found;
    }

    /** One above every id the collection has had, deleted ones included */
    private int nextId(String collection, String key) {
        List<JsonObject> lastIds = store.list("last_ids");
        if (lastIds.isEmpty()) {
            lastIds.add(new JsonObject());
        }
        int max = intOf(lastIds.get(0), collection);
        for (JsonObject item : store.list(collection)) {
            max = Math.max(max, intOf(item, key));
        }
        lastIds.get(0).addProperty(collection, max + 1);
        return max + 1;
    }

    private static int intOf(JsonObject item, String key) {
        return item.has(key) ? item.get(key).getAsInt() : 0;
    }

    private static JsonElement json(String value) {
        return value == null || value.trim().isEmpty() ? null : JsonParser.parseString(value);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
