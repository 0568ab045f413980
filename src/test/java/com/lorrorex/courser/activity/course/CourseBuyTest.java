/*
 * Checks the buy flow on CourseMainActivity for account 701, using open() and waitForDialog() from
 * CourseMainActivityTest. The first test covers the recharge prompt: once when the local balance
 * is short, and once when the app thinks it has enough but the server says otherwise. The second
 * gives the account diamonds before signing in and follows a purchase through to playback and
 * download. The third covers a course that costs money, and a guest who is sent to sign in.
 * openPaid waits for the buy button, so every test starts from a course that is shown as not yet
 * bought.
 */
package com.lorrorex.courser.activity.course;

import static com.lorrorex.courser.activity.course.CourseMainActivityTest.open;
import static com.lorrorex.courser.activity.course.CourseMainActivityTest.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.CourseApi;
import com.lorrorex.courser.view.player.LivePlayView.PlayState;
import com.lorrorex.courser.xutils.download.DownloadManager;
import com.lorrorex.courser.xutils.download.DownloadState;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C2: buying a course with diamonds; the billing stand-in answers unpaid until a test gives the
 * account diamonds.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseBuyTest {

    /**
     * Waits for the buy button to appear, which only happens once the course has loaded as
     * unbought.
     */
    private static CourseMainActivity openPaid(int videoId) throws Exception {
        final CourseMainActivity activity = open(videoId);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.findViewById(R.id.coursemain_buy).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    /**
     * Each recharge or payment path starts MainActivity on the Me menu.
     */
    private static void assertOpensTheMePage(CourseMainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MenuType.Me, next.getSerializableExtra(MainActivity.EXTRA_MENU));
    }

    @Test
    public void shortDiamondsGetTheRechargePromptLocallyAndFromTheStandIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(701);
        CourseMainActivity activity = openPaid(2);
        activity.findViewById(R.id.coursemain_buy).performClick();
        // The profile holds no diamonds, so the check runs locally with no purchase request.
        waitForDialog("钻石余额不足，购买需要200钻石，是否充值？").findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertOpensTheMePage(activity);

        // the app believes it has enough; the stand-in answers unpaid (21) with the real balance
        SignInUser.getInstance().setUserDiamondBalance(500);
        activity.findViewById(R.id.coursemain_buy).performClick();
        waitForDialog("确定花费200钻石购买本课程？").findViewById(R.id.view_confirm_dialog_ok).performClick();
        Dialog recharge = waitForDialog("购买《数列求和》需要200钻石，请先充值");
        assertEquals("钻石不足", ((TextView) recharge.findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        // The server's answer resets the stored balance to 0.
        assertEquals(0, SignInUser.getInstance().getUserProfile().diamond_balance);
        recharge.findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertOpensTheMePage(activity);
        // The failed purchase leaves the course unbought.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coursemain_buy).getVisibility());
    }

    @Test
    public void withDiamondsTheCourseIsBoughtAndReadyToPlayAndToDownload() throws Exception {
        System.setProperty("courser.media.pace", "20000");
        TestSupport.startServer();
        // The diamonds are given before signing in, so the profile loads with 500.
        CourseApi.giveDiamonds(701, 500);
        TestSupport.signIn(701);
        final CourseMainActivity activity = openPaid(2);
        assertEquals(View.GONE, activity.downloadStatusView.getVisibility());
        activity.findViewById(R.id.coursemain_buy).performClick();
        waitForDialog("确定花费200钻石购买本课程？").findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Pause, not Play, is the state the player reaches once the bought course has
                // loaded.
                return activity.videoPlayer.getPlayState() == PlayState.Pause;
            }
        });
        assertTrue(activity.course.bought);
        assertEquals(View.GONE, activity.findViewById(R.id.coursemain_buy).getVisibility());
        // 500 - 200 = 300.
        assertEquals(300, SignInUser.getInstance().getUserProfile().diamond_balance);

        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.downloadStatusView.getVisibility() == View.VISIBLE;
            }
        });
        activity.downloadStatusView.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The course's download is the first entry, index 0.
                return DownloadManager.getInstance().getDownloadInfo(0).getState() == DownloadState.FINISHED;
            }
        });
    }

    @Test
    public void aMoneyOnlyCourseGoesToPaymentAndAGuestIsSentToSignIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(701);
        CourseMainActivity money = openPaid(5);
        money.findViewById(R.id.coursemain_buy).performClick();
        // Course 5 can only be paid for with money, so confirming leads to the Me page.
        waitForDialog("本课程需要付款购买（30元），是否前往支付？").findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertOpensTheMePage(money);

        // Clears the profile, so the next screen is opened by a guest.
        SignInUser.getInstance().clearUserProfile();
        CourseMainActivity guest = openPaid(5);
        guest.findViewById(R.id.coursemain_buy).performClick();
        waitForDialog("登录后才能购买课程").findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertEquals("com.lorrorex.courser.activity.user.RegisterAndLoginActivity", shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        // Sending the guest to sign in also finishes the course screen.
        assertTrue(guest.isFinishing());
        assertFalse(SignInUser.getInstance().isSignIn());
    }
}
