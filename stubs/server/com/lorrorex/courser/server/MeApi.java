package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrorex.courser.handler.ApiUrls;

import java.util.Base64;
import java.util.UUID;

/**
 * The "me" part of the backend stand-in: the learning plan's lives (live_signups) and favourite
 * courses (favorites), the invitation, HTML pages (web_pages, served under /web/), feedback types
 * and tags, both kinds of feedback (kept in feedbacks and help_feedbacks), and the story upload:
 * a token per user (story_tokens), files kept with the other uploads, stories kept.
 */
final class MeApi implements BackendServer.Api {

    private final Store store;

    MeApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/study/lives", "/courses/favorites", "/invitation", "/web/*", "/feedback/tags",
                "/feedback/new", "/feedback/help", "/activity/v1/auth", "/activity/v1/uploadFile", "/activity/v1/story"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.route) {
            case "/study/lives":
                return lives(call.user());
            case "/courses/favorites":
                return favorites(call.user());
            case "/invitation":
                return invitation(call.user());
            case "/web/*":
                return page(call.part(0));
            case "/feedback/tags":
                return tags();
            case "/feedback/new":
                return feedback(call);
            case "/feedback/help":
                return helpFeedback(call);
            case "/activity/v1/auth":
                return auth(call);
            case "/activity/v1/uploadFile":
                return storyUpload(call);
            default:
                return story(call);
        }
    }

    /** VideoListData: live_list of the lives the user signed up for. */
    private JsonObject lives(int user) {
        JsonArray lives = new JsonArray();
        for (JsonObject signup : store.list("live_signups")) {
            if (signup.get("user_id").getAsInt() == user) {
                lives.add(store.find("lives", "live_id", signup.get("live_id").getAsInt()));
            }
        }
        JsonObject answer = Store.ok();
        answer.add("live_list", lives);
        return answer;
    }

    /** VideoListData: the favourite courses, newest first, with subject name and teacher. */
    private JsonObject favorites(int user) {
        JsonArray videos = new JsonArray();
        for (JsonObject favorite : store.list("favorites")) {
            if (favorite.get("user_id").getAsInt() == user) {
                JsonObject course = store.find("courses", "video_id", favorite.get("video_id").getAsInt()).deepCopy();
                JsonObject subject = store.find("subjects", "video_subject_id", course.get("video_subject_id").getAsInt());
                course.add("video_subject_name", subject.get("video_subject_name"));
                course.add("teacher", store.find("teachers", "teacher_id", course.get("teacher_id").getAsInt()));
                course.addProperty("collect", true);
                videos.add(course);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = videos.size() - 1; i >= 0; i--) {
            newestFirst.add(videos.get(i));
        }
        JsonObject answer = Store.ok();
        answer.add("videos", newestFirst);
        answer.addProperty("total", videos.size());
        return answer;
    }

    /** Invitation: the seed's texts and images, the pages on this server, the friends invited so far. */
    private JsonObject invitation(int user) {
        JsonObject answer = store.list("invitations").get(0).deepCopy();
        answer.addProperty("status", 0);
        answer.addProperty("invite_url", ApiUrls.HOST + "/web/invite");
        answer.addProperty("invite_share_url", ApiUrls.HOST + "/web/invite?from=" + user);
        answer.addProperty("coupon_url", ApiUrls.COUPON_PAGE_URL);
        int invited = 0;
        for (JsonObject other : store.list("users")) {
            invited += other.has("invited_by") && other.get("invited_by").getAsInt() == user ? 1 : 0;
        }
        answer.addProperty("invited", invited);
        return answer;
    }

    /** The HTML of a page, or the JSON status 404 for an unknown one. */
    private Object page(String name) {
        for (JsonObject page : store.list("web_pages")) {
            if (page.get("name").getAsString().equals(name)) {
                return "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                        + "</title></head><body>" + page.get("body").getAsString() + "</body></html>";
            }
        }
        return Store.status(404, "no such page");
    }

    /** FeedBackTypeTagData: the feedback types with their tags. */
    private JsonObject tags() {
        JsonArray types = new JsonArray();
        for (JsonObject type : store.list("feedback_types")) {
            types.add(type);
        }
        JsonObject body = new JsonObject();
        body.addProperty("title", "问题反馈");
        body.add("basis_type_list", types);
        JsonObject answer = rpco(200, "ok");
        answer.add("body", body);
        return answer;
    }

    /** PublishPostReplyData: keeps the text and the images' JSON; status 6 without text. */
    private JsonObject feedback(Call call) {
        String content = call.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Store.status(6, "反馈内容不能为空");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("user_id", call.user());
        feedback.addProperty("content", content);
        feedback.addProperty("images", call.param("images"));
        store.list("feedbacks").add(feedback);
        return Store.ok();
    }

    /** HelpFeedBackResultData: keeps every field sent; rpco 400 without a type or a tag. */
    private JsonObject helpFeedback(Call call) {
        if (call.param("basis_type") == null || call.param("basis_tag_ids") == null || call.param("basis_tag_ids").isEmpty()) {
            return rpco(400, "请选择问题标签");
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("user_id", call.user());
        for (String key : new String[]{"basis_type", "basis_tag_ids", "content_list", "detail", "target_id",
                "target_name", "image", "discover_time", "client"}) {
            feedback.addProperty(key, call.param(key));
        }
        store.list("help_feedbacks").add(feedback);
        return rpco(200, "提交成功");
    }

    /** CheckAuthData: the user's story token (made on the first call); rpco 40101 for an unknown sid. */
    private JsonObject auth(Call call) {
        Integer user = call.param("sid") == null ? null : store.userOf(call.param("sid"));
        if (user == null) {
            return rpco(40101, "登录已过期");
        }
        JsonObject token = store.find("story_tokens", "user_id", user);
        if (token == null) {
            token = new JsonObject();
            token.addProperty("user_id", user);
            token.addProperty("stp", 2);
            token.addProperty("stk", UUID.randomUUID().toString());
            store.list("story_tokens").add(token);
        }
        JsonObject answer = rpco(200, "ok");
        answer.add("body", token);
        return answer;
    }

    /** The token's owner, or null. */
    private Integer tokenUser(Call call) {
        for (JsonObject token : store.list("story_tokens")) {
            if (token.get("stk").getAsString().equals(call.param("stk"))) {
                return token.get("user_id").getAsInt();
            }
        }
        return null;
    }

    /** UploadPictureFileResult: the file is kept with the uploads; status 16 for a wrong token. */
    private JsonObject storyUpload(Call call) {
        byte[] data = call.file("file");
        if (tokenUser(call) == null) {
            return Store.status(16, "token无效");
        }
        if (data == null) {
            return Store.status(6, "没有文件");
        }
        String fileName = call.param("file");
        String name = (store.list("uploads").size() + 1) + fileName.substring(Math.max(0, fileName.lastIndexOf('.')));
        JsonObject upload = new JsonObject();
        upload.addProperty("name", name);
        upload.addProperty("data", Base64.getEncoder().encodeToString(data));
        store.list("uploads").add(upload);
        JsonObject answer = Store.ok();
        answer.addProperty("fileURL", ApiUrls.HOST + "/uploads/" + name);
        return answer;
    }

    /** DataBase: keeps the story of the token's owner. */
    private JsonObject story(Call call) {
        Integer user = tokenUser(call);
        if (user == null) {
            return rpco(40101, "token无效");
        }
        JsonObject story = new JsonObject();
        story.addProperty("user_id", user);
        for (String key : new String[]{"stxt", "imgs", "video"}) {
            story.addProperty(key, call.param(key));
        }
        store.list("stories").add(story);
        return rpco(200, "提交成功");
    }

    private static JsonObject rpco(int rpco, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("rpco", rpco);
        answer.addProperty("msg", msg);
        return answer;
    }
}
