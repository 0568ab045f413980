package com.lorrorex.courser.fragment.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseEvaluateActivity;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * C5: rating a course (CourseEvaluateActivity) and the course comments with their rating summary.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEvaluateFragmentTest {

    private static final int USER = 601;

    private static FragmentActivity host;

    private static View comments;

    private static void openComments() throws Exception {
        TestSupport.startServer();
        UserProfile profile = new UserProfile();
        profile.user_id = String.valueOf(USER);
        profile.session_id = BackendServer.store().signIn(USER);
        SignInUser.getInstance().setUserProfile(profile);
        Course course = new Course();
        course.video_id = 1;
        course.video_title = "函数与导数";
        GlobalData.getInstance().setSelectedCourse(course);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CourseCommentFragment()).commitNow();
        comments = host.findViewById(android.R.id.content);
        waitForText(R.id.course_evaluate_rate, "好评率 50% · 2条评价");
    }

    private static void waitForText(final int id, final String text) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return text.equals(text(comments, id));
            }
        });
        assertEquals(text, text(comments, id));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    private static CourseEvaluateActivity openEvaluate() {
        comments.findViewById(R.id.course_comment_write).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(CourseEvaluateActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CourseEvaluateActivity.class, intent).setup().get();
    }

    @Test
    public void rateAndCommentThenTheCommentsShowIt() throws Exception {
        openComments();
        ListView list = (ListView) comments.findViewById(R.id.course_comment_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        final CourseEvaluateActivity evaluate = openEvaluate();
        assertEquals("函数与导数", text(evaluate.getWindow().getDecorView(), R.id.course_evaluate_title));
        View submit = evaluate.findViewById(R.id.view_shared_headbar_right);
        EditText content = (EditText) evaluate.findViewById(R.id.course_evaluate_content);
        assertTrue(!submit.isEnabled());
        content.setText("导数讲得透彻");
        assertEquals("194", text(evaluate.getWindow().getDecorView(), R.id.course_evaluate_count));
        submit.performClick();
        assertEquals("请先打分", toastText());

        final View good = evaluate.findViewById(R.id.evaluate_good);
        good.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return good.isSelected();
            }
        });
        submit.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.view_confirm_dialog_message) != null
                        && "评价成功".equals(text(dialog.getWindow().getDecorView(), R.id.view_confirm_dialog_message));
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertTrue(evaluate.isFinishing());

        // The comments reload: three comments, two good ratings of three.
        waitForText(R.id.course_evaluate_rate, "好评率 67% · 3条评价");
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A quick rating from the summary replaces the user's good rating with a bad one.
        comments.findViewById(R.id.evaluate_bad).performClick();
        waitForText(R.id.evaluate_bad, "差评 1");
        assertEquals("好评 1", text(comments, R.id.evaluate_good));
    }

    @Test
    public void aCommentTheSessionEndedOnIsNotPosted() throws Exception {
        openComments();
        final CourseEvaluateActivity evaluate = openEvaluate();
        final View middle = evaluate.findViewById(R.id.evaluate_middle);
        middle.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return middle.isSelected();
            }
        });
        ((EditText) evaluate.findViewById(R.id.course_evaluate_content)).setText("还行");
        SignInUser.getInstance().getUserProfile().session_id = "ended";
        evaluate.findViewById(R.id.view_shared_headbar_right).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != null && "评价未提交，请重试".equals(toastText());
            }
        });
        assertEquals("评价未提交，请重试", toastText());
        assertTrue(!evaluate.isFinishing());
    }
}
