/*
 * Robolectric tests of the course page, plus the helpers the other course tests import. page
 * builds the activity with a video id extra and runs setup; open keeps only the activity;
 * waitForDialog, waitForState and tab poll through TestSupport.waitFor until the UI matches. The
 * tests cover a free video played to the end after the mobile-data prompt, followed by text mode,
 * feedback, the service menu and back. They also cover danmaku drawing, an encrypted video whose
 * certificate is refused, and a broken video whose problem row reaches the server with a guest
 * user id.
 */
package com.lorrorex.courser.activity.course;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.view.player.LivePlayView.PlayState;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * C1 (course page and playing a free video), C3 (the player certificate) and C7 (danmaku), with
 * the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMainActivityTest {

    /**
     * setup runs the activity through create, start, resume and visible, so views are laid out
     * before a test touches them; tests that later pause or destroy the page keep this controller.
     */
    public static ActivityController<CourseMainActivity> page(int videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseMainActivity.class)
                .putExtra(CourseMainActivity.EXTRA_VIDEO_ID, videoId);
        return Robolectric.buildActivity(CourseMainActivity.class, intent).setup();
    }

    /**
     * Discards the controller, so the returned activity cannot be driven through later lifecycle
     * steps; tests that need that call page instead.
     */
    public static CourseMainActivity open(int videoId) {
        return page(videoId).get();
    }

    /** Taps a tab of the course page once the course has loaded, and returns the fragment it shows. */
    public static Fragment tab(final CourseMainActivity activity, int tabId) throws Exception {
        // The tabs turn visible only once the course has loaded, so clicking before this wait
        // would hit a hidden tab.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.findViewById(R.id.coursemain_tabs).getVisibility() == View.VISIBLE;
            }
        });
        activity.findViewById(tabId).performClick();
        // A short idle lets the fragment transaction run; the first fragment that is not hidden is
        // taken as the tab's, or null if every fragment is hidden.
        TestSupport.idle(50);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Casts the confirm dialog's message view without a null check, so callers must first make
     * sure the view exists, as the waitForDialog condition does.
     */
    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.view_confirm_dialog_message)).getText().toString();
    }

    public static Dialog waitForDialog(final String message) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Only the latest dialog is inspected, so a matching message in an older dialog
                // still open beneath it is never found.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.view_confirm_dialog_message) != null
                        && message.equals(message(dialog));
            }
        });
        // Fetches the latest dialog again after the wait; if another dialog appeared in between,
        // that newer one is returned.
        return ShadowDialog.getLatestDialog();
    }

    static void waitForState(final CourseMainActivity activity, final PlayState state) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.videoPlayer.getPlayState() == state;
            }
        });
    }

    /**
     * Opens a plain URL stream and parses the body as UTF-8 JSON; a body that is not a JSON object
     * makes getAsJsonObject throw.
     */
    private static JsonObject get(String url) throws Exception {
        return JsonParser.parseReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    @Test
    public void freeCoursePlaysToTheEndAfterTheMobileDataPromptAndHasTextModeServiceMenuAndBack() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(701);
        CourseMainActivity activity = open(1);

        // Robolectric's network is mobile data, so playing waits for the prompt
        Dialog prompt = waitForDialog(activity.getString(R.string.coursemain_mobile_network));
        // The title and tabs are checked while the prompt is still open, showing the course
        // details load without waiting for playback.
        assertEquals("函数与导数", ((TextView) activity.findViewById(R.id.coursemain_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coursemain_tabs).getVisibility());
        prompt.findViewById(R.id.view_confirm_dialog_ok).performClick();
        waitForState(activity, PlayState.Playing);
        waitForState(activity, PlayState.Finished);
        // Reads the course detail straight from the test server after playback ends, with an empty
        // string as the second format argument, and expects its watcher_count to be 1201.
        assertEquals(1201, get(String.format(ApiUrls.URL_COURSE_DETAIL, 1, "")).get("watcher_count").getAsInt());

        activity.findViewById(R.id.coursemain_text_mode).performClick();
        assertEquals(View.VISIBLE, activity.textModeLayout.getVisibility());
        // Text mode moves the same player view into coursemain_text_video rather than building
        // another, which assertSame checks by identity.
        assertSame(activity.findViewById(R.id.coursemain_text_video), activity.videoPlayer.getParent());
        activity.inputEditText.setText("声音有点小");
        // After the five characters typed, the counter reads 195.
        assertEquals("195", activity.wordCountText.getText().toString());
        activity.findViewById(R.id.coursemain_send).performClick();
        // Sending feedback completes asynchronously, so the test waits for any toast before
        // comparing its text.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(activity.getString(R.string.coursemain_feedback_sent), toast());
        activity.findViewById(R.id.coursemain_video_mode).performClick();
        assertSame(activity.videoContainer, activity.videoPlayer.getParent());
        // In video mode the container's height is its width times 0.5625 (9/16), cast to int: a
        // 1080-wide container gives 607.5, truncated to 607.
        assertEquals((int) (activity.videoContainer.getWidth() * 0.5625), activity.videoContainer.getHeight());

        activity.findViewById(R.id.coursemain_service).performClick();
        // The service button opens a selector dialog; its first entry starts CustomWebViewActivity
        // with the report page URL in the BUNDLE_CUSTOM_WEBKIT_URL extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_first).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.HOST + "/web/report", web.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        activity.findViewById(R.id.coursemain_service).performClick();
        // The fourth entry first asks for confirmation with the number in the message, and only
        // the OK button starts an ACTION_DIAL intent with a tel: URI.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_fourth).performClick();
        waitForDialog(activity.getString(R.string.coursemain_service_phone_confirm, "4008001234"))
                .findViewById(R.id.view_confirm_dialog_ok).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        TextView back = (TextView) activity.findViewById(R.id.coursemain_back);
        assertEquals("返回", back.getText().toString());
        back.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void danmakuFilesAreReadAndHandedToTheRenderer() throws Exception {
        TestSupport.startServer();
        // Clearing the profile opens the page as a guest.
        SignInUser.getInstance().clearUserProfile();
        final CourseMainActivity activity = open(1);
        waitForDialog(activity.getString(R.string.coursemain_mobile_network)).findViewById(R.id.view_confirm_dialog_ok).performClick();
        // The renderer is taken as the player's third child, so this cast fails if the player's
        // child order changes.
        final DanmakuView renderer = (DanmakuView) activity.videoPlayer.getChildAt(2);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Waits until a single draw shows all five lines in this order, each followed by
                // the separator.
                return shown(renderer).equals("开始了|注意定义域|老师讲得真清楚|导数的几何意义|学会了|");
            }
        });
    }

    /** The text lines the danmaku view draws now. */
    private static String shown(DanmakuView view) {
        // Draws onto a fresh Canvas and joins every text call the canvas shadow recorded, each
        // followed by '|'; a view that draws no text yields an empty string.
        Canvas canvas = new Canvas();
        view.draw(canvas);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            shown.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('|');
        }
        return shown.toString();
    }

    @Test
    public void anEncryptedVideoAsksForTheCertificateAndStaysStoppedWhenItIsRefused() throws Exception {
        TestSupport.startServer();
        CourseMainActivity activity = open(4);
        Dialog dialog = waitForDialog("证书认证失败");
        assertTrue(dialog.isShowing());
        // Video 4 brings up the certificate refusal dialog, and the player never leaves Init while
        // showing the cert-failed tip.
        assertEquals(PlayState.Init, activity.videoPlayer.getPlayState());
        assertEquals(activity.getString(R.string.coursemain_cert_failed),
                ((TextView) activity.videoPlayer.findViewById(R.id.live_play_tip)).getText().toString());
    }

    @Test
    public void aBrokenVideoEndsInErrorAndAGuestReportsTheProblem() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        CourseMainActivity broken = open(6);
        waitForDialog(broken.getString(R.string.coursemain_mobile_network)).findViewById(R.id.view_confirm_dialog_ok).performClick();
        waitForState(broken, PlayState.Error);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // With no signed-in user, the problem row stored by the server carries user_id 0;
                // it is found by searching the text dump of the playing_problems table.
                return BackendServer.store().dump("playing_problems").contains("\"user_id\":0");
            }
        });
    }
}
