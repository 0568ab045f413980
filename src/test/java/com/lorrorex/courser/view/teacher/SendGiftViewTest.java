/*
 * Drives a chat room's gift panel against the test server. It signs in user 601, opens room 11 and
 * waits for the gift ranking text to load, then opens the panel through the more and gift buttons.
 * It sends the first of the two offered gifts and checks both the new ranking text and a gift
 * message in the chat list, then sends the second and waits for the refusal toast. The screens
 * fill in from background work, so each step polls with TestSupport.waitFor instead of asserting
 * at once.
 */
package com.lorrorex.courser.view.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.teacher.ChatRoomActivity;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.chat.data.ChatBodyInfo;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * R4: the gift panel of a chat room; a free gift goes out as a chat message and into the ranking, a
 * paid one is refused unpaid (21).
 */
@RunWith(RobolectricTestRunner.class)
public class SendGiftViewTest {

    @Test
    public void sendsAFreeGiftRanksItAndIsRefusedAPaidOne() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(601);
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChatRoomActivity.class).putExtra("roomId", 11)).setup().get();
        // The room screen is the fragment in content_frame, and the gift panel lives in that
        // fragment's child fragment manager rather than the activity's, which is why the wait
        // below looks there.
        final Fragment room = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        final TextView rank = (TextView) activity.findViewById(R.id.chatroom_gift_rank);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rank.getText().length() > 0;
            }
        });
        // Kept so the later wait can tell when sending the gift has changed the ranking.
        final String before = rank.getText().toString();
        activity.findViewById(R.id.chatroom_more).performClick();
        activity.findViewById(R.id.chatroom_gift).performClick();
        // A one-element array lets the anonymous Condition hand the found view back out, since
        // locals it captures must be final.
        final View[] gifts = new View[1];
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Fragment panel = room.getChildFragmentManager().findFragmentById(R.id.chatroom_tool_panel);
                // Right after the clicks the panel fragment or its view may not exist yet, so both
                // are checked for null before the lookup.
                gifts[0] = panel == null || panel.getView() == null ? null : panel.getView().findViewById(R.id.dialog_sendgift_view);
                return gifts[0] != null && gifts[0].getVisibility() == View.VISIBLE;
            }
        });
        GridView grid = (GridView) gifts[0].findViewById(R.id.send_gift_grid);
        // Two gifts are offered: position 0 is sent first and position 1 second.
        assertEquals(2, grid.getAdapter().getCount());

        // performItemClick passes a null view to the grid's item click listener, so selection must
        // work from the position alone.
        grid.performItemClick(null, 0, 0);
        gifts[0].findViewById(R.id.send_gift_send).performClick();
        final ListView messages = (ListView) activity.findViewById(R.id.chatroom_list);
        // The ranking change and the gift message can arrive separately, so the wait holds until
        // both are there.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !rank.getText().toString().equals(before) && gift(messages) != null;
            }
        });
        assertEquals("礼物榜：学员小林", rank.getText().toString());
        assertEquals("你送出了鲜花", gift(messages).msg_content);

        grid.performItemClick(null, 1, 1);
        // The latest toast before sending, so the wait can tell when a new one has been shown.
        final Toast sent = ShadowToast.getLatestToast();
        gifts[0].findViewById(R.id.send_gift_send).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != sent;
            }
        });
        // The toast has its own layout, so its text is read from the view_toast_text child of its
        // view.
        assertEquals("钻石不足，请先充值", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString());
    }

    /**
     * Scans the chat list's adapter from the top and returns the first gift message, or null when
     * there is none; any non-null item is cast to ChatBodyInfo, so an item of another type would
     * throw ClassCastException.
     */
    private static ChatBodyInfo gift(ListView messages) {
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            Object item = messages.getAdapter().getItem(i);
            if (item != null && ((ChatBodyInfo) item).isGiftMsg()) {
                return (ChatBodyInfo) item;
            }
        }
        return null;
    }
}
