/*
 * Drives the app's IM handling end to end against the test server: user 601 is signed in, and the
 * test waits until the IM client answers a history request. A second client, 602, then sends a
 * private command message wrapping a system notice, which must land in the message store with its
 * time and raise the update event. A fresh connection as 601 must then raise the kicked-offline
 * event. The Events subscriber collects both event types, in arrival order, into one list that the
 * waits and asserts read.
 */
package com.lorrorex.courser.chat.message;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.bean.KickedOfflineByOtherClientEvent;
import com.lorrorex.courser.bean.MyMsgDataUpdateEvent;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.storage.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * R5: a private IM message lands in the message store and raises the message events; the same
 * account connecting elsewhere kicks this client.
 */
@RunWith(RobolectricTestRunner.class)
public class RongMessageHandlerTest {

    /**
     * EventBus delivers by the parameter type of the onEvent methods, so only these two event
     * classes reach the list.
     */
    public static class Events {
        /**
         * Kept in arrival order: index 0 is read as the stored-message event and index 1 as the
         * kick, so an extra event of either type would shift these indexes and break the size
         * check.
         */
        final List<Object> got = new ArrayList<>();

        public void onEvent(MyMsgDataUpdateEvent event) {
            got.add(event);
        }

        public void onEvent(KickedOfflineByOtherClientEvent event) {
            got.add(event);
        }
    }

    @Test
    public void privateMessageIsStoredAndAnotherLoginKicks() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(601);
        final Events events = new Events();
        EventBus.getDefault().register(events);
        // The client's calls run in order: a history answer means it is connected.
        final boolean[] connected = new boolean[1];
        RongIMClient.getChatroomHistoryMessages("11", 1, new RongIMClient.ResultCallback<List<Message>>() {
            public void onSuccess(List<Message> messages) {
                connected[0] = true;
            }

            public void onError(RongIMClient.ErrorCode code) {
            }
        });
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return connected[0];
            }
        });

        // The notice is turned into a string and nested as the "data" field of the command
        // content, so it is JSON-encoded twice. Its time is a string of seconds.
        JsonObject notice = new JsonObject();
        notice.addProperty("type", "systemMessage");
        notice.addProperty("subType", "notice");
        notice.addProperty("content", "今晚八点直播答疑");
        notice.addProperty("time", "1700000000");
        JsonObject content = new JsonObject();
        content.addProperty("name", "messageBox");
        content.addProperty("data", notice.toString());
        // Client 602 sends a private RC:CmdMsg to target 601, which is the path the app's handler
        // must unpack.
        new ImTestClient(602).connect().im("send", "type", "PRIVATE", "target", "601", "object_name", "RC:CmdMsg",
                "content", content.toString());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !events.got.isEmpty();
            }
        });
        // The query asks for owner "601", type "systemMessage" and offset 0. Exactly one row means
        // the notice was stored once, and create_time shows that the "time" string was parsed into
        // a long.
        List<MessageLocal> stored = MessageStore.getInstance().getMessages("601", "systemMessage", 0);
        assertEquals(1, stored.size());
        assertEquals(1700000000L, stored.get(0).create_time);
        assertEquals(MyMsgDataUpdateEvent.class, events.got.get(0).getClass());

        // Connecting again as the same account should kick the app's session. Waiting for a size
        // of exactly 2 means one more event arrived.
        new ImTestClient(601).connect();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return events.got.size() == 2;
            }
        });
        assertEquals(KickedOfflineByOtherClientEvent.class, events.got.get(1).getClass());
        // Unregisters so the subscriber does not stay on the default bus after the test.
        EventBus.getDefault().unregister(events);
    }
}
