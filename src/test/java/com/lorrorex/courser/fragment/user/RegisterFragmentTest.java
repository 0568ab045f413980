/*
 * Walks the sign-up flow across its screens: the phone screen that requests and checks an SMS
 * code, the setting screen for nickname and password, and the guide that follows. Each step is a
 * new RegisterAndLoginActivity built from the intent the previous screen started. The SMS code is
 * read straight from the backend store. The second test covers the dialog for a phone that is
 * already registered.
 */
package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.activity.user.RegisterGuideActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A2 sign-up: phone and SMS code, then nickname and password, kept by the guide; status 11 with its
 * two choices.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {

    /**
     * Same pattern as the sign-in opener: the navigator's intent is captured from the shadow
     * application and the activity is built from it.
     */
    private static RegisterAndLoginActivity openRegister() {
        CourseNavigator.toRegister(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterAndLoginActivity.class, intent).setup().get();
    }

    private static void waitStarted(final RegisterAndLoginActivity activity) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Peeking leaves the intent in place, so the caller's later getNextStartedActivity
                // still returns it.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
    }

    /** Types the phone and asks for its code; waits for the answer, which starts the resend countdown. */
    private static void sendCode(RegisterAndLoginActivity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.register_phone_input)).setText(phone);
        // Waiting for the button to turn disabled stands for waiting on the server's answer.
        // Callers then read the code from the store.
        final View send = activity.findViewById(R.id.register_send_code_button);
        send.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !send.isEnabled();
            }
        });
    }

    /** Signs up with the phone's code, the nickname and a password; the guide it opens. */
    public static RegisterGuideActivity signUp(String phone, String nickname) throws Exception {
        RegisterAndLoginActivity activity = openRegister();
        sendCode(activity, phone);
        ((EditText) activity.findViewById(R.id.register_code_input)).setText(BackendServer.store().smsCode(phone));
        activity.findViewById(R.id.register_next_button).performClick();
        waitStarted(activity);
        RegisterAndLoginActivity setting = Robolectric.buildActivity(RegisterAndLoginActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) setting.findViewById(R.id.register_setting_nickname)).setText(nickname);
        ((EditText) setting.findViewById(R.id.register_setting_password)).setText("abc123");
        // The right button of the shared header bar submits the setting screen. It starts the
        // guide screen, which the next wait picks up.
        setting.findViewById(R.id.register_setting_headbar).findViewById(R.id.view_shared_headbar_right).performClick();
        waitStarted(setting);
        return Robolectric.buildActivity(RegisterGuideActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
    }

    @Test
    public void phoneAndCodeThenNicknameAndPasswordSignsInAndTheGuideKeepsTheNickname() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        final String phone = "13712345678";
        RegisterAndLoginActivity activity = openRegister();
        TextView next = (TextView) activity.findViewById(R.id.register_next_button);
        sendCode(activity, phone);
        // Next stays disabled while the code field is empty and turns enabled once it is filled.
        // It goes disabled again when the agreement is unchecked.
        assertFalse(next.isEnabled());
        ((EditText) activity.findViewById(R.id.register_code_input)).setText(BackendServer.store().smsCode(phone));
        assertTrue(next.isEnabled());
        ((CheckBox) activity.findViewById(R.id.register_agreement_checkbox)).setChecked(false);
        assertFalse(next.isEnabled());
        ((CheckBox) activity.findViewById(R.id.register_agreement_checkbox)).setChecked(true);
        next.performClick();
        waitStarted(activity);
        Intent settingIntent = shadowOf(activity).getNextStartedActivity();
        // Passing the code opens the setting step as a new activity, with typeKey set to the
        // setting type, and finishes the phone screen.
        assertEquals(RegisterAndLoginActivity.TYPE_REGISTER_SETTING, settingIntent.getIntExtra("typeKey", 0));
        assertTrue(activity.isFinishing());

        RegisterAndLoginActivity setting = Robolectric.buildActivity(RegisterAndLoginActivity.class, settingIntent).setup().get();
        TextView passwordTip = (TextView) setting.findViewById(R.id.register_setting_password_tip);
        ((EditText) setting.findViewById(R.id.register_setting_nickname)).setText("晨光同学");
        ((EditText) setting.findViewById(R.id.register_setting_password)).setText("abc12");
        // The five-character password abc12 shows the error tip instead of the description. Typing
        // abc123 below switches it back, so the tip updates as the text changes.
        assertEquals(setting.getString(R.string.register_password_empty_tip), passwordTip.getText().toString());
        setting.findViewById(R.id.register_setting_headbar).findViewById(R.id.view_shared_headbar_right).performClick();
        // Submitting with the rejected password must not sign in, checked after 300 ms of idling.
        TestSupport.idle(300);
        assertFalse(SignInUser.getInstance().isSignIn());
        ((EditText) setting.findViewById(R.id.register_setting_password)).setText("abc123");
        assertEquals(setting.getString(R.string.account_password_des), passwordTip.getText().toString());
        setting.findViewById(R.id.register_setting_headbar).findViewById(R.id.view_shared_headbar_right).performClick();
        waitStarted(setting);
        final RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // The guide is filled from the nickname chosen on the setting screen.
        assertEquals("晨光同学", ((EditText) guide.findViewById(R.id.guide_nickname)).getText().toString());
        // Next on the guide must reveal its second step; only then is the signed-in name checked.
        guide.findViewById(R.id.guide_next).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.findViewById(R.id.guide_second_step).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("晨光同学", SignInUser.getInstance().getUserName());
        JsonObject user = null;
        // Finds the stored record by phone. If several matched, the last one would be kept.
        for (JsonObject item : LoginFragmentTest.stored("users")) {
            if (item.has("phone") && phone.equals(item.get("phone").getAsString())) {
                user = item;
            }
        }
        assertEquals("晨光同学", user.get("user_name").getAsString());
        // The store holds the password in the form AppUtils.getPassword produces, not as typed.
        assertEquals(AppUtils.getPassword("abc123"), user.get("password").getAsString());
    }

    @Test
    public void registeredPhoneOffersAnotherNumberOrSigningInWithIt() throws Exception {
        TestSupport.startServer();
        Robolectric.buildActivity(MainActivity.class).setup();
        RegisterAndLoginActivity activity = openRegister();
        EditText phone = (EditText) activity.findViewById(R.id.register_phone_input);
        // A ten-digit number fails the format check locally: the error tip is read right after the
        // click, with no wait for a server answer.
        phone.setText("1380000060");
        activity.findViewById(R.id.register_send_code_button).performClick();
        assertEquals("手机号格式错误", ((TextView) activity.findViewById(R.id.register_error_tip)).getText().toString());

        // Matches only a showing dialog that has a message view. It stops matching once the
        // previous dialog is dismissed, so it can be reused for the second attempt.
        TestSupport.Condition registered = new TestSupport.Condition() {
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.view_confirm_dialog_message) != null && dialog.isShowing();
            }
        };
        phone.setText("13800000601");
        activity.findViewById(R.id.register_send_code_button).performClick();
        TestSupport.waitFor(registered);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("该手机号码已注册", ((TextView) dialog.findViewById(R.id.view_confirm_dialog_message)).getText().toString());
        // Cancel means another number: the phone field is cleared and the screen stays open.
        dialog.findViewById(R.id.view_confirm_dialog_cancel).performClick();
        assertEquals("", phone.getText().toString());
        assertFalse(activity.isFinishing());

        phone.setText("13800000601");
        activity.findViewById(R.id.register_send_code_button).performClick();
        TestSupport.waitFor(registered);
        // OK means signing in with this number. The sign-up screen finishes, and the sign-in
        // screen it opened must show the phone already filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertTrue(activity.isFinishing());
        LoginFragmentTest.signInOnStarted(activity, "13800000601", "601");
    }
}
