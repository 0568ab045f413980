/*
 * Drives both feedback forms using the server started by TestSupport and checks what the server
 * kept through BackendServer.store().dump. pickPhoto downloads a named PNG from the server into
 * the cache directory and presses the album item of the selector dialog shown last. It then
 * answers the started picker with that file's URI. The first test covers the general form opened
 * from the feedback entry; the second opens the categorised form from the help menu and checks the
 * tag limit, required fields, the time wheel and a screenshot.
 */
package com.lorrorex.courser.fragment.feedback;

import static com.lorrorex.courser.TestSupport.forward;
import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.feedback.FeedbackHomeActivity;
import com.lorrorex.courser.activity.feedback.HelpFeedBackActivity;
import com.lorrorex.courser.activity.feedback.HelpFeedBackMenuActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.GlobalSchemeVariable;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

/**
 * M4: the general feedback (text required, a photo) and the categorised one (tags from the server, at
 * most five, title or description required, time, a screenshot), both kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentTest {

    /** Picks a PNG of the stand-in from the album through the selector dialog. */
    private static void pickPhoto(Activity activity, String name) throws Exception {
        // Files.copy with no options throws if the target exists, so each name is picked once per
        // activity here.
        File file = new File(activity.getCacheDir(), name + ".png");
        Files.copy(new URL(ApiUrls.HOST + "/images/" + name + ".png").openStream(), file.toPath());
        // The caller must have opened the selector dialog first; its second item goes to the
        // album.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void generalFeedbackNeedsTextAndSendsItsPhoto() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(801);
        final FeedbackHomeActivity home = Robolectric.buildActivity(FeedbackHomeActivity.class,
                forward(GlobalSchemeVariable.ENTRY_KEY_FEEDBACK)).setup().get();
        final FeedbackFragment fragment = (FeedbackFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View submit = home.findViewById(R.id.view_shared_headbar_right);
        // Submitting with empty text is refused with a toast.
        submit.performClick();
        assertEquals("请填写反馈内容", toast());

        home.findViewById(R.id.add_photo_album_add).performClick();
        pickPhoto(home, "feedback");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The photo counts once its path is in photoPaths.
                return fragment.photoPaths.size() == 1;
            }
        });
        ((EditText) home.findViewById(R.id.feedback_content)).setText("希望能倍速播放");
        // The counter shows 493 once the seven characters of this text are entered.
        assertEquals("493", ((TextView) home.findViewById(R.id.feedback_content_count)).getText().toString());
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return home.isFinishing();
            }
        });
        assertEquals("提交成功，谢谢反馈", toast());
        String kept = BackendServer.store().dump("feedbacks");
        // The dump doubles as the failure message, so a miss prints what was kept; it must hold
        // the text and an uploaded photo url.
        assertTrue(kept, kept.contains("希望能倍速播放") && kept.contains("/uploads/"));
    }

    @Test
    public void categorisedFeedbackTakesFiveTagsAndNeedsTitleOrDescription() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(802);
        Activity menu = Robolectric.buildActivity(HelpFeedBackMenuActivity.class,
                forward(GlobalSchemeVariable.ENTRY_KEY_FEEDBACK)).setup().get();
        menu.findViewById(R.id.help_feed_back_media).performClick();
        final HelpFeedBackActivity page = Robolectric.buildActivity(HelpFeedBackActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        final HelpFeedBackFragment fragment = (HelpFeedBackFragment) page.getSupportFragmentManager()
                .findFragmentById(R.id.content_help_feed_back);
        final GridView tags = (GridView) page.findViewById(R.id.help_feedback_tags);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The server offers seven tags.
                return tags.getAdapter().getCount() == 7;
            }
        });
        // Six taps on distinct tags: the sixth is refused with a toast, so positions 0 to 4 stay
        // selected.
        for (int i = 0; i < 6; i++) {
            tags.performItemClick(null, i, i);
        }
        assertEquals(5, fragment.selectedTagCount);
        assertEquals("最多选5个标签", toast());
        View submit = page.findViewById(R.id.view_shared_headbar_right);
        submit.performClick();
        // With tags 0 to 4 the refusal asks for a name; after swapping tag 4 for tag 6 it asks for
        // a description instead.
        assertEquals("请填写名称", toast());
        tags.performItemClick(null, 4, 4);
        tags.performItemClick(null, 6, 6);
        submit.performClick();
        assertEquals("请填写问题描述", toast());
        ((EditText) page.findViewById(R.id.help_feedback_content)).setText("第三节没有声音");

        page.findViewById(R.id.help_feedback_time).performClick();
        // Confirming the time wheel sets selectedTime, which the kept record must carry as
        // discover_time.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_ok).performClick();
        GridView photos = (GridView) page.findViewById(R.id.help_feedback_photos);
        // The first cell of the photo grid opens the selector; after one upload the grid grows to
        // two cells.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.photo_album_item_image).performClick();
        pickPhoto(page, "screenshot");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.uploadedPhotos.size() == 1;
            }
        });
        assertEquals(2, photos.getAdapter().getCount());
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return page.isFinishing();
            }
        });
        String kept = BackendServer.store().dump("help_feedbacks");
        // The kept ids 11, 12, 13, 14 and 19 are those of the five tags still selected, joined by
        // commas.
        assertTrue(kept, kept.contains("\"basis_tag_ids\":\"11,12,13,14,19\"") && kept.contains("第三节没有声音")
                && kept.contains("/uploads/") && kept.contains("\"discover_time\":\"" + fragment.selectedTime + "\""));
    }
}
