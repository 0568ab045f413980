package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

/**
 * A4 password reset: on one screen (phone, code, new password) and in steps (code, then new
 * password), with the resend countdown; the new password signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static RegisterAndLoginActivity open(Intent intent) {
        return Robolectric.buildActivity(RegisterAndLoginActivity.class, intent).setup().get();
    }

    private static void waitSms(final String phone) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return BackendServer.store().smsCode(phone) != null;
            }
        });
    }

    @Test
    public void oneScreenResetThenTheNewPasswordSignsIn() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        CourseNavigator.toForgetPassword(RuntimeEnvironment.getApplication());
        final RegisterAndLoginActivity activity = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        TextView send = (TextView) activity.findViewById(R.id.reset_send_verify_code);
        ((EditText) activity.findViewById(R.id.reset_phone_number)).setText("13800009999");
        send.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LoginFragmentTest.toast() != null;
            }
        });
        assertEquals("该手机号未注册", LoginFragmentTest.toast());

        ((EditText) activity.findViewById(R.id.reset_phone_number)).setText("13800000602");
        send.performClick();
        waitSms("13800000602");
        TestSupport.idle(1100);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString().contains("秒"));
        ((EditText) activity.findViewById(R.id.reset_verify_code_input)).setText(BackendServer.store().smsCode("13800000602"));
        ((EditText) activity.findViewById(R.id.reset_password_input)).setText("newpass1");
        activity.findViewById(R.id.reset_button).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.isFinishing();
            }
        });

        RegisterAndLoginActivity signIn = LoginFragmentTest.openSignIn();
        LoginFragmentTest.signIn(signIn, "13800000602", "newpass1");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().isSignIn();
            }
        });
        assertEquals("602", SignInUser.getInstance().getUserId());
    }

    @Test
    public void stepsCheckTheCodeThenSetTheNewPasswordAndResendWaitsSixtySeconds() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        String phone = "13800000601";
        InputStream in = new URL(String.format(ApiUrls.SEND_VERIFY_CODE_URL, phone, "platform=android")).openStream();
        in.close();
        GlobalData.getInstance().setRegisterPhoneNumber(phone);
        Intent verifyIntent = new Intent(RuntimeEnvironment.getApplication(), RegisterAndLoginActivity.class)
                .putExtra("typeKey", RegisterAndLoginActivity.TYPE_RESET_VERIFY);
        final RegisterAndLoginActivity verify = open(verifyIntent);
        TextView resend = (TextView) verify.findViewById(R.id.register_verify_code_tip);
        EditText code = (EditText) verify.findViewById(R.id.register_verify_code_input);
        String right = BackendServer.store().smsCode(phone);
        code.setText(right.equals("1111") ? "2222" : "1111");
        verify.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return LoginFragmentTest.dialogTitle() != null;
            }
        });
        assertEquals(verify.getString(R.string.dialog_verify_fiald_tip), LoginFragmentTest.dialogTitle());

        resend.performClick();
        assertEquals(right, BackendServer.store().smsCode(phone));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(verify.getString(R.string.register_verify_resend), resend.getText().toString());
        resend.performClick();
        final TextView resendText = resend;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return resendText.getText().toString().contains("秒");
            }
        });

        code.setText(BackendServer.store().smsCode(phone));
        verify.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return shadowOf(verify).peekNextStartedActivity() != null;
            }
        });
        Intent passwordIntent = shadowOf(verify).getNextStartedActivity();
        assertEquals(RegisterAndLoginActivity.TYPE_RESET_PASSWORD, passwordIntent.getIntExtra("typeKey", 0));
        final RegisterAndLoginActivity password = open(passwordIntent);
        EditText edit = (EditText) password.findViewById(R.id.reset_password_edit);
        edit.setText("abc");
        password.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.idle(300);
        assertFalse(password.isFinishing());
        edit.setText("newpass2");
        password.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return password.isFinishing();
            }
        });
        LoginFragmentTest.signIn(LoginFragmentTest.openSignIn(), phone, "newpass2");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().isSignIn();
            }
        });
        assertEquals("601", SignInUser.getInstance().getUserId());
    }
}
