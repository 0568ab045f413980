package com.lorrorex.courser.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * F2, second branch: signed in on another device (29 or errorCode 40102). Its own class because
 * the handler does nothing within 10 s of its last dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInOtherDeviceTest {

    @Test
    public void otherDeviceShowsTheServerTextAndOkOpensSignIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(501);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(CommonResponseHandler.handleStatus(activity, 0, 40102, "在别处登录了"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("在别处登录了", ((TextView) dialog.findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        assertEquals(TextView.GONE, dialog.findViewById(R.id.view_confirm_dialog_cancel).getVisibility());
        assertFalse(SignInUser.getInstance().isSignIn());

        dialog.findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertEquals("com.lorrorex.courser.activity.user.RegisterAndLoginActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
