package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The chat part of the backend stand-in. Rooms ("chat_rooms": room_id, room_name, teacher_id, sys_tip;
 * "open": false is closed, status 34; "students": false is not open to students, status 30), their
 * admins ("chat_admins": room_id, chat_name), the IM relay the IM stand-in talks to ("/im/...": a
 * user's token from "/im/token"; "im_members" of each room; "im_messages" of rooms and private ones, a
 * room's message going to the members it had when sent, a private one kept until its receiver's
 * connection takes it; a user's latest connection kicks the older),
 * room history (the rooms' "CustomizeMessage"s), the gift
 * catalogue ("gifts") and the gifts given ("gifts_given", the ranking by diamonds). A paid gift costs
 * diamonds (21 while short; only a test's own CourseApi.giveDiamonds adds them); a free one may go
 * max_buy_count times a day to a teacher (52). A user's chat name is "chat_name" or "u" + user_id.
 */
final class ChatApi implements BackendServer.Api {

    private static final int PAGE = 20;

    private static final long DAY = 24 * 3600 * 1000L;

    private final Store store;

    ChatApi(Store store) {
        this.store = store;
    }

    @Override
    public String[] routes() {
        return new String[]{"/chatrooms", "/chatrooms/*", "/chatrooms/*/history", "/chatrooms/*/members", "/chatrooms/*/admin",
                "/chatrooms/*/gifts", "/chatrooms/*/gifts/send", "/chatrooms/*/gift_rank", "/im/connect", "/im/poll",
                "/im/join", "/im/quit", "/im/send", "/im/history"};
    }

    @Override
    public Object handle(Call call) {
        if (call.route.startsWith("/im/")) {
            return relay(call);
        }
        JsonObject user = store.find("users", "user_id", call.user());
        if (call.route.equals("/chatrooms")) {
            JsonArray rooms = new JsonArray();
            for (JsonObject room : store.list("chat_rooms")) {
                JsonObject info = new JsonObject();
                info.add("room_id", room.get("room_id"));
                info.add("room_name", room.get("room_name"));
                info.add("teacher_name", teacher(room).get("teacher_name"));
                rooms.add(info);
            }
            return answer("rooms", rooms);
        }
        JsonObject room = store.find("chat_rooms", "room_id", Integer.parseInt(call.part(0)));
        if (room == null) {
            return Store.status(30, null);
        }
        switch (call.route) {
            case "/chatrooms/*":
                return enter(user, room);
            case "/chatrooms/*/history":
                String before = call.param("before");
                return answer("result", page(room, call.intParam("role", 0), before == null ? Long.MAX_VALUE : Long.parseLong(before)));
            case "/chatrooms/*/members":
                return members(room);
            case "/chatrooms/*/admin":
                return admin(user, room, call);
            case "/chatrooms/*/gifts":
                JsonArray gifts = new JsonArray();
                for (JsonObject gift : store.list("gifts")) {
                    gifts.add(gift);
                }
                JsonObject answer = answer("gifts", gifts);
                answer.addProperty("gift_total", gifts.size());
                return answer;
            case "/chatrooms/*/gifts/send":
                return give(user, room, call);
            case "/chatrooms/*/gift_rank":
                return rank(room);
            default:
                throw new IllegalStateException(call.route);
        }
    }

    private static JsonObject answer(String key, JsonElement value) {
        JsonObject answer = Store.ok();
        answer.add(key, value);
        return answer;
    }

    private JsonObject teacher(JsonObject room) {
        return store.find("teachers", "teacher_id", room.get("teacher_id").getAsInt());
    }

    private static String chatName(JsonObject user) {
        return user.has("chat_name") ? user.get("chat_name").getAsString() : "u" + user.get("user_id").getAsInt();
    }

    /** 1 the room's teacher, 2 an admin of it, else 0 */
    private int role(JsonObject user, JsonObject room) {
        if (user.has("teacher_id") && user.get("teacher_id").getAsInt() == room.get("teacher_id").getAsInt()
                && user.has("role") && user.get("role").getAsInt() == 1) {
            return 1;
        }
        for (JsonObject admin : store.list("chat_admins")) {
            if (admin.get("room_id").equals(room.get("room_id")) && admin.get("chat_name").getAsString().equals(chatName(user))) {
                return 2;
            }
        }
        return 0;
    }

    /** 34 closed, 30 not open to students; null when the user may come in */
    private JsonObject refused(JsonObject user, JsonObject room) {
        if (room.has("open") && !room.get("open").getAsBoolean()) {
            return Store.status(34, null);
        }
        if (room.has("students") && !room.get("students").getAsBoolean() && role(user, room) == 0) {
            return Store.status(30, null);
        }
        return null;
    }

    /** ChatRoomModel: the user's role, chat name and teacher in the room, its teacher, last history page and tip */
    private JsonObject enter(JsonObject user, JsonObject room) {
        JsonObject refused = refused(user, room);
        if (refused != null) {
            return refused;
        }
        int role = role(user, room);
        JsonObject teacher = teacher(room);
        JsonObject answer = Store.ok();
        answer.addProperty("role", role);
        answer.addProperty("teacher_id", role == 0 ? 0 : teacher.get("teacher_id").getAsInt());
        answer.addProperty("teacher_name", role == 0 ? "" : teacher.get("teacher_name").getAsString());
        JsonArray teachers = new JsonArray();
        teachers.add(teacher);
        answer.add("teachers", teachers);
        answer.add("history", page(room, 0, Long.MAX_VALUE));
        answer.add("sys_tip", room.get("sys_tip"));
        answer.addProperty("chat_name", chatName(user));
        return answer;
    }

    /** The last PAGE chat messages sent before the time (role 1: teachers' only), oldest first, stamped with it */
    private JsonArray page(JsonObject room, int role, long before) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : roomMessages(room.get("room_id").getAsString())) {
            JsonObject content = message.getAsJsonObject("content");
            if ("CustomizeMessage".equals(message.get("object_name").getAsString()) && message.get("time").getAsLong() < before
                    && (role == 0 || content.has("userprofile") && content.getAsJsonObject("userprofile").get("role").getAsInt() == 1)) {
                JsonObject item = content.deepCopy();
                item.add("timestamp", message.get("time"));
                found.add(item);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject item : found.subList(Math.max(0, found.size() - PAGE), found.size())) {
            page.add(item);
        }
        return page;
    }

    private List<JsonObject> roomMessages(String roomId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.list("im_messages")) {
            if ("CHATROOM".equals(message.get("type").getAsString()) && roomId.equals(message.get("target").getAsString())) {
                messages.add(message);
            }
        }
        return messages;
    }

    /** OnlineFansData: the room's teacher and admins (represents), then the others online */
    private JsonObject members(JsonObject room) {
        JsonArray represents = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonObject member : store.list("im_members")) {
            if (member.get("room_id").equals(room.get("room_id"))) {
                JsonObject user = store.find("users", "user_id", member.get("user_id").getAsInt());
                JsonObject profile = new JsonObject();
                profile.addProperty("user_id", user.get("user_id").getAsString());
                profile.add("user_name", user.get("user_name"));
                profile.addProperty("chat_name", chatName(user));
                profile.addProperty("role", role(user, room));
                (role(user, room) > 0 ? represents : others).add(profile);
            }
        }
        JsonObject answer = answer("represents", represents);
        answer.add("result", others);
        answer.addProperty("online_total", represents.size() + others.size());
        return answer;
    }

    /** The room's teacher grants (type 0) or revokes (1) the admin of a chat name */
    private JsonObject admin(JsonObject user, JsonObject room, Call call) {
        String chatName = call.param("chat_name");
        if (role(user, room) != 1 || chatName == null) {
            return Store.status(6, "只有本聊课室的老师可以设置管理员");
        }
        Iterator<JsonObject> admins = store.list("chat_admins").iterator();
        while (admins.hasNext()) {
            JsonObject admin = admins.next();
            if (admin.get("room_id").equals(room.get("room_id")) && admin.get("chat_name").getAsString().equals(chatName)) {
                admins.remove();
            }
        }
        if (call.intParam("type", -1) == 0) {
            JsonObject admin = new JsonObject();
            admin.add("room_id", room.get("room_id"));
            admin.addProperty("chat_name", chatName);
            store.list("chat_admins").add(admin);
        }
        return Store.ok();
    }

    private JsonObject give(JsonObject user, JsonObject room, Call call) {
        JsonObject gift = store.find("gifts", "product_id", call.intParam("product_id", -1));
        int count = call.intParam("count", 0);
        int teacherId = call.intParam("teacher_id", -1);
        if (gift == null || count < 1) {
            return Store.status(6, "参数错误");
        }
        int cost = gift.get("real_gift_price").getAsInt() * count;
        long day = System.currentTimeMillis() / DAY;
        if (gift.get("price_type").getAsInt() == 2) {
            int given = count;
            for (JsonObject item : store.list("gifts_given")) {
                if (item.get("user_id").equals(user.get("user_id")) && item.get("teacher_id").getAsInt() == teacherId
                        && item.get("product_id").equals(gift.get("product_id")) && item.get("day").getAsLong() == day) {
                    given += item.get("count").getAsInt();
                }
            }
            if (given > gift.get("max_buy_count").getAsInt()) {
                return Store.status(52, "今天送给这位老师的" + gift.get("gift_name").getAsString() + "已经够多了");
            }
        } else {
            int balance = user.has("diamond_balance") ? user.get("diamond_balance").getAsInt() : 0;
            if (balance < cost) {
                return Store.status(21, "钻石不足，请先充值");
            }
            user.addProperty("diamond_balance", balance - cost);
        }
        JsonObject given = new JsonObject();
        given.add("room_id", room.get("room_id"));
        given.addProperty("live_id", call.intParam("live_id", 0));
        given.add("user_id", user.get("user_id"));
        given.addProperty("teacher_id", teacherId);
        given.add("product_id", gift.get("product_id"));
        given.addProperty("count", count);
        given.addProperty("value", cost);
        given.addProperty("day", day);
        store.list("gifts_given").add(given);
        return Store.ok();
    }

    /** GiftRankUserData: who gave gifts in the room, most diamonds first */
    private JsonObject rank(JsonObject room) {
        final Map<Integer, Integer> values = new HashMap<>();
        for (JsonObject item : store.list("gifts_given")) {
            if (item.get("room_id").equals(room.get("room_id"))) {
                Integer value = values.get(item.get("user_id").getAsInt());
                values.put(item.get("user_id").getAsInt(), (value == null ? 0 : value) + item.get("value").getAsInt());
            }
        }
        List<Integer> users = new ArrayList<>(values.keySet());
        Collections.sort(users, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return values.get(b) - values.get(a);
            }
        });
        JsonArray rank = new JsonArray();
        for (Integer id : users) {
            JsonObject user = store.find("users", "user_id", id);
            JsonObject profile = new JsonObject();
            profile.addProperty("user_id", String.valueOf(id));
            profile.add("user_name", user.get("user_name"));
            rank.add(profile);
        }
        return answer("users", rank);
    }

    /** The IM stand-in's calls, as the user of the token */
    private JsonObject relay(Call call) {
        JsonObject user = null;
        for (JsonObject item : store.list("users")) {
            if (item.has("im_token") && item.get("im_token").getAsString().equals(call.param("token"))) {
                user = item;
            }
        }
        if (user == null) {
            return Store.status(16, "IM token无效");
        }
        int userId = user.get("user_id").getAsInt();
        List<JsonObject> messages = store.list("im_messages");
        long lastId = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("id").getAsLong();
        String room = call.param("room");
        JsonObject answer = Store.ok();
        switch (call.route) {
            case "/im/connect":
                user.addProperty("im_connection", UUID.randomUUID().toString());
                answer.add("connection", user.get("im_connection"));
                answer.addProperty("last_id", lastId);
                return answer;
            case "/im/poll":
                if (!user.has("im_connection") || !user.get("im_connection").getAsString().equals(call.param("connection"))) {
                    answer.addProperty("kicked", true);
                    return answer;
                }
                JsonArray arrived = new JsonArray();
                for (JsonObject message : messages) {
                    String target = message.get("target").getAsString();
                    boolean kept = "PRIVATE".equals(message.get("type").getAsString());
                    if (message.get("sender").getAsInt() != userId
                            && (kept ? target.equals(String.valueOf(userId)) && !message.has("delivered")
                            : message.get("id").getAsLong() > Long.parseLong(call.param("since"))
                            && message.getAsJsonArray("members").contains(new JsonPrimitive(userId)))) {
                        arrived.add(wire(message));
                        if (kept) {
                            message.addProperty("delivered", true);
                        }
                    }
                }
                answer.add("messages", arrived);
                return answer;
            case "/im/join":
                JsonObject chatRoom = store.find("chat_rooms", "room_id", Integer.parseInt(room));
                JsonObject refused = chatRoom == null ? Store.status(30, null) : refused(user, chatRoom);
                if (refused != null || member(room, userId) != null) {
                    return refused != null ? refused : answer;
                }
                JsonObject member = new JsonObject();
                member.addProperty("room_id", Integer.parseInt(room));
                member.addProperty("user_id", userId);
                store.list("im_members").add(member);
                return answer;
            case "/im/quit":
                store.list("im_members").remove(member(room, userId));
                return answer;
            case "/im/send":
                if ("CHATROOM".equals(call.param("type")) && member(call.param("target"), userId) == null) {
                    return Store.status(6, "不在这个聊天室里");
                }
                answer.addProperty("id", send(store, userId, call.param("type"), call.param("target"), call.param("object_name"),
                        JsonParser.parseString(call.param("content"))));
                return answer;
            case "/im/history":
                List<JsonObject> history = roomMessages(room);
                JsonArray last = new JsonArray();
                for (JsonObject item : history.subList(Math.max(0, history.size() - call.intParam("count", PAGE)), history.size())) {
                    last.add(wire(item));
                }
                answer.add("messages", last);
                return answer;
            default:
                throw new IllegalStateException(call.route);
        }
    }

    /** Puts a message from the sender on the relay (a room's goes to the members it has now); its id */
    static long send(Store store, int sender, String type, String target, String objectName, JsonElement content) {
        List<JsonObject> messages = store.list("im_messages");
        long lastId = messages.isEmpty() ? 0 : messages.get(messages.size() - 1).get("id").getAsLong();
        JsonObject message = new JsonObject();
        message.addProperty("id", lastId + 1);
        message.addProperty("type", type);
        message.addProperty("target", target);
        message.addProperty("sender", sender);
        message.addProperty("object_name", objectName);
        message.add("content", content);
        JsonArray members = new JsonArray();
        for (JsonObject item : store.list("im_members")) {
            if (item.get("room_id").getAsString().equals(target)) {
                members.add(item.get("user_id"));
            }
        }
        message.add("members", members);
        message.addProperty("time", Math.max(System.currentTimeMillis(), messages.isEmpty() ? 0
                : messages.get(messages.size() - 1).get("time").getAsLong() + 1));
        messages.add(message);
        return lastId + 1;
    }

    private JsonObject member(String room, int userId) {
        for (JsonObject member : store.list("im_members")) {
            if (member.get("room_id").getAsString().equals(room) && member.get("user_id").getAsInt() == userId) {
                return member;
            }
        }
        return null;
    }

    /** A message as the relay sends it: its content encoded as text */
    private static JsonObject wire(JsonObject message) {
        JsonObject wire = message.deepCopy();
        wire.addProperty("content", message.get("content").toString());
        return wire;
    }
}
