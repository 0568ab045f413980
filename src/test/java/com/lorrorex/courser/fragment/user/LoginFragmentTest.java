/*
 * Drives the sign-in screen through Robolectric against the test backend, and holds helpers for
 * the other user-flow tests: opening the sign-in screen, typing and submitting credentials,
 * reading the visible dialog title or toast text, and reading a backend collection. Each test
 * starts the server, acts on views by id, then waits on a condition because answers arrive
 * asynchronously. Assertions on SignInUser and on the stored users and push ids check the outcome.
 */
package com.lorrorex.courser.fragment.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.server.Store;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/**
 * A1 sign-in with phone and password, then the IM token, favourite post ids and (A8) push id;
 * status 13 offers sign-up, 78 is refused, and the watchers' rules.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /** The sign-in screen as CourseNavigator opens it. */
    public static RegisterAndLoginActivity openSignIn() {
        // The navigator only starts an intent. The shadow application records it, and building the
        // activity from that intent gives the screen as the app would open it.
        CourseNavigator.openSignIn(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(RegisterAndLoginActivity.class, intent).setup().get();
    }

    /**
     * Fills both fields before clicking, since the button is disabled with only the phone typed
     * (see the gate test below). The click only sends the request, so callers must wait for its
     * answer.
     */
    public static void signIn(RegisterAndLoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.login_name_edit)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    /** Signs in with 123456 on the sign-in screen that from started, which shows the phone filled in. */
    public static void signInOnStarted(Activity from, String phone, final String userId) throws Exception {
        // Started intents are taken most recent first. This first call therefore gets the sign-in
        // intent, and the next call gets the main-screen intent started before it.
        Intent started = shadowOf(from).getNextStartedActivity();
        // The main screen came to the front before it (closing the screens above), so sign-in is on top.
        assertEquals(MainActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        RegisterAndLoginActivity signIn = Robolectric.buildActivity(RegisterAndLoginActivity.class, started).setup().get();
        assertEquals(phone, ((EditText) signIn.findViewById(R.id.login_name_edit)).getText().toString());
        signIn(signIn, phone, "123456");
        // SignInUser holds the user id once the answer is handled. While that id is null, equals
        // on the expected id stays false.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return userId.equals(SignInUser.getInstance().getUserId());
            }
        });
    }

    static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so the showing check keeps an answered dialog
        // from matching again. Null means no visible dialog.
        TextView title = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.view_confirm_dialog_title);
        return title == null ? null : title.getText().toString();
    }

    /**
     * Reads the text view inside the toast's custom view. It returns null when no toast has been
     * shown yet.
     */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    public static List<JsonObject> stored(String collection) throws Exception {
        // The store's list method is not public, so it is looked up by reflection and made
        // accessible. The cast of its result is unchecked, hence the suppression.
        Method list = Store.class.getDeclaredMethod("list", String.class);
        list.setAccessible(true);
        return (List<JsonObject>) list.invoke(BackendServer.store(), collection);
    }

    @Test
    public void wrongThenRightPasswordSignsInWithTokenFavouritesAndPushId() throws Exception {
        TestSupport.startServer();
        final RegisterAndLoginActivity activity = openSignIn();
        signIn(activity, "13800000601", "654321");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "密码错误".equals(dialogTitle());
            }
        });
        // The failed attempt must leave the user signed out. Its dialog is dismissed with OK
        // before the second attempt so the next dialog check starts clean.
        assertFalse(SignInUser.getInstance().isSignIn());
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();

        signIn(activity, "13800000601", "123456");
        TestSupport.waitFor(new TestSupport.Condition() {
            // Met only when stored user 601 has gained an IM token, the screen is finishing and a
            // push id has been saved. Every other state keeps polling.
            public boolean met() throws Exception {
                for (JsonObject user : stored("users")) {
                    if (user.get("user_id").getAsInt() == 601 && user.has("im_token")) {
                        return activity.isFinishing() && !stored("push_ids").isEmpty();
                    }
                }
                return false;
            }
        });
        assertEquals("601", SignInUser.getInstance().getUserId());
        assertEquals("601", stored("push_ids").get(0).get("push_id").getAsString());
    }

    @Test
    public void fieldsAndAgreementGateTheButtonUnknownPhoneOffersSignUpForbiddenIsRefused() throws Exception {
        TestSupport.startServer();
        // Clears any profile left by an earlier sign-in, so the sign-out assertion at the end
        // reflects only this test.
        SignInUser.getInstance().clearUserProfile();
        RegisterAndLoginActivity activity = openSignIn();
        TextView button = (TextView) activity.findViewById(R.id.login_button);
        CheckBox agreement = (CheckBox) activity.findViewById(R.id.login_agreement_checkbox);
        ((EditText) activity.findViewById(R.id.login_name_edit)).setText("13800009999");
        assertFalse(button.isEnabled());
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText("123456");
        assertTrue(button.isEnabled());
        agreement.setChecked(false);
        assertFalse(button.isEnabled());
        // Clicking the disabled button must send nothing: after 300 ms of idling no dialog is
        // showing.
        button.performClick();
        TestSupport.idle(300);
        assertEquals(null, dialogTitle());
        agreement.setChecked(true);

        button.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return dialogTitle() != null;
            }
        });
        assertEquals("该手机号未注册", dialogTitle());
        // Cancel on the unregistered-phone dialog starts the same activity in its sign-up mode,
        // read from the typeKey extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_cancel).performClick();
        Intent register = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterAndLoginActivity.TYPE_REGISTER, register.getIntExtra("typeKey", 0));

        // User 603 is refused. The answer shows as a toast with the forbidden-account text, and no
        // sign-in happens.
        signIn(activity, "13800000603", "123456");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return toast() != null;
            }
        });
        assertEquals(activity.getString(R.string.status_account_forbidden_content), toast());
        assertFalse(SignInUser.getInstance().isSignIn());
    }
}
