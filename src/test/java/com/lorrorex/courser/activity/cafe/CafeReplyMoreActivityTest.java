/*
 * Drives the reply screen for one comment through Robolectric against a local backend, and checks
 * both what the screen lists and what the server stores. Every test starts from open(): it starts
 * the server, signs 502 in through the IM client, opens the screen for post 2 and comment 1, and
 * waits for the single seeded reply. The row helpers count list rows without header and footer
 * views. serverReplies() reads the stored replies back over HTTP, so sends and deletes are checked
 * on the server too. The paging test seeds 21 more replies and builds a second screen, which
 * replaces the one from open().
 */
package com.lorrorex.courser.activity.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrorex.courser.CafeComposeSupport;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * K4: a comment's replies, and replying with text, an emoji or a recorded voice clip (uploaded
 * first through the OkHttp stand-ins). The seed's comment 1 on post 2 is by user 501; user 502
 * replies, so 501 is notified over IM.
 */
@RunWith(RobolectricTestRunner.class)
public class CafeReplyMoreActivityTest {

    /**
     * Reassigned by the paging test, so the touch and lookup code always works on the most
     * recently built screen.
     */
    private CafeReplyMoreActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(502);
        Intent intent = new Intent().putExtra(CafeReplyMoreActivity.EXTRA_POST_ID, 2)
                .putExtra(CafeReplyMoreActivity.EXTRA_COMMENT_ID, 1);
        activity = Robolectric.buildActivity(CafeReplyMoreActivity.class, intent).setup().get();
        // Blocks until the seeded reply is listed, so no test acts on a list that is still
        // loading.
        waitForReplies(1);
    }

    /**
     * Polls TestSupport.waitFor until the data rows equal count. Header and footer views are
     * subtracted because the adapter counts them as items. For example, with one header, one
     * footer and two replies, getCount() is 4 and 4 - 1 - 1 == 2 passes.
     */
    private void waitForReplies(final int count) throws Exception {
        final ListView list = (ListView) activity.findViewById(R.id.reply_more_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count;
            }
        });
    }

    /**
     * Builds a single synthetic touch at (10, 10) with equal down and event times. A press and a
     * release are two separate calls, and idling between them is what stands in for holding the
     * button.
     */
    private static void touch(View view, int action) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** The comment's replies as the server has them. */
    private static JsonArray serverReplies() throws Exception {
        // Queries the reply-list endpoint with the current user's session and takes its "replys"
        // array. Assertions then rest on stored data, not only on the adapter.
        return CafeComposeSupport.get(String.format(ApiUrls.COMMENT_REPLY_LIST_URL, 1, 50, 1,
                SignInUser.getInstance().getSessionId())).getAsJsonArray("replys");
    }

    private static JsonObject lastReply() throws Exception {
        JsonArray replies = serverReplies();
        // Relies on the server returning the newest reply last. An empty array would make get(-1)
        // throw, so this is only called after a send.
        return replies.get(replies.size() - 1).getAsJsonObject();
    }

    @Test
    public void repliesWithTextEmojiAndVoice() throws Exception {
        EditText edit = (EditText) activity.findViewById(R.id.post_input_edit);
        View send = activity.findViewById(R.id.post_input_send);
        // With empty input and no voice clip, the send button starts disabled.
        assertFalse(send.isEnabled());

        edit.setText("说得对");
        // Puts the cursor at the end, so the emoji is inserted after the text, as the assertion
        // below expects.
        edit.setSelection(edit.length());
        activity.findViewById(R.id.post_input_expression).performClick();
        // Gives the expression panel time to show before its grid is read as the panel's first
        // child.
        TestSupport.idle(100);
        GridView emojis = (GridView) ((android.view.ViewGroup) activity.findViewById(R.id.post_input_expression_view)).getChildAt(0);
        // Clicking position 0 with a null view picks the grid's first emoji.
        emojis.performItemClick(null, 0, 0);
        assertEquals("说得对\uD83D\uDE00", edit.getText().toString());
        send.performClick();
        // The list grows from the seeded reply to 2.
        waitForReplies(2);
        assertEquals("说得对\uD83D\uDE00", lastReply().get("text_content").getAsString());
        assertEquals(502, lastReply().get("user_id").getAsInt());
        // A successful send empties the input.
        assertEquals("", edit.getText().toString());
        // 501 wrote comment 1, so 502's reply must reach 501 as a postComment IM message.
        new ImTestClient(501).connect().receives("postComment");

        activity.findViewById(R.id.post_input_voice).performClick();
        TestSupport.idle(100);
        activity.findViewById(R.id.post_input_voice_record).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View recordButton = dialog.findViewById(R.id.voice_recorder_button);
        touch(recordButton, MotionEvent.ACTION_DOWN);
        // 2500 ms of idle time between press and release gives a clip of at least 2 whole seconds,
        // which is asserted at the end.
        TestSupport.idle(2500);
        touch(recordButton, MotionEvent.ACTION_UP);
        dialog.findViewById(R.id.voice_recorder_finish).performClick();
        // Finishing closes the recorder, and a clip alone, with no text, enables send.
        assertFalse(dialog.isShowing());
        assertTrue(send.isEnabled());
        // Reads the clip's label before sending, so it can later be compared with the duration the
        // server stored.
        String shown = ((TextView) activity.findViewById(R.id.post_input_voice_play)).getText().toString();
        send.performClick();
        waitForReplies(3);
        JsonObject audio = lastReply().getAsJsonObject("audio_content");
        // The clip is uploaded before the reply is posted, and the reply stores the uploaded
        // file's URL.
        assertTrue(audio.get("url").getAsString().contains("/uploads/"));
        int seconds = audio.get("duration").getAsInt();
        assertTrue(seconds >= 2);
        // The label ends with the stored duration as DateTimeUtils.formatSeconds renders it, so
        // the screen and the server agree on the length.
        assertTrue(shown.endsWith(DateTimeUtils.formatSeconds(seconds)));
    }

    @Test
    public void deletesOwnReplyAndRefusesOverlongText() throws Exception {
        EditText edit = (EditText) activity.findViewById(R.id.post_input_edit);
        // Builds 201 copies of one character from an array of 201 '\0' chars. The screen must
        // refuse text this long.
        edit.setText(new String(new char[201]).replace('\0', '字'));
        activity.findViewById(R.id.post_input_send).performClick();
        TestSupport.idle(500);
        // Only the seeded reply exists on the server, so nothing was sent.
        assertEquals(1, serverReplies().size());

        ListView list = (ListView) activity.findViewById(R.id.reply_more_list);
        // Long-presses the first data row, after any headers. That row is the seeded reply, which
        // is 502's own, so it can be deleted.
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        // Both the list and the server must drop to 0.
        waitForReplies(0);
        assertEquals(0, serverReplies().size());
    }

    @Test
    public void deletingOnFirstPageStillLoadsEveryReply() throws Exception {
        // 22 replies by 502: the seed's and 21 more; a page holds 20.
        for (int i = 2; i <= 22; i++) {
            // Posts replies r2 to r22 as 502, giving 22 replies with the seeded one.
            CafeComposeSupport.get(String.format(ApiUrls.COMMENT_REPLY_URL, 1, SignInUser.getInstance().getSessionId())
                    + "&text_content=r" + i);
        }
        Intent intent = new Intent().putExtra(CafeReplyMoreActivity.EXTRA_POST_ID, 2)
                .putExtra(CafeReplyMoreActivity.EXTRA_COMMENT_ID, 1);
        activity = Robolectric.buildActivity(CafeReplyMoreActivity.class, intent).setup().get();
        // The first page shows 20 of the 22.
        waitForReplies(20);

        final ListView list = (ListView) activity.findViewById(R.id.reply_more_list);
        list.getChildAt(list.getHeaderViewsCount()).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                // The deletion takes the server from 22 to 21.
                return serverReplies().size() == 21;
            }
        });
        // Scrolling to the end loads the rest.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Selects a row near the end on every poll. This keeps triggering load-more until
                // the asynchronous page arrives.
                list.setSelection(list.getCount() - 2);
                // Exactly 21 rows after the deletion means the second page neither repeated nor
                // skipped a reply.
                return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21;
            }
        });
        Set<String> shown = new HashSet<String>();
        for (int i = 0; i < 21; i++) {
            shown.add(((PostReplyInfo) list.getAdapter().getItem(list.getHeaderViewsCount() + i)).text_content);
        }
        Set<String> kept = new HashSet<String>();
        for (JsonElement reply : serverReplies()) {
            kept.add(reply.getAsJsonObject().get("text_content").getAsString());
        }
        // All texts are distinct, so set equality with 21 rows proves every stored reply is shown
        // and none is shown twice.
        assertEquals(kept, shown);
    }
}
