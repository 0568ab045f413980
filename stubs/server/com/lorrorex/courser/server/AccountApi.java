package com.lorrorex.courser.server;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.UUID;

/**
 * The account part of the backend stand-in, on the "users" collection: SMS codes (logged by the
 * store), sign-up (11 phone registered, 12 wrong code), password after sign-up, sign-in (13 phone
 * not registered, 17 wrong password, 78 account forbidden), third-party sign-in, password reset,
 * binding a phone (6 not a phone number, 11 taken, 12 wrong code), the IM token and push ids.
 * Passwords are kept as the app sends them (an MD5 hex).
 */
final class AccountApi implements BackendServer.Api {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/account/verify_code", "/account/verify_code/check", "/account/password/reset",
                "/account/register/verify_code", "/account/register", "/account/register/password", "/account/login",
                "/account/login/third", "/account/phone/verify_code", "/account/phone/bind", "/im/token", "/push/id"};
    }

    @Override
    public Object handle(Call call) {
        String phone = call.param("telnum");
        switch (call.route) {
            case "/account/verify_code":
                return byPhone(phone) == null ? notRegistered() : sendCode(phone);
            case "/account/verify_code/check":
                return checkCode(call.param("verify_code"));
            case "/account/password/reset":
                return resetPassword(call, phone);
            case "/account/register/verify_code":
                return phoneRefused(phone, null) != null ? phoneRefused(phone, null) : sendCode(phone);
            case "/account/register":
                return register(call, phone);
            case "/account/register/password":
                return firstPassword(call);
            case "/account/login":
                return login(call, phone);
            case "/account/login/third":
                return thirdLogin(call);
            case "/account/phone/verify_code":
                JsonObject self = store.find("users", "user_id", call.user());
                return phoneRefused(phone, self) != null ? phoneRefused(phone, self) : sendCode(phone);
            case "/account/phone/bind":
                return bindPhone(call, phone, store.find("users", "user_id", call.user()));
            case "/im/token":
                return imToken(store.find("users", "user_id", call.user()));
            case "/push/id":
                return pushId(call);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private JsonObject byPhone(String phone) {
        for (JsonObject user : store.list("users")) {
            if (user.has("phone") && user.get("phone").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    private static JsonObject notRegistered() {
        return Store.status(13, "该手机号未注册");
    }

    private static JsonObject wrongCode() {
        return Store.status(12, "验证码错误");
    }

    /** Null when the phone may be registered or bound by self (null: a new account). */
    private JsonObject phoneRefused(String phone, JsonObject self) {
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return Store.status(6, "手机号格式错误");
        }
        JsonObject owner = byPhone(phone);
        return owner != null && owner != self ? Store.status(11, "该手机号码已注册") : null;
    }

    /** The phones codes went to are kept, so a code checked without its phone can be found. */
    private JsonObject sendCode(String phone) {
        store.sendSms(phone);
        JsonObject sent = new JsonObject();
        sent.addProperty("phone", phone);
        store.list("sms_phones").add(sent);
        return Store.ok();
    }

    private boolean codeMatches(String phone, String code) {
        return code != null && code.equals(store.smsCode(phone));
    }

    /** A right code marks its phone as verified for the next password reset. */
    private JsonObject checkCode(String code) {
        List<JsonObject> sent = store.list("sms_phones");
        for (int i = sent.size() - 1; i >= 0; i--) {
            String phone = sent.get(i).get("phone").getAsString();
            if (codeMatches(phone, code)) {
                JsonObject verified = new JsonObject();
                verified.addProperty("phone", phone);
                store.list("verified_phones").add(verified);
                return Store.ok();
            }
        }
        return wrongCode();
    }

    /** With verify_code it must be the phone's code; without, the phone must have been verified. */
    private JsonObject resetPassword(Call call, String phone) {
        JsonObject user = byPhone(phone);
        if (user == null) {
            return notRegistered();
        }
        String code = call.param("verify_code");
        JsonObject verified = null;
        for (JsonObject item : store.list("verified_phones")) {
            if (item.get("phone").getAsString().equals(phone)) {
                verified = item;
            }
        }
        if (code != null ? !codeMatches(phone, code) : verified == null) {
            return wrongCode();
        }
        String password = call.param("password");
        if (password == null || password.isEmpty()) {
            return Store.status(6, "参数错误");
        }
        store.list("verified_phones").remove(verified);
        user.addProperty("password", password);
        return Store.ok();
    }

    /** A new account with its phone and no password yet: UserProfile without session. */
    private JsonObject register(Call call, String phone) {
        JsonObject refused = phoneRefused(phone, null);
        if (refused != null) {
            return refused;
        }
        if (!codeMatches(phone, call.param("verify_code"))) {
            return wrongCode();
        }
        JsonObject user = newUser("学员" + phone.substring(7));
        user.addProperty("phone", phone);
        return profile(user, null);
    }

    private JsonObject newUser(String name) {
        int id = 0;
        for (JsonObject user : store.list("users")) {
            id = Math.max(id, user.get("user_id").getAsInt());
        }
        id++;
        JsonObject user = new JsonObject();
        user.addProperty("user_id", id);
        user.addProperty("display_uid", String.valueOf(100000 + id));
        user.addProperty("user_name", name);
        user.addProperty("role", 0);
        store.list("users").add(user);
        return user;
    }

    /** SessionInfo: the sign-up's password, once; the account is then signed in. */
    private JsonObject firstPassword(Call call) {
        JsonObject user = store.find("users", "user_id", call.intParam("user_id", -1));
        String password = call.param("password");
        if (user == null || user.has("password") || password == null || password.isEmpty()) {
            return Store.status(6, "参数错误");
        }
        user.addProperty("password", password);
        JsonObject answer = Store.ok();
        answer.addProperty("session_id", store.signIn(user.get("user_id").getAsInt()));
        return answer;
    }

    private JsonObject login(Call call, String phone) {
        JsonObject user = byPhone(phone);
        if (user == null) {
            return notRegistered();
        }
        if (!user.has("password") || !user.get("password").getAsString().equals(call.param("password"))) {
            return Store.status(17, "密码错误");
        }
        return signIn(user);
    }

    /** The platform's account signs in to the account made for it on its first sign-in. */
    private JsonObject thirdLogin(Call call) {
        String account = call.param("platform") + ":" + call.param("uid");
        JsonObject user = null;
        for (JsonObject item : store.list("users")) {
            if (item.has("platform_account") && item.get("platform_account").getAsString().equals(account)) {
                user = item;
            }
        }
        if (user == null) {
            user = newUser(call.param("name"));
            user.addProperty("platform_account", account);
        }
        return signIn(user);
    }

    private JsonObject signIn(JsonObject user) {
        if (user.has("forbidden") && user.get("forbidden").getAsBoolean()) {
            return Store.status(78, "账号已被禁用");
        }
        return profile(user, store.signIn(user.get("user_id").getAsInt()));
    }

    /** UserProfile: the user without password and private keys. */
    private static JsonObject profile(JsonObject user, String sessionId) {
        JsonObject profile = user.deepCopy();
        profile.remove("password");
        profile.remove("platform_account");
        profile.addProperty("status", 0);
        if (sessionId != null) {
            profile.addProperty("session_id", sessionId);
        }
        return profile;
    }

    private JsonObject bindPhone(Call call, String phone, JsonObject user) {
        JsonObject refused = phoneRefused(phone, user);
        if (refused != null) {
            return refused;
        }
        if (!codeMatches(phone, call.param("verify_code"))) {
            return wrongCode();
        }
        user.addProperty("phone", phone);
        return Store.ok();
    }

    /** TokenInfo: the user's IM token, made on first request and kept in the user as "im_token". */
    private static JsonObject imToken(JsonObject user) {
        if (user == null) {
            return Store.status(13, "用户不存在");
        }
        if (!user.has("im_token")) {
            user.addProperty("im_token", "im" + user.get("user_id").getAsInt() + "-" + UUID.randomUUID().toString().substring(0, 8));
        }
        JsonObject answer = Store.ok();
        answer.add("token", user.get("im_token"));
        return answer;
    }

    /** The push id of a device, one per device ("push_ids": device_id, push_id). */
    private JsonObject pushId(Call call) {
        String device = call.param("device_id");
        String push = call.param("push_id");
        if (device == null || push == null || push.isEmpty()) {
            return Store.status(6, "参数错误");
        }
        List<JsonObject> ids = store.list("push_ids");
        for (int i = ids.size() - 1; i >= 0; i--) {
            if (ids.get(i).get("device_id").getAsString().equals(device)) {
                ids.remove(i);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("device_id", device);
        item.addProperty("push_id", push);
        ids.add(item);
        return Store.ok();
    }
}
