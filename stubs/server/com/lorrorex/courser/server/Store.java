package com.lorrorex.courser.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.lorrorex.courser.handler.ApiUrls;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * The backend stand-in's data: named collections of JSON objects seeded from seed.json (image
 * urls there are paths on this server), the session table (a user's new sign-in ends the older
 * sessions: they answer 29, any other unknown session 16) and the log of SMS codes sent.
 */
public final class Store {

    /** seed.json and the areas' seed_*.json beside it; collections of the same name are joined. */
    private static final File SEED_DIR = new File("stubs/server/com/lorrorex/courser/server");

    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    private final Map<String, Integer> sessions = new HashMap<>();

    private final Set<String> signedInElsewhere = new HashSet<>();

    private final Map<String, String> smsCodes = new HashMap<>();

    private final Random random = new Random();

    synchronized void reset() {
        collections.clear();
        File[] files = SEED_DIR.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.getName().startsWith("seed") && file.getName().endsWith(".json")) {
                load(file);
            }
        }
        sessions.clear();
        signedInElsewhere.clear();
        smsCodes.clear();
    }

    private void load(File file) {
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed " + file.getAbsolutePath(), e);
        }
        absoluteUrls(seed);
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            for (JsonElement item : e.getValue().getAsJsonArray()) {
                list(e.getKey()).add(item.getAsJsonObject());
            }
        }
    }

    /** Every "url" that is a path on this server gets the base address in front. */
    private static void absoluteUrls(JsonElement element) {
        if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                absoluteUrls(item);
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                if ("url".equals(e.getKey()) && e.getValue().getAsString().startsWith("/")) {
                    e.setValue(new JsonPrimitive(ApiUrls.HOST + e.getValue().getAsString()));
                } else {
                    absoluteUrls(e.getValue());
                }
            }
        }
    }

    /** The live list of a collection (empty, and kept, when the seed has none). */
    List<JsonObject> list(String name) {
        List<JsonObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(name, list);
        }
        return list;
    }

    /** A collection as JSON text, for a test to check what the stand-in kept. */
    public synchronized String dump(String name) {
        return list(name).toString();
    }

    /** The first item whose key equals value, or null. */
    JsonObject find(String name, String key, int value) {
        for (JsonObject item : list(name)) {
            if (item.has(key) && item.get(key).getAsInt() == value) {
                return item;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its id; the user's older sessions are signed in elsewhere. */
    public synchronized String signIn(int userId) {
        for (Iterator<Map.Entry<String, Integer>> it = sessions.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Integer> session = it.next();
            if (session.getValue() == userId) {
                signedInElsewhere.add(session.getKey());
                it.remove();
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, userId);
        return sid;
    }

    synchronized Integer userOf(String sessionId) {
        return sessions.get(sessionId);
    }

    /** "Sends" a new 4-digit code (the app's code length) to the phone: it is logged and kept for {@link #smsCode}. */
    synchronized String sendSms(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS to " + phone + ": " + code);
        return code;
    }

    /** The last code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    static JsonObject status(int status, String errorInfo) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (errorInfo != null) {
            answer.addProperty("error_info", errorInfo);
        }
        return answer;
    }

    static JsonObject ok() {
        return status(0, null);
    }

    static JsonObject signedOut() {
        return status(16, "登录已过期，请重新登录");
    }

    /** The answer to a session id that is not open: 29 once its user signed in elsewhere, else 16. */
    synchronized JsonObject ended(String sessionId) {
        return signedInElsewhere.contains(sessionId) ? status(29, "账号已在其他设备登录") : signedOut();
    }
}
