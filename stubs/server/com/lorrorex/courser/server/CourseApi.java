package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.handler.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * The course page's part of the backend stand-in: course detail, the real play address and the
 * media it points to (a stream of zero bytes whose length is its duration, see the player
 * stand-in), play reports, video feedback, buying with diamonds, the player certificate (always
 * refused, rpco 501), playing-problem (a guest's with user 0) and telemetry reports, danmaku index
 * and pack files in the format binary.IndexReader reads, and live lines served as segments until the
 * live ends.
 * Billing answers unpaid (status 21) while the account's diamonds are short; only a test's own
 * {@link #giveDiamonds} adds diamonds. Collections: course_details, danmaku, live_streams (read);
 * pay_orders, purchases (user_id, video_id), course_feedbacks, playing_problems, bury_reports
 * (written); users' diamond_balance and courses' watcher_count are changed.
 */
public final class CourseApi implements BackendServer.Api {

    private static final int STATUS_PARAM = 6;

    private static final int STATUS_BOUGHT = 52;

    private static final int STATUS_LACK = 21;

    private static final int STATUS_LIVE_NOT_STARTED = 74;

    private static final int STATUS_LIVE_FINISHED = 75;

    /** The player stand-in plays 1000 bytes a second. */
    private static final int BYTES_PER_SECOND = 1000;

    private static final int DEFAULT_SECONDS = 3;

    private static final int SEGMENT_SECONDS = 2;

    /** Danmaku of this many seconds of video go into one pack. */
    private static final int PACK_SECONDS = 2;

    private static final int INDEX_MAGIC = 0x4D455441;

    private static final int PACK_TYPE_DANMAKU = 1;

    private final Store store;

    CourseApi(Store store) {
        this.store = store;
    }

    /** Test hook: adds diamonds to a seeded user's account. */
    public static void giveDiamonds(int userId, int diamonds) {
        Store store = BackendServer.store();
        synchronized (store) {
            JsonObject user = store.find("users", "user_id", userId);
            user.addProperty("diamond_balance", balance(user) + diamonds);
        }
    }

    @Override
    public String[] routes() {
        return new String[]{"/courses/*", "/videos/*/real", "/videos/*/play", "/media/*", "/courses/*/feedback",
                "/pay/buy", "/pay/finish", "/player/cert", "/player/problems", "/bury", "/danmaku/*/*",
                "/danmaku/*/*/*", "/lives/*/login", "/live/*/*"};
    }

    @Override
    public Object handle(Call call) throws IOException {
        switch (call.route) {
            case "/courses/*":
                return detail(call, id(call));
            case "/videos/*/real":
                return realVideo(call, id(call));
            case "/videos/*/play":
                return play(id(call));
            case "/media/*":
                return media(call.part(0));
            case "/courses/*/feedback":
                return feedback(call, id(call));
            case "/pay/buy":
                return buy(call.user(), call.intParam("video_id", 0));
            case "/pay/finish":
                return finish(call.user(), call.param("server_trade_no"));
            case "/player/cert":
                return certificate();
            case "/player/problems":
                return record("playing_problems", call.session() == null ? 0 : call.user());
            case "/bury":
                store.list("bury_reports").add(JsonParser.parseString(call.json).getAsJsonObject());
                return Store.ok();
            case "/danmaku/*/*":
                return danmakuIndex(id(call));
            case "/danmaku/*/*/*":
                return danmakuPack(id(call), call.part(2));
            case "/lives/*/login":
                return liveLogin(id(call));
            case "/live/*/*":
                return liveSegment(id(call), call.path);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private static int id(Call call) {
        return Integer.parseInt(call.part(0));
    }

    private static int balance(JsonObject user) {
        return user.has("diamond_balance") ? user.get("diamond_balance").getAsInt() : 0;
    }

    private JsonObject details(int id) {
        JsonObject details = store.find("course_details", "video_id", id);
        return details != null ? details : new JsonObject();
    }

    private int intOf(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsInt() : 0;
    }

    /** Free, or bought by the user (null for a guest); the downloads and the course info use it too. */
    static boolean bought(Store store, Integer user, JsonObject course) {
        if (course.get("video_price").getAsInt() == 0) {
            return true;
        }
        for (JsonObject purchase : store.list("purchases")) {
            if (user != null && purchase.get("user_id").getAsInt() == user
                    && purchase.get("video_id").getAsInt() == course.get("video_id").getAsInt()) {
                return true;
            }
        }
        return false;
    }

    private JsonObject liveOf(int videoId) {
        for (JsonObject live : store.list("lives")) {
            JsonObject stream = store.find("live_streams", "live_id", live.get("live_id").getAsInt());
            if (live.get("video_id").getAsInt() == videoId && stream != null && !"ended".equals(stream.get("state").getAsString())) {
                return live;
            }
        }
        return null;
    }

    /** The Course bean: the course with its subject name, teacher, prices, bought, encrypted, danmaku and live. */
    private JsonObject detail(Call call, int id) {
        JsonObject course = store.find("courses", "video_id", id);
        if (course == null) {
            return Store.status(STATUS_PARAM, "课程不存在");
        }
        Integer user = call.session() == null ? null : call.user();
        JsonObject answer = course.deepCopy();
        answer.addProperty("status", 0);
        JsonObject subject = store.find("subjects", "video_subject_id", course.get("video_subject_id").getAsInt());
        if (subject != null) {
            answer.add("video_subject_name", subject.get("video_subject_name"));
        }
        JsonObject teacher = store.find("teachers", "teacher_id", course.get("teacher_id").getAsInt());
        if (teacher != null) {
            answer.add("teacher", teacher);
        }
        answer.addProperty("real_diamond_price", intOf(details(id), "real_diamond_price"));
        answer.addProperty("bought", bought(store, user, course));
        answer.addProperty("encrypted", details(id).has("encrypted"));
        DownloadApi.addDownloadUrl(store, answer, id, call.session());
        if (store.find("danmaku", "video_id", id) != null) {
            answer.addProperty("danmaku_url", ApiUrls.HOST + "/danmaku/" + id + "/");
        }
        JsonObject live = liveOf(id);
        if (live != null) {
            answer.add("live_id", live.get("live_id"));
        }
        return answer;
    }

    /** RealVideoInfo: the media address of a free or bought course. */
    private JsonObject realVideo(Call call, int id) {
        JsonObject course = store.find("courses", "video_id", id);
        if (course == null || !bought(store, call.session() == null ? null : call.user(), course)) {
            return Store.status(STATUS_PARAM, "请先购买课程");
        }
        JsonObject answer = Store.ok();
        answer.addProperty("video_url", ApiUrls.HOST + "/media/course_" + id + ".mp4");
        return answer;
    }

    private JsonObject play(int id) {
        JsonObject course = store.find("courses", "video_id", id);
        if (course == null) {
            return Store.status(STATUS_PARAM, "课程不存在");
        }
        course.addProperty("watcher_count", course.get("watcher_count").getAsInt() + 1);
        return Store.ok();
    }

    /** course_N.mp4: the course's seconds of stream; a broken one is refused. */
    private Object media(String name) {
        int id = Integer.parseInt(name.substring("course_".length(), name.length() - ".mp4".length()));
        JsonObject details = details(id);
        if (store.find("courses", "video_id", id) == null || details.has("broken")) {
            throw new Call.Refused(404, "no such media");
        }
        int seconds = details.has("seconds") ? intOf(details, "seconds") : DEFAULT_SECONDS;
        return new byte[seconds * BYTES_PER_SECOND];
    }

    /** HelpFeedBackResultData: rpco 200 when kept, 400 for an empty text. */
    private JsonObject feedback(Call call, int id) {
        int user = call.user();
        String content = call.param("content");
        JsonObject answer = new JsonObject();
        if (content == null || content.trim().isEmpty()) {
            answer.addProperty("rpco", 400);
            answer.addProperty("msg", "反馈内容不能为空");
            return answer;
        }
        JsonObject feedback = new JsonObject();
        feedback.addProperty("user_id", user);
        feedback.addProperty("video_id", id);
        feedback.addProperty("content", content);
        store.list("course_feedbacks").add(feedback);
        answer.addProperty("rpco", 200);
        answer.addProperty("msg", "ok");
        return answer;
    }

    /** PayBuyData: an order for the course, or 21 with the balance when the diamonds are short. */
    private JsonObject buy(int userId, int id) {
        JsonObject course = store.find("courses", "video_id", id);
        int price = intOf(details(id), "real_diamond_price");
        if (course == null || price == 0) {
            return Store.status(STATUS_PARAM, "该课程不能用钻石购买");
        }
        if (bought(store, userId, course)) {
            return Store.status(STATUS_BOUGHT, "已经购买过了");
        }
        JsonObject user = store.find("users", "user_id", userId);
        int balance = user == null ? 0 : balance(user);
        if (balance < price) {
            JsonObject answer = Store.status(STATUS_LACK, "钻石不足");
            answer.addProperty("diamond_balance", balance);
            answer.addProperty("need_more_diamond", price - balance);
            return answer;
        }
        JsonObject order = new JsonObject();
        order.addProperty("server_trade_no", UUID.randomUUID().toString());
        order.addProperty("user_id", userId);
        order.addProperty("video_id", id);
        order.addProperty("price", price);
        store.list("pay_orders").add(order);
        JsonObject answer = Store.ok();
        answer.add("server_trade_no", order.get("server_trade_no"));
        answer.addProperty("diamond_balance", balance);
        return answer;
    }

    /** PayFinishData: takes the diamonds of the user's open order and marks the course bought. */
    private JsonObject finish(int userId, String tradeNo) {
        JsonObject order = null;
        for (JsonObject item : store.list("pay_orders")) {
            if (item.get("server_trade_no").getAsString().equals(tradeNo) && item.get("user_id").getAsInt() == userId) {
                order = item;
            }
        }
        if (order == null) {
            return Store.status(STATUS_PARAM, "订单不存在");
        }
        JsonObject user = store.find("users", "user_id", userId);
        int price = order.get("price").getAsInt();
        if (user == null || balance(user) < price) {
            return Store.status(STATUS_LACK, "钻石不足");
        }
        store.list("pay_orders").remove(order);
        user.addProperty("diamond_balance", balance(user) - price);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", userId);
        purchase.add("video_id", order.get("video_id"));
        store.list("purchases").add(purchase);
        JsonObject answer = Store.ok();
        answer.add("real_video_id", order.get("video_id"));
        answer.add("diamond_balance", user.get("diamond_balance"));
        return answer;
    }

    /** PlayerCert: the licence check refuses every device and key. */
    private static JsonObject certificate() {
        JsonObject answer = new JsonObject();
        answer.addProperty("rpco", 501);
        answer.addProperty("msg", "证书认证失败");
        answer.addProperty("tssr", System.currentTimeMillis() / 1000);
        return answer;
    }

    private JsonObject record(String collection, int userId) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", userId);
        item.addProperty("time", System.currentTimeMillis());
        store.list(collection).add(item);
        return Store.ok();
    }

    /** The course's danmaku comments in packs of PACK_SECONDS, by pack number. */
    private List<List<JsonObject>> packs(int id) {
        List<List<JsonObject>> packs = new ArrayList<>();
        for (JsonElement element : store.find("danmaku", "video_id", id).getAsJsonArray("comments")) {
            int pack = element.getAsJsonObject().get("time").getAsInt() / PACK_SECONDS;
            while (packs.size() <= pack) {
                packs.add(new ArrayList<JsonObject>());
            }
            packs.get(pack).add(element.getAsJsonObject());
        }
        return packs;
    }

    /**
     * N.index: magic "META", version, flags (the pack type), the published time, the data offset,
     * then per pack its number and the MD5 of its file.
     */
    private Object danmakuIndex(int id) throws IOException {
        JsonObject danmaku = store.find("danmaku", "video_id", id);
        if (danmaku == null) {
            throw new Call.Refused(404, "no danmaku");
        }
        List<List<JsonObject>> packs = packs(id);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(INDEX_MAGIC);
        out.writeInt(1);
        out.writeInt(PACK_TYPE_DANMAKU);
        out.writeLong(danmaku.get("published").getAsLong());
        out.writeInt(24 + 20 * packs.size());
        for (int i = 0; i < packs.size(); i++) {
            out.writeInt(i);
            out.write(md5(pack(danmaku, packs.get(i))));
        }
        return bytes.toByteArray();
    }

    /** .meta/PUBLISHED_N.meta: the pack of number N. */
    private Object danmakuPack(int id, String file) throws IOException {
        JsonObject danmaku = store.find("danmaku", "video_id", id);
        String prefix = danmaku == null ? "" : danmaku.get("published").getAsString() + "_";
        List<List<JsonObject>> packs = danmaku == null ? null : packs(id);
        if (!file.startsWith(prefix) || !file.endsWith(".meta")) {
            throw new Call.Refused(404, "no such pack");
        }
        int number = Integer.parseInt(file.substring(prefix.length(), file.length() - ".meta".length()));
        if (number >= packs.size()) {
            throw new Call.Refused(404, "no such pack");
        }
        return pack(danmaku, packs.get(number));
    }

    /**
     * A pack: the 56-byte header (magic, version, published time, index offset = end, entry offset,
     * entry count, chunk offset, chunk table size, CRC32 of the rest), 26-byte chunks (time in
     * seconds, user id, entry id, role) and entries (id, name length, the text as the name).
     */
    private static byte[] pack(JsonObject danmaku, List<JsonObject> comments) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        for (int i = 0; i < comments.size(); i++) {
            JsonObject comment = comments.get(i);
            out.writeLong(comment.get("time").getAsLong());
            out.writeLong(comment.get("user_id").getAsLong());
            out.writeLong(i);
            out.writeShort(comment.get("role").getAsInt());
        }
        int chunkSize = body.size();
        for (int i = 0; i < comments.size(); i++) {
            byte[] text = comments.get(i).get("content").getAsString().getBytes(StandardCharsets.UTF_8);
            out.writeLong(i);
            out.writeInt(text.length);
            out.write(text);
        }
        byte[] rest = body.toByteArray();
        CRC32 crc = new CRC32();
        crc.update(rest);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(bytes);
        header.writeInt(INDEX_MAGIC);
        header.writeInt(1);
        header.writeLong(danmaku.get("published").getAsLong());
        header.writeLong(56 + rest.length);
        header.writeLong(56 + chunkSize);
        header.writeInt(comments.size());
        header.writeLong(56);
        header.writeLong(chunkSize);
        header.writeInt((int) crc.getValue());
        header.write(rest);
        return bytes.toByteArray();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** LiveLoginData: 74 before the live, 75 after it, else its lines. */
    private JsonObject liveLogin(int liveId) {
        JsonObject stream = store.find("live_streams", "live_id", liveId);
        if (stream == null) {
            return Store.status(STATUS_PARAM, "直播不存在");
        }
        String state = stream.get("state").getAsString();
        if ("before".equals(state)) {
            return Store.status(STATUS_LIVE_NOT_STARTED, "直播还没有开始");
        }
        if ("ended".equals(state)) {
            return Store.status(STATUS_LIVE_FINISHED, "直播已结束");
        }
        JsonObject answer = Store.ok();
        JsonArray urls = new JsonArray();
        for (JsonElement line : stream.getAsJsonArray("lines")) {
            JsonObject url = new JsonObject();
            url.add("url", line.getAsJsonObject().get("url"));
            urls.add(url);
        }
        answer.add("live_urls", urls);
        return answer;
    }

    /**
     * A read of a live line: the next SEGMENT_SECONDS of stream while the live has segments left;
     * after the last one the live has ended and a read brings nothing. A broken line is refused.
     */
    private Object liveSegment(int liveId, String path) {
        JsonObject stream = store.find("live_streams", "live_id", liveId);
        JsonObject line = null;
        for (JsonElement item : stream == null ? new JsonArray() : stream.getAsJsonArray("lines")) {
            if (item.getAsJsonObject().get("url").getAsString().endsWith(path)) {
                line = item.getAsJsonObject();
            }
        }
        if (line == null || line.has("broken") || "before".equals(stream.get("state").getAsString())) {
            throw new Call.Refused(404, "line not available");
        }
        int served = intOf(stream, "served");
        if (served >= stream.get("segments").getAsInt()) {
            stream.addProperty("state", "ended");
            return new byte[0];
        }
        stream.addProperty("served", served + 1);
        return new byte[SEGMENT_SECONDS * BYTES_PER_SECOND];
    }
}
