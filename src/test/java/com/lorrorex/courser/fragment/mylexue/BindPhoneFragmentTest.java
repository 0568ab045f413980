/*
 * Tests binding a phone number for signed-in user 601. openBindPhone signs in, opens the profile
 * page, taps its bind item and builds RegisterAndLoginActivity from the intent started for a
 * result. confirmPhone types a number, taps the head bar's right button and accepts the confirm
 * dialog. The first test shows that a short number is refused, then verifies a valid number with
 * the server's SMS code, passes the verify screen's result back and finds the phone stored. The
 * second uses a number that is already registered, accepts the offered dialog, and signs in with
 * that number.
 */
package com.lorrorex.courser.fragment.mylexue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.MyUserInfoActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.fragment.user.LoginFragmentTest;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A5 binding a phone from the profile page: confirm the number, verify its code, reload the profile;
 * 6, and 11 with signing in with that number.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneFragmentTest {

    /** The bind-phone screen as the profile page opens it. */
    private static RegisterAndLoginActivity openBindPhone() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(601);
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.mylexue_bind_phone_item).performClick();
        // The profile page starts the bind screen for a result. That intent is replayed here to
        // build the screen.
        return Robolectric.buildActivity(RegisterAndLoginActivity.class,
                shadowOf(info).getNextStartedActivityForResult().intent).setup().get();
    }

    /** Types the number, taps Right and confirms it in the dialog. */
    private static void confirmPhone(Activity activity, String phone) {
        ((EditText) activity.findViewById(R.id.bind_phone_input)).setText(phone);
        activity.findViewById(R.id.view_shared_headbar_right).performClick();
        // The OK button belongs to the dialog that the right-button tap opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
    }

    @Test
    public void badNumberIsRefusedThenTheCodeBindsThePhoneAndTheProfileReloads() throws Exception {
        final RegisterAndLoginActivity activity = openBindPhone();
        // "1370000" has only 7 digits, and the screen answers with the mismatch tip as a toast.
        confirmPhone(activity, "1370000");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LoginFragmentTest.toast() != null;
            }
        });
        assertEquals(activity.getString(R.string.bind_phone_matcher_error_tip), LoginFragmentTest.toast());

        confirmPhone(activity, "13700000001");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // A valid number leads the bind screen to start the verify screen for a result.
                return shadowOf(activity).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        final RegisterAndLoginActivity verify = Robolectric.buildActivity(RegisterAndLoginActivity.class, forResult.intent).setup().get();
        assertTrue(((TextView) verify.findViewById(R.id.bind_verify_tip)).getText().toString().contains("13700000001"));
        ((EditText) verify.findViewById(R.id.bind_verify_code_input)).setText(BackendServer.store().smsCode("13700000001"));
        verify.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return verify.isFinishing();
            }
        });
        // A correct code finishes the verify screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());

        // Robolectric does not pass results between activities on its own, so receiveResult hands
        // the verify result to the bind screen.
        shadowOf(activity).receiveResult(forResult.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.bind_phone_success_tip), LoginFragmentTest.toast());
        JsonObject user = null;
        // The loop searches the server's stored users for id 601. If it is missing, user stays
        // null and the final assert throws NullPointerException.
        for (JsonObject item : LoginFragmentTest.stored("users")) {
            if (item.get("user_id").getAsInt() == 601) {
                user = item;
            }
        }
        assertEquals("13700000001", user.get("phone").getAsString());
    }

    @Test
    public void takenNumberOffersSigningInWithItOnTheSignInScreen() throws Exception {
        final RegisterAndLoginActivity activity = openBindPhone();
        Robolectric.buildActivity(MainActivity.class).setup();
        confirmPhone(activity, "13800000602");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The isShowing check rules out an earlier dialog that is still recorded as the
                // latest.
                return dialog.isShowing() && dialog.findViewById(R.id.view_confirm_dialog_message) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号码已注册", ((TextView) dialog.findViewById(R.id.view_confirm_dialog_message)).getText().toString());
        dialog.findViewById(R.id.view_confirm_dialog_ok).performClick();
        // Accepting the dialog signs the user out and closes the bind screen.
        assertFalse(SignInUser.getInstance().isSignIn());
        assertTrue(activity.isFinishing());
        LoginFragmentTest.signInOnStarted(activity, "13800000602", "602");
    }
}
