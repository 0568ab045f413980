/*
 * Imitates the RongCloud IM client by posting forms to an HTTP relay at ApiUrls.IM_URL plus an
 * action name and reading a JSON answer whose status 0 means success. Every connect, room, send
 * and history call is queued on one daemon worker thread, the only thread that touches token,
 * connection, lastId, online and polling; results and listeners are posted to the main looper.
 * connect must come first, since other requests fail with NOT_CONNECTED while no token is held.
 * After a successful connect, a poll every POLL_MS fetches messages newer than lastId, decodes
 * those of registered types and hands them to the receive listener; a kicked answer or a server
 * refusal stops polling and drops the token.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.handler.ApiUrls;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.CommandMessage;
import io.rong.message.TextMessage;

/**
 * Stand-in for the RongCloud IM client (the SDK and its chat server can't be had here). It works
 * through the backend stand-in's relay ({@link ApiUrls#IM_URL}): connect with the IM token the
 * backend issued, join and quit chat rooms, send messages that the relay hands to the room's other
 * members (or to a user), room history, and a poll for new messages every {@link #POLL_MS} ms.
 * Another client connecting with the same token kicks this one. All calls run in order on one
 * background thread; callbacks and listeners run on the main thread.
 */
public final class RongIMClient {

    /** Connection changes. */
    public interface ConnectionStatusListener {

        enum ConnectionStatus {
            CONNECTED(0, "Connected"),
            NETWORK_UNAVAILABLE(1, "Network unavailable"),
            KICKED_OFFLINE_BY_OTHER_CLIENT(2, "Signed in on another client");

            private final int value;

            private final String message;

            ConnectionStatus(int value, String message) {
                this.value = value;
                this.message = message;
            }

            public int getValue() {
                return value;
            }

            public String getMessage() {
                return message;
            }
        }

        void onChanged(ConnectionStatus status);
    }

    /** Messages from others; left is how many more came with this one. */
    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public enum ErrorCode {
        NOT_CONNECTED, NETWORK_ERROR, REJECTED_BY_SERVER
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode code);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode code);
    }

    /** A send answered with the message id. */
    public abstract static class SendMessageCallback<T> extends ResultCallback<T> {
        @Override
        public void onError(ErrorCode code) {
            onError(null, code);
        }

        public abstract void onError(Integer messageId, ErrorCode code);
    }

    static final long POLL_MS = 300;

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "im-stand-in");
            t.setDaemon(true);
            return t;
        }
    });

    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();

    private static volatile ConnectionStatusListener statusListener;

    private static volatile OnReceiveMessageListener receiveListener;

    /* The connection, touched on the worker thread only. */
    private static String token;

    private static String connection;

    private static long lastId;

    private static boolean online;

    private static ScheduledFuture<?> polling;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(CommandMessage.class);
    }

    private RongIMClient() {
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Received contents of this class are decoded by its byte[] constructor. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (types) {
            types.put(type.getAnnotation(MessageTag.class).value(), type);
        }
    }

    /** Replaces the current connection; room messages sent after it arrive, and the user's private ones not yet taken. */
    public static void connect(final String imToken) {
        // Unlike the RongCloud SDK's connect, which takes a callback for its outcome, this one
        // reports only through the status listener, and only when online actually changes, so a
        // rejected token while already offline reports nothing.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (polling != null) {
                    polling.cancel(false);
                }
                token = null;
                try {
                    JsonObject answer = call("connect", "token", imToken);
                    if (answer.get("status").getAsInt() == 0) {
                        token = imToken;
                        connection = answer.get("connection").getAsString();
                        lastId = answer.get("last_id").getAsLong();
                        // The RongCloud SDK receives messages over its own persistent connection;
                        // here they arrive only through this poll, so a relayed message shows up
                        // after a delay of up to POLL_MS plus one request.
                        polling = worker.scheduleWithFixedDelay(new Runnable() {
                            @Override
                            public void run() {
                                poll();
                            }
                        }, POLL_MS, POLL_MS, TimeUnit.MILLISECONDS);
                    }
                    setOnline(token != null);
                } catch (IOException e) {
                    setOnline(false);
                }
            }
        });
    }

    public static void joinChatRoom(String roomId, OperationCallback callback) {
        operate("join", roomId, callback);
    }

    public static void quitChatRoom(String roomId, OperationCallback callback) {
        operate("quit", roomId, callback);
    }

    public static void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                   IRongCallback.ISendMessageCallback callback) {
        send(new Message(type, targetId, content), callback, null);
    }

    public static void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                                   SendMessageCallback<Integer> callback) {
        send(new Message(type, targetId, content), null, callback);
    }

    /** The room's last count messages, oldest first. */
    public static void getChatroomHistoryMessages(final String roomId, final int count,
                                                  final ResultCallback<List<Message>> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<Message> messages = decode(request("history", "room", roomId, "count", String.valueOf(count)));
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(messages);
                        }
                    });
                } catch (Failure e) {
                    fail(callback, e.code);
                }
            }
        });
    }

    private static void operate(final String action, final String roomId, final OperationCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    request(action, "room", roomId);
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                } catch (final Failure e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.code);
                        }
                    });
                }
            }
        });
    }

    private static void send(final Message message, final IRongCallback.ISendMessageCallback callback,
                             final SendMessageCallback<Integer> idCallback) {
        if (callback != null) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final JsonObject answer = request("send", "type", message.getConversationType().name(), "target",
                            message.getTargetId(), "object_name", message.getObjectName(), "content",
                            new String(message.getContent().encode(), StandardCharsets.UTF_8));
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(message);
                            } else {
                                idCallback.onSuccess(answer.get("id").getAsInt());
                            }
                        }
                    });
                } catch (final Failure e) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onError(message, e.code);
                            } else {
                                idCallback.onError(null, e.code);
                            }
                        }
                    });
                }
            }
        });
    }

    private static void poll() {
        if (token == null) {
            return;
        }
        try {
            JsonObject answer = request("poll", "connection", connection, "since", String.valueOf(lastId));
            setOnline(true);
            if (answer.has("kicked")) {
                polling.cancel(false);
                token = null;
                report(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                return;
            }
            final List<Message> messages = decode(answer);
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < messages.size(); i++) {
                        if (receiveListener != null) {
                            receiveListener.onReceived(messages.get(i), messages.size() - 1 - i);
                        }
                    }
                }
            });
        } catch (Failure e) {
            if (e.code == ErrorCode.REJECTED_BY_SERVER) {
                polling.cancel(false);
                token = null;
            }
            setOnline(false);
        }
    }

    /** The answer's messages whose type is registered; lastId follows them. */
    private static List<Message> decode(JsonObject answer) {
        List<Message> messages = new ArrayList<>();
        for (JsonElement element : answer.getAsJsonArray("messages")) {
            JsonObject item = element.getAsJsonObject();
            lastId = Math.max(lastId, item.get("id").getAsLong());
            Class<? extends MessageContent> type;
            synchronized (types) {
                type = types.get(item.get("object_name").getAsString());
            }
            try {
                Conversation.ConversationType conversation = Conversation.ConversationType.valueOf(item.get("type").getAsString());
                messages.add(new Message(conversation, item.get(conversation == Conversation.ConversationType.PRIVATE
                        ? "sender" : "target").getAsString(), type.getConstructor(byte[].class).newInstance(
                        item.get("content").getAsString().getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                // a type this client doesn't know is skipped
            }
        }
        return messages;
    }

    private static void setOnline(boolean now) {
        if (now != online) {
            online = now;
            report(now ? ConnectionStatusListener.ConnectionStatus.CONNECTED
                    : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
        }
    }

    private static void report(final ConnectionStatusListener.ConnectionStatus status) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onChanged(status);
                }
            }
        });
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(code);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Failure extends Exception {
        final ErrorCode code;

        Failure(ErrorCode code) {
            this.code = code;
        }
    }

    /** A relay call as the connected user; a refusal or an I/O error becomes a Failure. */
    private static JsonObject request(String action, String... params) throws Failure {
        if (token == null) {
            throw new Failure(ErrorCode.NOT_CONNECTED);
        }
        String[] all = new String[params.length + 2];
        all[0] = "token";
        all[1] = token;
        System.arraycopy(params, 0, all, 2, params.length);
        try {
            JsonObject answer = call(action, all);
            if (answer.get("status").getAsInt() != 0) {
                throw new Failure(ErrorCode.REJECTED_BY_SERVER);
            }
            return answer;
        } catch (IOException e) {
            throw new Failure(ErrorCode.NETWORK_ERROR);
        }
    }

    private static JsonObject call(String action, String... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(ApiUrls.IM_URL + action).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = http.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        Reader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8);
        try {
            return JsonParser.parseReader(in).getAsJsonObject();
        } finally {
            in.close();
        }
    }
}
