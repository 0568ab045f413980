/*
 * Opens the story screen from the story entry as user 801. It waits for the upload picker to
 * enable and checks that the server stored the screen's token. It then returns a 300 KB random
 * file as the result of the content chooser, waits until the progress bar reaches 100 and submit
 * is enabled, and submits a text. Finally it compares the stored story's text, and the bytes
 * served at its video URL, with what was written.
 */
package com.lorrorex.courser.activity.myprogress;

import static com.lorrorex.courser.TestSupport.forward;
import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.GlobalSchemeVariable;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Random;

/**
 * M5: the story token, a video uploaded with progress through the token, and the story kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProgressActivityTest {

    @Test
    public void theVideoUploadsWithProgressAndTheStoryIsKept() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(801);
        final MyProgressActivity story = Robolectric.buildActivity(MyProgressActivity.class,
                forward(GlobalSchemeVariable.ENTRY_KEY_MYSTORY)).setup().get();
        assertEquals(ApiUrls.STORY_PAGE_URL, shadowOf((WebView) story.findViewById(R.id.story_webview)).getLastLoadedUrl());
        final View pick = story.findViewById(R.id.story_upload_pick);
        // The token store is checked only after this wait, because the picker is enabled once the
        // token request has answered.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return pick.isEnabled();
            }
        });
        assertTrue(BackendServer.store().dump("story_tokens").contains(story.stk));

        byte[] video = new byte[300 * 1024];
        // A fixed seed gives the same bytes on every run, so a mismatch can be reproduced.
        new Random(1).nextBytes(video);
        File file = new File(story.getCacheDir(), "story.mp4");
        Files.write(file.toPath(), video);
        pick.performClick();
        Intent chooser = shadowOf(story).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        // The chooser itself never runs: its result, carrying the file's uri, is delivered
        // straight to the activity.
        shadowOf(story).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        final View submit = story.findViewById(R.id.story_submit);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return submit.isEnabled();
            }
        });
        assertEquals(100, ((ProgressBar) story.findViewById(R.id.story_upload_progress)).getProgress());

        ((EditText) story.findViewById(R.id.story_text)).setText("每天刷题两小时");
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return story.isFinishing();
            }
        });
        assertEquals("故事已提交", toast());
        String kept = BackendServer.store().dump("stories");
        assertTrue(kept, kept.contains("每天刷题两小时"));
        // Takes the video URL out of the dumped JSON with a regex. If the pattern does not match,
        // the whole dump is left unchanged and opening the URL fails.
        InputStream in = new URL(kept.replaceAll(".*\"video\":\"([^\"]*)\".*", "$1")).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        // Reads until -1, so the whole served file is compared, not just one buffer.
        for (int b; (b = in.read()) >= 0; ) {
            served.write(b);
        }
        assertArrayEquals(video, served.toByteArray());
    }
}
