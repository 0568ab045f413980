/*
 * Exercises the post composer against the test server, with user 502 signed in before each test.
 * Helpers drive the UI: pickPhoto answers the gallery intent with a small temp file, recordVoice
 * holds the record button for a given time on the idled looper, and publish taps the head bar's
 * right text. Results are checked on the server through myPosts, which lists the user's own posts
 * with the saved session, and in the app through the cafe home model's cached feed. The second
 * test checks that text and photos survive destruction of the activity until the exit dialog is
 * confirmed.
 */
package com.lorrorex.courser.fragment.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorrorex.courser.CafeComposeSupport;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.cafe.PublishBulletinActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * K5: publishing a post with text, two photos picked from storage and a recorded voice clip; each
 * file is uploaded, then the post. Empty text is refused; unsent content stays as a draft until
 * the exit dialog discards it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishBulletinFragmentTest {

    /**
     * The session token from signIn, reused by myPosts to query the server directly.
     */
    private String session;

    @Before
    public void signIn() throws Exception {
        TestSupport.startServer();
        session = TestSupport.signIn(502);
    }

    private static Activity open(ActivityController<PublishBulletinActivity> controller) throws Exception {
        // setup() brings the activity to resumed. The 100 ms idle lets work posted during start-up
        // run before the caller reads the views.
        Activity activity = controller.setup().get();
        TestSupport.idle(100);
        return activity;
    }

    private static void publish(Activity activity) {
        ((HeadBar) activity.findViewById(R.id.publish_bulletin_headbar)).getRightTextView().performClick();
    }

    private JsonArray myPosts() throws Exception {
        // The test reads index 0 as the post just published, so this list must come newest first.
        return CafeComposeSupport.get(String.format(ApiUrls.MY_POST_LIST_URL, 10, 1, session)).getAsJsonArray("posts");
    }

    private static void pickPhoto(Activity activity, String name) throws Exception {
        // The add button opens a selector dialog. Its second option must fire a GET_CONTENT
        // intent, which the assert checks.
        activity.findViewById(R.id.add_photo_album_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // createTempFile gives each pick a distinct file, so the two photos are not the same path.
        File photo = File.createTempFile("photo_" + name, ".jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The bytes begin with the JPEG start-of-image marker FF D8 and then filler. The file
        // looks like a JPEG by its header but is not a decodable image.
        out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        out.close();
        // The result is delivered as if the picker returned the file Uri, which runs the
        // activity's result handling.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idle(100);
    }

    private static void recordVoice(Activity activity, long millis) throws Exception {
        activity.findViewById(R.id.publish_bulletin_record).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.voice_recorder_button);
        // Down and up are separate events with the looper idled between them. The shadow clock
        // advances during the idle, so the uptime stamps differ by about millis.
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0));
        TestSupport.idle(millis);
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_UP, 10, 10, 0));
        // Finish confirms the clip in the dialog, so the composer shows the voice row checked by
        // the caller.
        dialog.findViewById(R.id.voice_recorder_finish).performClick();
    }

    private static boolean feedShows(String text) {
        // Scans the cached home feed. getResult() must already be non-null, which the publishing
        // test waits for before this is used.
        for (Post post : CoffeeHouseHomeModel.getInstance().getResult().posts) {
            if (text.equals(post.text_content)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void publishesTextPhotosAndVoice() throws Exception {
        // Counted before any UI, so the later +1 proves exactly one post was added.
        int before = myPosts().size();
        // MainActivity is started so the home model gets a first result. The last step expects
        // that feed to be refreshed with the new post.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return CoffeeHouseHomeModel.getInstance().getResult() != null;
            }
        });
        final Activity activity = open(Robolectric.buildActivity(PublishBulletinActivity.class));
        pickPhoto(activity, "a");
        pickPhoto(activity, "b");
        assertEquals(2, ((GridView) activity.findViewById(R.id.add_photo_album_grid)).getAdapter().getCount());
        // Held for 3200 ms, so the server duration must be at least 3 s. The label read below must
        // use that same second count.
        recordVoice(activity, 3200);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.publish_bulletin_voice).getVisibility());
        // Read before publishing, because the activity finishes afterwards.
        String shown = ((TextView) activity.findViewById(R.id.publish_bulletin_voice_time)).getText().toString();

        ((EditText) activity.findViewById(R.id.publish_bulletin_content)).setText("我的新帖");
        publish(activity);
        // Finishing the composer is taken as the signal that the uploads and the post request are
        // done.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        });

        assertEquals(before + 1, myPosts().size());
        JsonObject post = myPosts().get(0).getAsJsonObject();
        assertEquals("我的新帖", post.get("text_content").getAsString());
        JsonArray images = post.getAsJsonArray("image_content");
        assertEquals(2, images.size());
        // The second photo's URL must sit under HOST + "/uploads/", which shows the file went
        // through the upload path.
        assertTrue(images.get(1).getAsJsonObject().get("url").getAsString().startsWith(ApiUrls.HOST + "/uploads/"));
        assertTrue(images.get(1).getAsJsonObject().getAsJsonObject("thumbnail").has("url"));
        assertTrue(post.getAsJsonObject("audio_content").get("url").getAsString().endsWith(".amr"));
        int seconds = post.getAsJsonObject("audio_content").get("duration").getAsInt();
        assertTrue(seconds >= 3);
        // The label is elapsed/total with 00:00 elapsed before playback. For example, a duration
        // of 3 gives "00:00/" + formatSeconds(3).
        assertEquals("00:00/" + DateTimeUtils.formatSeconds(seconds), shown);
        // the discover tab's feed is refreshed and shows the new post
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return feedShows("我的新帖");
            }
        });
    }

    @Test
    public void refusesEmptyTextAndKeepsTheDraftUntilDiscarded() throws Exception {
        int before = myPosts().size();
        ActivityController<PublishBulletinActivity> first = Robolectric.buildActivity(PublishBulletinActivity.class);
        Activity activity = open(first);
        // Publishing with no text. The 500 ms idle lets the refusal toast appear before it is
        // read.
        publish(activity);
        TestSupport.idle(500);
        assertEquals(activity.getString(R.string.publish_bulletin_empty_tip), TestSupport.toast());
        assertEquals(before, myPosts().size());

        ((EditText) activity.findViewById(R.id.publish_bulletin_content)).setText("草稿");
        pickPhoto(activity, "c");
        // Destroying the activity without going through the exit dialog leaves the draft in place
        // for the next open.
        first.pause().stop().destroy();

        activity = open(Robolectric.buildActivity(PublishBulletinActivity.class));
        assertEquals("草稿", ((EditText) activity.findViewById(R.id.publish_bulletin_content)).getText().toString());
        assertEquals(1, ((GridView) activity.findViewById(R.id.add_photo_album_grid)).getAdapter().getCount());
        // Back brings up the confirm dialog. Its OK discards the draft and finishes, as the next
        // open's empty text shows.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertTrue(activity.isFinishing());

        activity = open(Robolectric.buildActivity(PublishBulletinActivity.class));
        assertEquals("", ((EditText) activity.findViewById(R.id.publish_bulletin_content)).getText().toString());
    }
}
