package com.lorrorex.courser.handler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.fragment.user.LoginFragmentTest;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

/**
 * F2, second branch: after a sign-in elsewhere the server answers 29. Its own class because the
 * handler does nothing within 10 s (wall clock) of its last dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInOtherDeviceTest {

    @Test
    public void aSignInElsewhereShowsItsDialogOnTheNextRequest() throws Exception {
        TestSupport.startServer();
        final RegisterAndLoginActivity signIn = LoginFragmentTest.openSignIn();
        LoginFragmentTest.signIn(signIn, "13800000601", "123456");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return signIn.isFinishing();
            }
        });
        new URL(String.format(ApiUrls.LOGIN_URL, "telnum=13800000601&password=e10adc3949ba59abbe56e057f20f883e")).openStream().close();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("账号已在其他设备登录", ((TextView) dialog.findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        dialog.findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertEquals(RegisterAndLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
