package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A7 third-party sign-in: QQ needs its app (installing it enables the entry), the platform account
 * signs in to the same account each time; Weibo needs no app.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPlatformTest {

    private static String signInWith(int containerId) throws Exception {
        SignInUser.getInstance().clearUserProfile();
        RegisterAndLoginActivity activity = LoginFragmentTest.openSignIn();
        activity.findViewById(containerId).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().isSignIn();
            }
        });
        return SignInUser.getInstance().getUserId();
    }

    @Test
    public void installingQqEnablesItsSignInWhichKeepsItsAccount() throws Exception {
        TestSupport.startServer();
        RegisterAndLoginActivity activity = LoginFragmentTest.openSignIn();
        View qq = activity.findViewById(R.id.login_type_qq_container);
        qq.performClick();
        TestSupport.idle(300);
        assertFalse(SignInUser.getInstance().isSignIn());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.mobileqq")));
        TestSupport.idle(100);
        assertEquals(1f, qq.getAlpha(), 0f);

        String qqUser = signInWith(R.id.login_type_qq_container);
        assertEquals(qqUser, signInWith(R.id.login_type_qq_container));
        assertNotEquals(qqUser, signInWith(R.id.login_type_weibo_container));
    }
}
