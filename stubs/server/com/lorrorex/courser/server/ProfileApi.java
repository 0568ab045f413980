/*
 * Routes each call by its route to a handler that reads the call's parameters and uploaded file,
 * changes the Store's collections in place and answers with a JSON status object, or with raw
 * bytes for a download. The profile routes look the user up by the call's user id, and an update
 * checks the nickname before it writes any field, so a refused name leaves the profile unchanged.
 */
package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrorex.courser.handler.ApiUrls;

import java.util.Base64;

/**
 * The profile part of the backend stand-in: file upload (multipart "file" part, kept in the store's
 * "uploads" and served back under /uploads/), profile load and update of the "users" collection
 * (nicknames: 27 when they hold a reserved word, 79 when another user has them, with a free
 * suggestion), password change (17 for a wrong old password) and the school search.
 */
final class ProfileApi implements BackendServer.Api {

    /** Profile fields an update may set, kept as numbers and as texts; user_icon is kept as {url}. */
    private static final String[] NUMBER_FIELDS = {"sex", "grade", "subject", "user_birthday", "is_skip"};

    private static final String[] TEXT_FIELDS = {"user_name", "province", "city", "school", "mood"};

    private final Store store;

    ProfileApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/files", "/uploads/*", "/profile", "/profile/update", "/profile/password", "/schools"};
    }

    @Override
    public Object handle(Call call) {
        switch (call.route) {
            case "/files":
                return upload(call);
            case "/uploads/*":
                return download(call.part(0));
            case "/profile":
                JsonObject profile = user(call).deepCopy();
                profile.remove("password");
                profile.addProperty("status", 0);
                return profile;
            case "/profile/update":
                return update(call, user(call));
            case "/profile/password":
                return password(call, user(call));
            case "/schools":
                return schools(call);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private JsonObject user(Call call) {
        return store.find("users", "user_id", call.user());
    }

    /** UploadPictureFileResult: the file's address; an image is its own thumbnail. */
    private JsonObject upload(Call call) {
        call.user();
        byte[] data = call.file("file");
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
        if (name.endsWith(".png") || name.endsWith(".jpg")) {
            JsonObject thumbnail = new JsonObject();
            thumbnail.addProperty("url", ApiUrls.HOST + "/uploads/" + name);
            answer.add("thumbnail", thumbnail);
        }
        return answer;
    }

    private Object download(String name) {
        for (JsonObject upload : store.list("uploads")) {
            if (upload.get("name").getAsString().equals(name)) {
                return Base64.getDecoder().decode(upload.get("data").getAsString());
            }
        }
        return Store.status(404, "no such file");
    }

    /** Sets every field sent; status 6 when none is sent or the nickname is empty. */
    private JsonObject update(Call call, JsonObject user) {
        String name = call.param("user_name");
        if (name != null) {
            JsonObject refused = checkNickname(name, user);
            if (refused != null) {
                return refused;
            }
        }
        boolean changed = false;
        for (String field : TEXT_FIELDS) {
            if (call.param(field) != null) {
                user.addProperty(field, call.param(field));
                changed = true;
            }
        }
        for (String field : NUMBER_FIELDS) {
            if (call.param(field) != null) {
                user.addProperty(field, Long.parseLong(call.param(field)));
                changed = true;
            }
        }
        if (call.param("user_icon") != null) {
            JsonObject icon = new JsonObject();
            icon.addProperty("url", call.param("user_icon"));
            user.add("user_icon", icon);
            changed = true;
        }
        return changed ? Store.ok() : Store.status(6, "参数错误");
    }

    /** Null when the user may take the name. */
    private JsonObject checkNickname(String name, JsonObject user) {
        if (name.isEmpty()) {
            return Store.status(6, "昵称不能为空");
        }
        for (JsonObject reserved : store.list("reserved_names")) {
            if (name.contains(reserved.get("word").getAsString())) {
                return Store.status(27, "昵称含有官方用语");
            }
        }
        if (!taken(name, user)) {
            return null;
        }
        JsonObject answer = Store.status(79, "昵称已被使用");
        int n = 1;
        while (taken(name + n, user)) {
            n++;
        }
        answer.addProperty("suggest_name", name + n);
        return answer;
    }

    private boolean taken(String name, JsonObject self) {
        for (JsonObject other : store.list("users")) {
            if (other != self && other.has("user_name") && name.equals(other.get("user_name").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private JsonObject password(Call call, JsonObject user) {
        String newPassword = call.param("new_password");
        if (newPassword == null || newPassword.isEmpty()) {
            return Store.status(6, "参数错误");
        }
        if (!user.has("password") || !user.get("password").getAsString().equals(call.param("old_password"))) {
            return Store.status(17, "原密码错误");
        }
        user.addProperty("password", newPassword);
        return Store.ok();
    }

    /** SchoolData: the names of the schools in the province, city and district given (empty: any). */
    private JsonObject schools(Call call) {
        JsonArray names = new JsonArray();
        for (JsonObject school : store.list("schools")) {
            boolean match = true;
            for (String key : new String[]{"province", "city", "district"}) {
                String value = call.param(key);
                match &= value == null || value.isEmpty() || (school.has(key) && school.get(key).getAsString().equals(value));
            }
            if (match) {
                names.add(school.get("name"));
            }
        }
        JsonObject answer = Store.ok();
        answer.add("schools", names);
        return answer;
    }
}
