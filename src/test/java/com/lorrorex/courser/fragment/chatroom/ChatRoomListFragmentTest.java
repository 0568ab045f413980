/*
 * Signs in 601, opens the chat-room list and waits for its four rows. Rows 2 and 3 must bring up a
 * tip dialog instead of entering, and row 0 must start the room activity with room id 11. enter
 * compares against the dialog that was shown before the tap, so a dialog from an earlier tap is
 * not mistaken for the new one.
 */
package com.lorrorex.courser.fragment.chatroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.teacher.ChatRoomListActivity;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * R1: the chat-room list and entering a room; a closed room (34) and one not open to students (30)
 * show their tips instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListFragmentTest {

    @Test
    public void listsRoomsAndEntersOnlyTheOpenOnes() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(601);
        final ChatRoomListActivity activity = Robolectric.buildActivity(ChatRoomListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Positions given to performItemClick and getView are the same numbers, so the
                // list is assumed to have no header rows.
                return list.getAdapter().getCount() == 4;
            }
        });
        assertEquals("刘老师的生物聊课室", text(list, 2));
        assertEquals("美好时光总是短暂的，明天准时来参加哦", enter(list, 2));
        assertEquals("本聊课室不对你开放", enter(list, 3));
        // Row 0 opens. The start is asynchronous, so the test waits for a started intent before
        // taking it.
        list.performItemClick(null, 0, 0);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lorrorex.courser.activity.teacher.ChatRoomActivity", room.getComponent().getClassName());
        // The room id travels as an int extra under the fragment's key, and a missing extra would
        // read as the default 0.
        assertEquals(11, room.getIntExtra(ChatroomFragment.EXTRA_ROOM_ID, 0));
    }

    private static String text(ListView list, int position) {
        // Builds the row and reads its standard text1 field, which holds the room title.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /** Taps the room and returns the title of the tip dialog that comes. */
    private static String enter(ListView list, int position) throws Exception {
        // Remembered so the wait ignores the dialog from a previous tap. On the first call it may
        // be null.
        final android.app.Dialog before = ShadowDialog.getLatestDialog();
        list.performItemClick(null, position, position);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Also requires the confirm dialog's title view, so a dialog of another layout
                // does not end the wait.
                return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_title) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_title)).getText().toString();
    }
}
