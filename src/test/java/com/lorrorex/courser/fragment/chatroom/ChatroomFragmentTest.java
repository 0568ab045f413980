/*
 * Drives the chat-room screen against the test server and IM test clients. open builds the room
 * activity for a room id and, for room 11 only, waits for the welcome tip. tearDown destroys the
 * latest controller, so each test must call open. shown polls the adapter for a message text and
 * returns its list position including headers; received polls a test client's incoming contents
 * for a key and value; say types, sends and waits for the text to appear. setAdmin acts as the
 * teacher by calling the admin API and then broadcasting the custom message the room reacts to.
 */
package com.lorrorex.courser.fragment.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.teacher.ChatRoomActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.courser.fragment.user.LoginFragmentTest;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * R2 chatting in a room with a second client, the speak countdown (lifted at once for a new admin),
 * emoji, an image, the teacher-only filter, leaving and coming back; R3 the teacher granting an admin
 * and the member list; a closed room (34); F2's sign-in elsewhere (29): its dialog on the next request,
 * messages while signed out and after signing in again on the sign-in screen that OK opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatroomFragmentTest {

    private static final String TIP = "欢迎来到聊课室，请文明发言";

    private ActivityController<ChatRoomActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Requires open to have run at least once; destroys the most recent room activity.
        controller.destroy();
    }

    /** Opens the room and waits for its system tip, shown once the IM room is joined. */
    private ChatroomFragment open(int roomId) throws Exception {
        controller = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatRoomActivity.class).putExtra(ChatroomFragment.EXTRA_ROOM_ID, roomId)).setup();
        // The room screen's fragment is looked up in content_frame of the activity just built.
        ChatroomFragment room = (ChatroomFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Other room ids are returned at once, because room 15's test waits for a dialog instead
        // of the tip.
        if (roomId == 11) {
            shown(room, TIP);
        }
        return room;
    }

    /** Waits until a message with the text is in the list and returns its list position. */
    static int shown(final ChatroomFragment room, final String text) throws Exception {
        final int[] position = {-1};
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Scanning continues after a match, so with duplicate texts the last, newest
                // position is returned.
                for (int i = 0; i < room.chatAdapter.getCount(); i++) {
                    if (text.equals(room.chatAdapter.getItem(i).msg_content)) {
                        // Adds the header count to turn an adapter index into the ListView
                        // position that performItemClick expects. For example, with one header,
                        // index 4 becomes position 5; the admin test subtracts 1 to go back.
                        position[0] = i + room.messageListView.getHeaderViewsCount();
                    }
                }
                return position[0] >= 0;
            }
        });
        return position[0];
    }

    private static void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
    }

    /** Waits until the client has received a content with the key's value. */
    private static void received(final ImTestClient client, final String key, final String value) throws Exception {
        final List<JsonObject> got = new ArrayList<>();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                // Contents from every poll are checked and matches are kept in got, so a match
                // seen in an earlier round still ends the wait.
                for (JsonObject content : client.poll()) {
                    if (content.has(key) && value.equals(content.get(key).getAsString())) {
                        got.add(content);
                    }
                }
                return !got.isEmpty();
            }
        });
    }

    private static int count(ChatroomFragment room, String text) {
        int count = 0;
        for (int i = 0; i < room.chatAdapter.getCount(); i++) {
            // Exact text matches only. Used to prove that a message from history appears once and
            // not twice.
            count += text.equals(room.chatAdapter.getItem(i).msg_content) ? 1 : 0;
        }
        return count;
    }

    /** Types the text and taps send; waits until it is sent. */
    private static void say(ChatroomFragment room, String text) throws Exception {
        room.inputEditText.setText(text);
        room.getView().findViewById(R.id.chatroom_send).performClick();
        shown(room, text);
    }

    /** The room's teacher, on another device, grants (type 0) or revokes (1) the admin of u601 and tells the room. */
    private static void setAdmin(ImTestClient teacher, int type) throws Exception {
        // Type 0 grants and type 1 revokes admin for u601, using the teacher client's own session
        // in the API call.
        ImTestClient.get(String.format(ApiUrls.CHAT_ROOM_ADMIN_URL, 11, teacher.session) + "&chat_name=u601&type=" + type);
        // The broadcast role is 2 - 2 * type, which is 2 for a grant and 0 for a revoke. The test
        // later waits for the local role to become 0.
        teacher.im("send", "type", "CHATROOM", "target", "11", "object_name", "CustomizeMessage", "content", "{\"msg_type\":5,"
                + "\"subtype\":1,\"chatname\":\"u601\",\"role\":" + (2 - 2 * type) + ",\"userprofile\":{\"role\":1,\"chat_name\":\"u602\"}}");
    }

    @Test
    public void twoClientsTalkWithCountdownEmojiImageTeacherFilterAndLeave() throws Exception {
        ImTestClient.signInApp(601);
        final ChatroomFragment room = open(11);
        shown(room, "同学们好，今晚讲导数");
        // 7701 is a second connected client. Its say calls take the room, the text, then the
        // sender's display name and chat name.
        ImTestClient other = new ImTestClient(7701).connect();
        other.say(11, "第二个客户端来了", "小乐", "u7701");
        shown(room, "第二个客户端来了");

        say(room, "大家好");
        received(other, "msg_content", "大家好");
        // A student waits before speaking again; made admin, at once no more; revoked, again.
        assertFalse(room.inputEditText.isEnabled());
        assertEquals(View.VISIBLE, room.speakTipView.getVisibility());
        ImTestClient teacher = new ImTestClient(602);
        // The teacher joins room 11 over IM before broadcasting to it.
        teacher.im("join", "room", "11");
        setAdmin(teacher, 0);
        // Making the user admin must unlock the input without waiting out the countdown.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return room.inputEditText.isEnabled();
            }
        });
        say(room, "一");
        // Two messages in a row prove that an admin has no countdown.
        say(room, "二");
        setAdmin(teacher, 1);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The revoke has been applied once the local profile's role is 0, the value
                // setAdmin sent for type 1.
                return SignInUser.getInstance().getUserProfile().role == 0;
            }
        });
        say(room, "三");
        assertFalse(room.inputEditText.isEnabled());
        // Idling the main looper through 61 s of virtual time runs the countdown out, a little
        // over a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(room.inputEditText.isEnabled());

        // Typed emoji are refused, those of the expression panel go in.
        room.inputEditText.setText("好\uD83D\uDE00");
        // The whole text is refused, not only the emoji: even the plain character is gone.
        assertEquals("", room.inputEditText.getText().toString());
        room.getView().findViewById(R.id.chatroom_expression).performClick();
        ((GridView) room.expressionPanel.getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("\uD83D\uDE00", room.inputEditText.getText().toString());

        Uri photo = Uri.parse("content://photos/1");
        // Registers three bytes for the content Uri so the app can open it. The other client must
        // then receive a msg_type of 1.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(photo,
                new ByteArrayInputStream(new byte[]{1, 2, 3}));
        room.getView().findViewById(R.id.chatroom_more).performClick();
        room.getView().findViewById(R.id.chatroom_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        // The picker intent the app started is answered with the registered Uri.
        shadowOf(controller.get()).receiveResult(shadowOf(controller.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(photo));
        received(other, "msg_type", "1");

        ((TextView) room.getView().findViewById(R.id.chatroom_teacher_only)).performClick();
        // With the teacher-only filter, only the teacher's opening message remains, so the list
        // has exactly one row.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return room.chatAdapter.getCount() == 1;
            }
        });
        assertEquals("同学们好，今晚讲导数", room.chatAdapter.getItem(0).msg_content);

        room.onBackPressed();
        // Confirming leave finishes the activity, and the other client must receive the leave-room
        // message type.
        clickDialogOk();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return controller.get().isFinishing();
            }
        });
        received(other, "msg_type", String.valueOf(ChatBodyInfo.MSG_TYPE_LEAVE_ROOM));

        // What was said while the user was away comes once, from the history.
        controller.destroy();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !BackendServer.store().dump("im_members").contains("\"user_id\":601");
            }
        });
        // Sent while 601 is absent, so it can only reach the app through history on re-entry.
        other.say(11, "你不在时说的", "小乐", "u7701");
        ChatroomFragment back = open(11);
        other.say(11, "你回来了", "小乐", "u7701");
        shown(back, "你回来了");
        // Exactly one copy: history and live delivery must not both add it.
        assertEquals(1, count(back, "你不在时说的"));
    }

    @Test
    public void teacherGrantsAnAdminSeenInTheMembers() throws Exception {
        ImTestClient.signInApp(602);
        // Room 15 must show the closed-room tip dialog instead of opening. Its activity is
        // destroyed before room 11 is opened.
        open(15);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                        && ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_title) != null;
            }
        });
        assertEquals("美好时光总是短暂的，明天准时来参加哦", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        controller.destroy();

        // 601 connects as the student whose message the teacher taps.
        ImTestClient student = new ImTestClient(601).connect();
        ChatroomFragment room = open(11);
        student.say(11, "老师我来帮忙", "学员小林", "u601");
        int position = shown(room, "老师我来帮忙");
        // Tapping the student's message brings up the grant dialog, and OK grants admin.
        room.messageListView.performItemClick(null, position, 0);
        clickDialogOk();
        // The student's client must receive the grant broadcast carrying chatname u601.
        received(student, "chatname", "u601");
        shown(room, "学员小林成为王老师的管理员");
        // position - 1 maps back to the adapter index with one header view. Role 2 marks the
        // sender as admin on that message's profile.
        assertEquals(2, room.chatAdapter.getItem(position - 1).userprofile.role);

        ((HeadBar) room.getView().findViewById(R.id.chatroom_headbar)).getRightTextView().performClick();
        final ListView[] members = new ListView[1];
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                members[0] = (ListView) controller.get().findViewById(R.id.chatroom_members_list);
                // The members list is created after the head bar tap, so the view is looked up
                // again on every poll until it has three rows.
                return members[0] != null && members[0].getAdapter().getCount() == 3;
            }
        });
        assertEquals("[老师] 王老师", text(members[0], 1));
        assertEquals("[管理员] 学员小林", text(members[0], 2));
    }

    /** Signs 601 in on the sign-in screen and waits until it closes. */
    private static void signIn(final RegisterAndLoginActivity signIn) throws Exception {
        // Signs 601 in by phone number and password through the sign-in screen helper.
        LoginFragmentTest.signIn(signIn, "13800000601", "123456");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return signIn.isFinishing();
            }
        });
    }

    @Test
    public void messagesAfterASignInElsewhereAndAgainShowAndOwnGiftsStayOwn() throws Exception {
        // The app signs in through the UI first, so its session comes from a real login.
        signIn(LoginFragmentTest.openSignIn());
        final ChatroomFragment room = open(11);
        room.getView().findViewById(R.id.chatroom_more).performClick();
        room.getView().findViewById(R.id.chatroom_gift).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                GridView gifts = (GridView) room.getView().findViewById(R.id.send_gift_grid);
                return gifts != null && gifts.getCount() > 0;
            }
        });
        // A login by the same account from outside the app makes the app's session stale. The next
        // gift request must detect this.
        new URL(String.format(ApiUrls.LOGIN_URL, "telnum=13800000601&password=e14fcd72fc01736928c70c08a0328de5")).openStream().close();
        ((GridView) room.getView().findViewById(R.id.send_gift_grid)).performItemClick(null, 0, 0);
        room.getView().findViewById(R.id.send_gift_send).performClick();
        // Sending the gift is that next request, and the app must end up signed out.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        assertEquals("账号已在其他设备登录", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        ImTestClient other = new ImTestClient(7701);
        other.say(11, "有人吗", "小乐", "u7701");
        // While signed out, the room still receives and shows other clients' messages.
        shown(room, "有人吗");

        clickDialogOk();
        // OK started the sign-in screen. The room activity is paused and stopped as if that screen
        // covered it.
        controller.pause().stop();
        // Builds the sign-in activity from the intent OK started, so the user signs in again on
        // that very screen.
        signIn(Robolectric.buildActivity(RegisterAndLoginActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get());
        // Restart and resume return to the same room activity and fragment, which must then show
        // new messages.
        controller.restart().resume();
        other.say(11, "欢迎回来", "小乐", "u7701");
        shown(room, "欢迎回来");
        // The gift chosen before is still selected, so a plain send works. The user's own gift
        // must show as their own line.
        room.getView().findViewById(R.id.send_gift_send).performClick();
        shown(room, "你送出了鲜花");
    }

    private static String text(ListView list, int position) {
        // Member rows are TextViews themselves, unlike the list screen's rows, which hold a text1
        // child.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
