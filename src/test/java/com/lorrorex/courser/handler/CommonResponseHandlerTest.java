package com.lorrorex.courser.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.bean.SessionTimeOutEvent;
import com.lorrorex.courser.model.CoffeeDetailModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.ra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * F2: a session the server ends shows one blocking dialog, signs out and clears the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonResponseHandlerTest {

    private final List<Object> events = new ArrayList<Object>();
    private Activity activity;

    public void onEvent(SessionTimeOutEvent event) {
        events.add(event);
    }

    public void onEvent(ChangeMenuTypeEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfile profile = new UserProfile();
        profile.user_id = "7";
        profile.session_id = "no-such-session";
        SignInUser.getInstance().setUserProfile(profile);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static String dialogTexts(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.view_confirm_dialog_title)).getText() + "|"
                + ((TextView) dialog.findViewById(R.id.view_confirm_dialog_message)).getText();
    }

    @Test
    public void unknownSessionAnswersSixteenAndSignsOut() throws Exception {
        TestSupport.startServer();
        final ContractBase[] answer = new ContractBase[1];
        String url = String.format(ApiUrls.STUDY_INFO_SUMMARY, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.GET, url, ContractBase.class, null,
                new Response.Listener<ContractBase>() {
                    public void onResponse(ContractBase response) {
                        answer[0] = response;
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                    }
                }), this);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return answer[0] != null;
            }
        });
        assertEquals(ContractBase.STATUS_SESSION_TIMEOUT, answer[0].status);

        CoffeeDetailModel cached = CoffeeDetailModel.getInstance();
        assertTrue(CommonResponseHandler.handleStatus(activity, answer[0].status, answer[0].error_info));
        TestSupport.idle(50);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.status_time_out_title) + "|"
                + activity.getString(R.string.status_time_out_content), dialogTexts(dialog));
        assertFalse(SignInUser.getInstance().isSignIn());
        assertNotSame(cached, CoffeeDetailModel.getInstance());
        assertTrue(events.get(0) instanceof SessionTimeOutEvent);

        // Cancel goes back to the home menu of the main screen.
        dialog.findViewById(R.id.view_confirm_dialog_cancel).performClick();
        assertTrue(events.get(events.size() - 1) instanceof ChangeMenuTypeEvent);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Within 10 s of the last dialog another session status does nothing.
        UserProfile again = new UserProfile();
        again.session_id = "s2";
        SignInUser.getInstance().setUserProfile(again);
        assertFalse(CommonResponseHandler.handleStatus(activity, 78, null));
        assertTrue(SignInUser.getInstance().isSignIn());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
