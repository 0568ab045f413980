package com.lorrorex.courser;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.ra.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;

/**
 * Runs the backend stand-in for a test and lets the app's clock, main looper and threads run.
 */
public class TestSupport {

    public interface Condition {
        boolean met() throws Exception;
    }

    /** Starts the stand-in once per JVM and restores its seed. */
    public static void startServer() throws Exception {
        BackendServer.start();
        BackendServer.reset();
    }

    /** Lets time pass until the condition holds (at most 20 s of app time); fails if it never does. */
    public static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 400 && !condition.met(); i++) {
            idle(50);
        }
        assertTrue("condition not met in 20 s", condition.met());
    }

    /** Signs the app in as a seed user with the profile the server keeps, as a sign-in would; returns the session id. */
    public static String signIn(int userId) throws Exception {
        String session = BackendServer.store().signIn(userId);
        UserProfile profile = new Gson().fromJson(JsonParser.parseReader(new InputStreamReader(
                new URL(String.format(ApiUrls.USER_PROFILE_URL, session)).openStream(), "UTF-8")), UserProfile.class);
        profile.session_id = session;
        SignInUser.getInstance().setUserProfile(profile);
        return session;
    }

    public static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** The text of the latest toast. */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    /** The screen a link (a home banner's forward) opens from the main screen. */
    public static Intent forward(String forward) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EntryItem item = new EntryItem();
        item.setEntryName("入口");
        item.setForward(forward);
        SchemeFactory.startByForward(main, item);
        return shadowOf(main).getNextStartedActivity();
    }
}
