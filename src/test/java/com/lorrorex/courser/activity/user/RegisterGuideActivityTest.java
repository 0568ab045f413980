/*
 * Drives the sign-up guide and the supply-info screen through their views against the test server,
 * then reads the stored profile back over HTTP to confirm what was saved. Static helpers read the
 * latest toast, pick a wheel item in the top dialog and confirm it, and read the right-hand text
 * of a two-text row. choose must run before pressOk, because both act on the latest dialog.
 * Activities that one screen starts are taken from Robolectric's started-activity queue in launch
 * order and built by hand, so each test depends on that order.
 */
package com.lorrorex.courser.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.mylexue.MyUserInfoActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.fragment.user.RegisterFragmentTest;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.view.widget.spinnerwheel.AbstractWheel;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * A3: the sign-up guide (avatar upload, nickname 79 with its suggestion, region, grade) and the
 * supply-info screen that skipping it opens (gender, province and city wheels, school search, skip question);
 * a new account's guide shows the name the server kept, and its supply info no school of the last account.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterGuideActivityTest {

    /**
     * Fetches the profile for the session id straight from the profile URL and parses it with
     * Gson, so the assertions check what the server stored.
     */
    public static UserProfile serverProfile(String sid) throws Exception {
        InputStream in = new URL(String.format(ApiUrls.USER_PROFILE_URL, sid)).openStream();
        return new Gson().fromJson(new InputStreamReader(in, "UTF-8"), UserProfile.class);
    }

    /**
     * Returns null when no toast has been shown yet. Otherwise it reads the message from the
     * toast's custom view, where the text sits in view_toast_text.
     */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    /** Taps an item of a wheel in the dialog on top. */
    public static AbstractWheel choose(int wheelId, int position) {
        // Passes the position as both the position and the id of the click, and returns the wheel
        // so callers can inspect its adapter.
        AbstractWheel wheel = (AbstractWheel) ShadowDialog.getLatestDialog().findViewById(wheelId);
        wheel.performItemClick(null, position, position);
        return wheel;
    }

    public static void pressOk() {
        // Commits the pick made with choose, so it must run while that wheel dialog is still the
        // latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.wheel_ok).performClick();
    }

    private static String rightText(Activity activity, int id) {
        // Rows on these screens hold a left and a right text, and the right one shows the chosen
        // value.
        return ((TextView) activity.findViewById(id).findViewById(R.id.two_text_right)).getText().toString();
    }

    @Test
    public void guideUploadsAvatarTakesSuggestedNameRegionAndGradeThenOpensMe() throws Exception {
        TestSupport.startServer();
        String sid = TestSupport.signIn(502);
        final RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        assertTrue(guide.nextButton.isEnabled());

        guide.findViewById(R.id.guide_avatar).performClick();
        // The selector's second option starts an activity for result. The test answers it with a
        // file it wrote itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        Intent pick = shadowOf(guide).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("avatar", ".png");
        // Five known bytes let the test compare the upload, byte for byte, with what the server
        // later serves at the icon URL.
        byte[] bytes = {1, 2, 3, 4, 5};
        FileOutputStream out = new FileOutputStream(photo);
        out.write(bytes);
        out.close();
        shadowOf(guide).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The wait keys on the signed-in profile gaining a user_icon, which marks the upload as
        // done.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return SignInUser.getInstance().getUserProfile().user_icon != null;
            }
        });
        String iconUrl = SignInUser.getInstance().getUserProfile().user_icon.url;
        InputStream in = new URL(iconUrl).openStream();
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            served.write(b);
        }
        assertArrayEquals(bytes, served.toByteArray());
        // The avatar upload leaves the guide on step 1.
        assertEquals(1, guide.guideStep);

        guide.nicknameEditText.setText("小明");
        // 小明 is taken, so the first click shows the repeat-name toast, swaps in the suggestion 小明1
        // and shows the tip. The second click accepts the suggestion and moves on to step 2.
        guide.nextButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.suggestedName != null;
            }
        });
        assertEquals(guide.getString(R.string.guide_nickname_error_repeat), toast());
        assertEquals("小明1", guide.nicknameEditText.getText().toString());
        assertEquals(View.VISIBLE, guide.suggestedNameTip.getVisibility());
        guide.nextButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.guideStep == 2;
            }
        });
        assertEquals(View.VISIBLE, guide.secondStepLayout.getVisibility());

        guide.findViewById(R.id.guide_region_container).performClick();
        // The wheel position comes from the guide's own region list, so the test holds wherever
        // that province sits.
        choose(R.id.customer_wheel, guide.regionList.indexOf("湖北"));
        pressOk();
        assertEquals("湖北", guide.regionTextView.getText().toString());
        guide.nextButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.guideStep == 3;
            }
        });
        // On step 3 the next button shows its final label, and pressing it finishes the guide.
        assertEquals("完成", guide.nextButton.getText().toString());
        // The third grade option is saved as grade 12, as the server check below confirms.
        guide.findViewById(R.id.guide_grade_third).performClick();
        guide.nextButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.isFinishing();
            }
        });
        // Once finished, the guide starts MainActivity on the Me menu.
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(MenuType.Me, main.getSerializableExtra(MainActivity.EXTRA_MENU));

        UserProfile saved = serverProfile(sid);
        assertEquals("小明1", saved.user_name);
        assertEquals("湖北", saved.province);
        assertEquals(12, saved.grade);
        assertEquals(iconUrl, saved.user_icon.url);
    }

    @Test
    public void skippingTheGuideOpensSupplyInfoWhichSavesGenderAreaAndASchoolFoundForTheUsersRegion() throws Exception {
        TestSupport.startServer();
        String sid = TestSupport.signIn(502);
        final RegisterGuideActivity guide = Robolectric.buildActivity(RegisterGuideActivity.class).setup().get();
        // Back on the guide asks for confirmation, and OK skips the rest of the guide.
        guide.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.isFinishing();
            }
        });
        // Skipping starts two activities, supply info first and MainActivity second.
        // getNextStartedActivity takes them in that order, so this call consumes the supply intent
        // and the next one sees MainActivity.
        ActivityController<RegisterSupplyInfoActivity> controller = Robolectric.buildActivity(RegisterSupplyInfoActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        final RegisterSupplyInfoActivity supply = controller.get();

        // Back here shows the supply tip dialog. Pressing its OK leaves the screen open, as
        // isFinishing shows.
        supply.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(supply.getString(R.string.dialog_supply_tip),
                ((TextView) ask.findViewById(R.id.view_confirm_dialog_title)).getText().toString());
        ask.findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertFalse(supply.isFinishing());

        supply.findViewById(R.id.register_supply_user_gender).performClick();
        // Wheel position 1 is shown as 女 and saved as sex 1.
        choose(R.id.customer_wheel, 1);
        pressOk();
        assertEquals("女", rightText(supply, R.id.register_supply_user_gender));

        supply.findViewById(R.id.register_supply_user_area).performClick();
        // Choosing a province fills the second wheel of the same dialog with its cities: 11 for
        // 浙江, starting with 杭州. The row then shows both names joined by a space.
        choose(R.id.customer_wheel, supply.provinceList.indexOf("浙江"));
        AbstractWheel cities = (AbstractWheel) ShadowDialog.getLatestDialog().findViewById(R.id.customer_second_wheel);
        assertEquals(11, cities.getAdapter().getCount());
        assertEquals("杭州", cities.getAdapter().getItem(0));
        choose(R.id.customer_second_wheel, 0);
        pressOk();
        assertEquals("浙江 杭州", rightText(supply, R.id.register_supply_user_area));

        supply.findViewById(R.id.register_supply_user_school).performClick();
        // The school row opens RegisterAndLoginActivity in its modify-school mode, which it passes
        // as the typeKey extra.
        Intent schoolIntent = shadowOf(supply).getNextStartedActivity();
        assertEquals(RegisterAndLoginActivity.TYPE_MODIFY_SCHOOL, schoolIntent.getIntExtra("typeKey", 0));
        final RegisterAndLoginActivity school = Robolectric.buildActivity(RegisterAndLoginActivity.class, schoolIntent).setup().get();
        final ListView list = (ListView) school.findViewById(R.id.modify_school_list);
        // The wait is on the school list getting an adapter, because results arrive after the
        // screen is set up.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        // Two schools come back. Position 1 is picked, and the header's right button confirms it.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        school.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return school.isFinishing();
            }
        });
        // The supply screen shows the school chosen in the other activity only after this pause
        // and resume.
        controller.pause().resume();
        assertEquals("广州执信中学", rightText(supply, R.id.register_supply_user_school));

        // The header's right button saves and closes the screen. The server then holds sex 1, the
        // province, the city and the school.
        supply.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return supply.isFinishing();
            }
        });
        UserProfile saved = serverProfile(sid);
        assertEquals(1, saved.sex);
        assertEquals("浙江", saved.province);
        assertEquals("杭州", saved.city);
        assertEquals("广州执信中学", saved.school);
    }

    @Test
    public void aNewAccountWhoseNicknameIsTakenSetsItInTheGuideAndHasNoSchoolOfTheLastAccount() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        // Gives account 502 a typed-in school and then signs out, so the test can check that the
        // next account does not show that school.
        MyUserInfoActivity info = Robolectric.buildActivity(MyUserInfoActivity.class).setup().get();
        info.findViewById(R.id.mylexue_school_item).performClick();
        final Activity school = Robolectric.buildActivity(RegisterAndLoginActivity.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) school.findViewById(R.id.modify_school_input)).setText("清华附中");
        school.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return school.isFinishing();
            }
        });
        info.findViewById(R.id.mylexue_sign_out).performClick();

        // Signs up a new account. The guide offers a default nickname that ends in the phone
        // number's last four digits, 7777, instead of the name typed at sign-up.
        final RegisterGuideActivity guide = RegisterFragmentTest.signUp("15988887777", "小红");
        assertEquals("学员7777", guide.nicknameEditText.getText().toString());
        guide.nicknameEditText.setText("晨光");
        guide.nextButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.guideStep == 2;
            }
        });
        // Skipping from step 2 also starts supply info first and MainActivity second, and they are
        // taken from the queue in that order.
        guide.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return guide.isFinishing();
            }
        });
        Activity supply = Robolectric.buildActivity(RegisterSupplyInfoActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        // The new account's supply info shows no school, even though the account that signed out
        // had one.
        assertEquals("", rightText(supply, R.id.register_supply_user_school));
        Activity me = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        // The Me screen's account row shows, in its left text, the nickname set in the guide.
        assertEquals("晨光", ((TextView) me.findViewById(R.id.account_info_item).findViewById(R.id.two_text_left))
                .getText().toString());
    }
}
