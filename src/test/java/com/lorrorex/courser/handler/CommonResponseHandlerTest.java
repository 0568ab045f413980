/*
 * Subscribes the test object to the event bus, signs in, then makes the backend end every session
 * so the next screen's requests get an ended-session answer. It checks three rounds. In the first,
 * a non-cancelable dialog shows, the user is signed out, the cached coffee model is replaced and
 * events are posted. In the second, within the throttle window, no new dialog appears. In the
 * third, ten seconds on, two screens load at once and end with a new dialog showing.
 */
package com.lorrorex.courser.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.MyUserInfoActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.bean.SessionTimeOutEvent;
import com.lorrorex.courser.model.CoffeeDetailModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * F2: a session the server ends (here: every session, by a reset) shows one blocking dialog, signs
 * out and clears the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResponseHandlerTest {

    /**
     * Collects both event types in the order they are posted, so index 0 is the first event and
     * the last index the newest.
     */
    private final List<Object> events = new ArrayList<Object>();

    /**
     * The event bus finds these subscribers by the onEvent name and parameter type once the test
     * registers itself.
     */
    public void onEvent(SessionTimeOutEvent event) {
        events.add(event);
    }

    public void onEvent(ChangeMenuTypeEvent event) {
        events.add(event);
    }

    @Test
    public void aSessionTheServerEndedShowsOneBlockingDialogSignsOutAndClearsTheCaches() throws Exception {
        TestSupport.startServer();
        EventBus.getDefault().register(this);
        // Each round signs a user in before the reset so there is a session for the server to end.
        TestSupport.signIn(501);
        BackendServer.reset();
        // Keeps the model instance from before the session ends, so the later assertNotSame shows
        // the cache was replaced.
        CoffeeDetailModel cached = CoffeeDetailModel.getInstance();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        // A short idle lets the dialog be shown after the sign-out the wait detected.
        TestSupport.idle(50);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(main.getString(R.string.status_time_out_title), ((TextView) dialog.findViewById(R.id.view_confirm_dialog_title)).getText());
        assertEquals(main.getString(R.string.status_time_out_content), ((TextView) dialog.findViewById(R.id.view_confirm_dialog_message)).getText());
        assertNotSame(cached, CoffeeDetailModel.getInstance());
        assertTrue(events.get(0) instanceof SessionTimeOutEvent);

        // Cancel goes back to the home menu of the main screen.
        dialog.findViewById(R.id.view_confirm_dialog_cancel).performClick();
        // Cancel posts a menu change as the newest event and starts the main screen.
        assertTrue(events.get(events.size() - 1) instanceof ChangeMenuTypeEvent);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Within 10 s of the last dialog another ended session does nothing: the posts page shows none.
        TestSupport.signIn(502);
        BackendServer.reset();
        final Activity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The discover page showing its no-data message marks the requests as answered. After
        // that, the user must still be signed in and the latest dialog still the first one.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return again.getString(R.string.error_view_no_data).equals(((TextView) again.findViewById(
                        R.id.main_page_discover_content).findViewById(R.id.view_shared_error_message)).getText());
            }
        });
        assertTrue(SignInUser.getInstance().isSignIn());
        assertSame(dialog, ShadowDialog.getLatestDialog());

        // Past the 10 s, the session ends while two screens load (the profile opened over the main
        // screen): both answer 16, and the second one's dialog replaces the first's.
        Thread.sleep(10000); // the throttle reads the wall clock
        TestSupport.signIn(501);
        BackendServer.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Robolectric.buildActivity(MyUserInfoActivity.class).setup();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        TestSupport.idle(1000);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue("the session dialog stays up", ShadowDialog.getLatestDialog().isShowing());
    }
}
