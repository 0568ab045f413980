/*
 * Follows the forgot-password link from the sign-in screen to the reset screen and tries an
 * unknown phone first. It then requests a code for user 602, waits through a countdown tick and
 * submits the code with a new password. Finally it signs in with that password on a fresh sign-in
 * screen.
 */
package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A4 password reset on one screen (phone, code, new password) with the resend countdown; the new
 * password signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @Test
    public void oneScreenResetThenTheNewPasswordSignsIn() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        RegisterAndLoginActivity signIn = LoginFragmentTest.openSignIn();
        // The link starts the reset mode of the same activity, and the test builds it from that
        // started intent.
        signIn.findViewById(R.id.login_forget_password_tip).performClick();
        final RegisterAndLoginActivity activity = Robolectric.buildActivity(RegisterAndLoginActivity.class,
                shadowOf(signIn).getNextStartedActivity()).setup().get();
        TextView send = (TextView) activity.findViewById(R.id.reset_send_verify_code);
        ((EditText) activity.findViewById(R.id.reset_phone_number)).setText("13800009999");
        send.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LoginFragmentTest.toast() != null;
            }
        });
        // An unregistered phone is answered here with a toast, not with a dialog as on the sign-in
        // screen.
        assertEquals("该手机号未注册", LoginFragmentTest.toast());

        ((EditText) activity.findViewById(R.id.reset_phone_number)).setText("13800000602");
        send.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The code appearing in the backend store marks that the server answered the
                // request.
                return BackendServer.store().smsCode("13800000602") != null;
            }
        });
        // Idling a little over one second lets the countdown tick at least once. The button then
        // shows the remaining seconds and stays disabled.
        TestSupport.idle(1100);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().contains("秒"));
        ((EditText) activity.findViewById(R.id.reset_verify_code_input)).setText(BackendServer.store().smsCode("13800000602"));
        ((EditText) activity.findViewById(R.id.reset_password_input)).setText("newpass1");
        activity.findViewById(R.id.reset_button).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // A successful reset closes the screen.
                return activity.isFinishing();
            }
        });

        // A fresh sign-in screen proves the store now accepts the new password for user 602.
        LoginFragmentTest.signIn(LoginFragmentTest.openSignIn(), "13800000602", "newpass1");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().isSignIn();
            }
        });
        assertEquals("602", SignInUser.getInstance().getUserId());
    }
}
