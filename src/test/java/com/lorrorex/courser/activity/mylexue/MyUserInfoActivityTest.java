/*
 * Exercises the profile screen and the screens it starts, each built with Robolectric from the
 * intent the previous screen has just started. Small helpers read the right-hand text of a
 * two-text row and poll until that text, a text view or an activity's finishing matches, because
 * saves and loads go through the server. The edit test changes birthday, grade and gender through
 * wheel dialogs, and school and mood through their own screens. It then signs in again and checks
 * that a new screen loads those values back. Other tests cover nickname rules, a session ended on
 * another device, and the password change, which is confirmed by a direct login request.
 */
package com.lorrorex.courser.activity.mylexue;

import static com.lorrorex.courser.activity.user.RegisterGuideActivityTest.choose;
import static com.lorrorex.courser.activity.user.RegisterGuideActivityTest.pressOk;
import static com.lorrorex.courser.activity.user.RegisterGuideActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.user.EditMoodActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A6: the "me" tab's account item, the profile page's wheels, school, mood and nickname (27, 79 with
 * its suggestion, unchanged or malformed names refused), and the password change (17).
 */
@RunWith(RobolectricTestRunner.class)
public class MyUserInfoActivityTest {

    /**
     * Each profile row is a two-text item, and its value is the right-hand text found inside the
     * row with the given id.
     */
    private static String right(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.two_text_right)).getText().toString();
    }

    /**
     * Polls because a row is filled when the profile request answers, not during setup.
     */
    private static void waitUntil(final Activity activity, final int id, final String text) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return text.equals(right(activity, id));
            }
        });
    }

    /** The account page of the screen the "me" tab opens it from. */
    private static MyUserInfoActivity openFromMeTab() {
        // Opening the main screen on the Me menu makes the account item present and clickable.
        Intent intent = new Intent().putExtra(MainActivity.EXTRA_MENU, MenuType.Me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        main.findViewById(R.id.account_info_item).performClick();
        // The profile screen is built from the intent the account item started, so it gets
        // whatever extras the main screen put in.
        return Robolectric.buildActivity(MyUserInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Starts the screen the last click of the activity opened. */
    private static Activity next(Activity activity, Class<? extends Activity> type) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click that
        // starts a screen should be followed by exactly one call.
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private static void finishes(final Activity activity) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Editing screens close themselves after a save, so finishing is the sign that the
                // save went through.
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void editsAreKeptAndComeBackOnTheNextProfileLoad() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(501);
        MyUserInfoActivity info = openFromMeTab();
        // Waiting on the school row makes sure the profile load has answered before any row is
        // clicked.
        waitUntil(info, R.id.mylexue_school_item, "北京四中");
        assertEquals("高三", right(info, R.id.mylexuefragment_grade_item));

        info.findViewById(R.id.mylexue_birthday_item).performClick();
        // Month index 4 and day index 9 give the 2000-05-10 checked below; the year wheel is not
        // touched.
        choose(R.id.customer_month_wheel, 4);
        AbstractWheel days = choose(R.id.customer_day_wheel, 9);
        // The chosen month is May, so the day wheel holds 31 entries.
        assertEquals(31, days.getAdapter().getCount());
        pressOk();
        waitUntil(info, R.id.mylexue_birthday_item, "2000-05-10");
        info.findViewById(R.id.mylexuefragment_grade_item).performClick();
        // Grade index 0 is shown as 高一.
        choose(R.id.customer_wheel, 0);
        pressOk();
        waitUntil(info, R.id.mylexuefragment_grade_item, "高一");
        info.findViewById(R.id.mylexue_gender_item).performClick();
        choose(R.id.customer_wheel, 1);
        pressOk();
        // Gender index 1 is stored as sex 1, which the reloaded screen shows as 女.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().getUserProfile().sex == 1;
            }
        });

        info.findViewById(R.id.mylexue_school_item).performClick();
        Activity school = next(info, RegisterAndLoginActivity.class);
        EditText schoolInput = (EditText) school.findViewById(R.id.modify_school_input);
        // A one-character school is refused while typing, and the empty-school tip is shown.
        schoolInput.setText("a");
        assertEquals(school.getString(R.string.register_school_empty_tip),
                ((TextView) school.findViewById(R.id.modify_school_error_tip)).getText().toString());
        schoolInput.setText("清华附中");
        // The header's right button saves the school.
        school.findViewById(R.id.view_shared_headbar_right).performClick();
        finishes(school);

        info.findViewById(R.id.mylexue_mood_item).performClick();
        Activity mood = next(info, EditMoodActivity.class);
        ((EditText) mood.findViewById(R.id.edit_mood_input)).setText("冲刺高考");
        // The counter shows length over 30, so the four characters of 冲刺高考 give 4/30.
        assertEquals("4/30", ((TextView) mood.findViewById(R.id.edit_mood_count)).getText().toString());
        mood.findViewById(R.id.view_shared_headbar_right).performClick();
        finishes(mood);

        // Signing in again and building the screen with no extras checks that every edited value
        // comes back from the server.
        TestSupport.signIn(501);
        MyUserInfoActivity reloaded = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        waitUntil(reloaded, R.id.mylexue_mood_item, "冲刺高考");
        assertEquals("清华附中", right(reloaded, R.id.mylexue_school_item));
        assertEquals("2000-05-10", right(reloaded, R.id.mylexue_birthday_item));
        assertEquals("高一", right(reloaded, R.id.mylexuefragment_grade_item));
        assertEquals("女", right(reloaded, R.id.mylexue_gender_item));
    }

    @Test
    public void nicknameRefusesReservedAndTakenNamesAndOffersTheSuggestion() throws Exception {
        TestSupport.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.account_info_item).performClick();
        // With no one signed in, the account item starts a screen with typeKey 5 instead of the
        // profile.
        assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("typeKey", 0));

        TestSupport.signIn(501);
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.mylexue_nickname_item).performClick();
        Activity nickname = next(info, RegisterAndLoginActivity.class);
        EditText input = (EditText) nickname.findViewById(R.id.modify_nickname_input);
        TextView tip = (TextView) nickname.findViewById(R.id.modify_nickname_error_tip);
        // The nickname screen opens with the current name filled in.
        assertEquals("小明", input.getText().toString());
        input.setText("小");
        // A single character shows the empty tip, while an emptied box clears the tip.
        assertEquals(nickname.getString(R.string.register_nikename_empty_tip), tip.getText().toString());
        input.setText("");
        assertEquals("", tip.getText().toString());

        // This name is refused with the official-name error toast.
        input.setText("官方小明");
        nickname.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return toast() != null;
            }
        });
        assertEquals(nickname.getString(R.string.guide_nickname_error_offical), toast());
        input.setText("小红");
        nickname.findViewById(R.id.view_shared_headbar_right).performClick();
        // A taken name is refused with the repeat toast, and the box is filled with the suggestion
        // 小红1. Saving again accepts that suggestion, and it becomes the signed-in name.
        waitForText(input, "小红1");
        assertEquals(nickname.getString(R.string.guide_nickname_error_repeat), toast());
        nickname.findViewById(R.id.view_shared_headbar_right).performClick();
        finishes(nickname);
        assertEquals("小红1", SignInUser.getInstance().getUserName());
    }

    @Test
    public void profileItemsAreSafeToTapAfterTheSessionEndsElsewhere() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(501);
        // The account signs in on another device: the screen's profile load answers 29 and signs out.
        BackendServer.store().signIn(501);
        // Building the screen starts the profile load, which ends the session, and the wait below
        // sees the profile cleared.
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().getUserProfile() == null;
            }
        });
        // The latest dialog after the sign-out is kept, so the check below can prove that the
        // clicks open none.
        Dialog shown = ShadowDialog.getLatestDialog();
        // Birthday, grade and major open wheel dialogs when a profile exists. With the profile
        // null, the test asserts they show no new dialog and leave the screen open.
        for (int id : new int[]{R.id.mylexue_birthday_item, R.id.mylexuefragment_grade_item, R.id.mylexuefragment_major_item}) {
            info.findViewById(id).performClick();
        }
        assertTrue(shown == ShadowDialog.getLatestDialog());
        assertFalse(info.isFinishing());
    }

    private static void waitForText(final TextView view, final String text) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return text.equals(view.getText().toString());
            }
        });
    }

    @Test
    public void passwordChangeNeedsMatchingNewPasswordsAndTheRightOldOne() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.mylexue_password_item).performClick();
        Activity password = next(info, ModifyPasswordActivity.class);
        TextView submit = (TextView) password.findViewById(R.id.modify_password_submit);
        ((EditText) password.findViewById(R.id.modify_password_new)).setText("65432");
        ((EditText) password.findViewById(R.id.modify_password_confirm)).setText("654320");
        // The new password has five characters, and submit stays disabled.
        assertFalse(submit.isEnabled());
        ((EditText) password.findViewById(R.id.modify_password_new)).setText("654321");
        // Submit is enabled once the new password has six characters, even though the confirmation
        // differs; the mismatch is reported only on click, as a toast.
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(password.getString(R.string.modify_password_mismatch), toast());

        ((EditText) password.findViewById(R.id.modify_password_confirm)).setText("654321");
        ((EditText) password.findViewById(R.id.modify_password_old)).setText("000000");
        // With a wrong old password, the server's message 密码错误 arrives as a toast that matches the
        // failed-login string.
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "密码错误".equals(toast());
            }
        });
        assertEquals(password.getString(R.string.dialog_login_pwd_failed_tip), toast());
        ((EditText) password.findViewById(R.id.modify_password_old)).setText("123456");
        submit.performClick();
        finishes(password);
        assertEquals(password.getString(R.string.modify_password_done), toast());
        // Logs in directly over HTTP with the new password passed through AppUtils.getPassword,
        // and expects status 0 to show that the server kept the change.
        HttpURLConnection login = (HttpURLConnection) new URL(String.format(ApiUrls.LOGIN_URL,
                CourserApplication.getApiParam())).openConnection();
        login.setDoOutput(true);
        login.getOutputStream().write(("telnum=13900000502&password=" + AppUtils.getPassword("654321")).getBytes("UTF-8"));
        assertEquals(0, new Gson().fromJson(new InputStreamReader(login.getInputStream(), "UTF-8"), ContractBase.class).status);
    }
}
