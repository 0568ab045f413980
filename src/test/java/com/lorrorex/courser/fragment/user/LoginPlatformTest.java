/*
 * Checks that the weixin sign-in entry does nothing while its app package is absent and signs the
 * user in once that package is installed and announced.
 */
package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
 * A7 third-party sign-in: WeChat needs its app (installing it enables the entry).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPlatformTest {

    @Test
    public void installingWeixinEnablesItsSignIn() throws Exception {
        TestSupport.startServer();
        RegisterAndLoginActivity activity = LoginFragmentTest.openSignIn();
        View weixin = activity.findViewById(R.id.login_type_weixin_container);
        // With the package missing, the click must not sign in. 300 ms of idling lets any
        // asynchronous answer arrive first.
        weixin.performClick();
        TestSupport.idle(300);
        assertFalse(SignInUser.getInstance().isSignIn());

        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The package is registered with the shadow package manager and then announced by the
        // package-added broadcast carrying its package URI.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.mm")));
        TestSupport.idle(100);
        // Full opacity, compared with zero tolerance, is what shows the entry is now enabled.
        assertEquals(1f, weixin.getAlpha(), 0f);
        weixin.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().isSignIn();
            }
        });
    }
}
