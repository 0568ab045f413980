package com.lorrorex.courser.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.server.BackendServer;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * For the chat tests: signs the app in (connecting its IM), and a second IM client, another device
 * of a user, talking to the backend stand-in's relay directly.
 */
public class ImTestClient {

    public final String session;

    public final String token;

    public String connection;

    private long since;

    public ImTestClient(int userId) throws Exception {
        this(BackendServer.store().signIn(userId));
    }

    private ImTestClient(String session) throws Exception {
        this.session = session;
        token = get(String.format(ApiUrls.IM_TOKEN_URL, session)).get("token").getAsString();
    }

    /** Signs the app in as the user, with the profile the server keeps; the app starts and connects its IM. */
    public static ImTestClient signInApp(final int userId) throws Exception {
        ImTestClient account = new ImTestClient(TestSupport.signIn(userId));
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                for (JsonElement user : JsonParser.parseString(BackendServer.store().dump("users")).getAsJsonArray()) {
                    if (user.getAsJsonObject().get("user_id").getAsInt() == userId && user.getAsJsonObject().has("im_connection")) {
                        return true;
                    }
                }
                return false;
            }
        });
        return account;
    }

    public static JsonObject get(String url) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(new URL(url).openStream(), "UTF-8")).getAsJsonObject();
    }

    /** A relay call of this client: action, then name/value pairs. */
    public JsonObject im(String action, String... params) throws Exception {
        StringBuilder form = new StringBuilder("token=" + token);
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ApiUrls.IM_URL + action).openConnection();
        http.setDoOutput(true);
        OutputStream out = http.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        out.close();
        return JsonParser.parseReader(new InputStreamReader(http.getInputStream(), "UTF-8")).getAsJsonObject();
    }

    public ImTestClient connect() throws Exception {
        JsonObject answer = im("connect");
        connection = answer.get("connection").getAsString();
        since = answer.get("last_id").getAsLong();
        return this;
    }

    /** Joins the room and says text there as a chat-room text message. */
    public void say(int room, String text, String name, String chatName) throws Exception {
        im("join", "room", String.valueOf(room));
        im("send", "type", "CHATROOM", "target", String.valueOf(room), "object_name", "CustomizeMessage", "content",
                "{\"msg_type\":0,\"msg_content\":\"" + text + "\",\"userprofile\":{\"name\":\"" + name + "\",\"chat_name\":\""
                        + chatName + "\"}}");
    }

    /** The contents that arrived since the last poll. */
    public List<JsonObject> poll() throws Exception {
        List<JsonObject> contents = new ArrayList<>();
        for (JsonElement message : im("poll", "connection", connection, "since", String.valueOf(since)).getAsJsonArray("messages")) {
            since = message.getAsJsonObject().get("id").getAsLong();
            contents.add(JsonParser.parseString(message.getAsJsonObject().get("content").getAsString()).getAsJsonObject());
        }
        return contents;
    }

    /** Waits for a content with the text. */
    public void receives(final String text) throws Exception {
        final StringBuilder got = new StringBuilder();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return got.append(poll()).indexOf(text) >= 0;
            }
        });
    }
}
