/*
 * Drives the course page's comment tab and the rating screen it opens, using the server started by
 * TestSupport, signed in as user 601 on course 1. openComments signs in, opens the page and waits
 * until the summary reads a 50% good rate over two comments. It also stores the host activity and
 * the tab's view in static fields that the helpers read, so it must run first in each test.
 * openEvaluate taps the write button and builds the rating screen from the captured intent. One
 * test posts a good rating and sees the comments reload; the other posts after the session ended
 * and sees the post refused.
 */
package com.lorrorex.courser.fragment.course;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseEvaluateActivity;
import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.course.CourseMainActivityTest;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C5: rating a course (CourseEvaluateActivity) and the course comments with their rating summary,
 * the course page's comment tab.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEvaluateFragmentTest {

    /**
     * Set by openComments; openEvaluate reads the activity it started from this host's shadow.
     */
    private static CourseMainActivity host;

    /**
     * Root view of the comment tab, searched by waitForText and the tests.
     */
    private static View comments;

    private static void openComments() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(601);
        host = CourseMainActivityTest.open(1);
        comments = CourseMainActivityTest.tab(host, R.id.coursemain_tab_comment).getView();
        waitForText(R.id.course_evaluate_rate, "好评率 50% · 2条评价");
    }

    /**
     * Polls until the text view with this id under the comment tab shows exactly the given string,
     * so spacing and the middle dot must match character for character.
     */
    private static void waitForText(final int id, final String text) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return text.equals(text(comments, id));
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Under Robolectric the click only records the started intent, so the activity is built and
     * set up from it by hand; the class check fails the test if the button opens anything else.
     */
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
        // Counts only comment rows: the list's header and footer views are subtracted from the
        // adapter count.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        final CourseEvaluateActivity evaluate = openEvaluate();
        assertEquals("函数与导数", text(evaluate.getWindow().getDecorView(), R.id.course_evaluate_title));
        View submit = evaluate.findViewById(R.id.view_shared_headbar_right);
        EditText content = (EditText) evaluate.findViewById(R.id.course_evaluate_content);
        // With no text and no rating, submit starts disabled.
        assertTrue(!submit.isEnabled());
        content.setText("导数讲得透彻");
        // The counter shows 194 once the six characters of this text are entered.
        assertEquals("194", text(evaluate.getWindow().getDecorView(), R.id.course_evaluate_count));
        submit.performClick();
        // Text alone is not enough: submitting without a rating only shows the rate-first toast.
        assertEquals("请先打分", toast());

        final View good = evaluate.findViewById(R.id.evaluate_good);
        good.performClick();
        // The test waits until the good button reports itself selected before submitting again.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return good.isSelected();
            }
        });
        submit.performClick();
        // Confirming the success dialog finishes the rating screen.
        CourseMainActivityTest.waitForDialog("评价成功").findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertTrue(evaluate.isFinishing());

        // The comments reload: three comments, two good ratings of three.
        waitForText(R.id.course_evaluate_rate, "好评率 67% · 3条评价");
        // The list goes from two comment rows to three; the rate moves from one good of two (50%)
        // to two good of three, 66.7% shown rounded as 67%.
        assertEquals(3, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // A quick rating from the summary replaces the user's good rating with a bad one.
        comments.findViewById(R.id.evaluate_bad).performClick();
        // Once the bad count reads 1, the good count is expected to drop from 2 to 1, since the
        // user's own rating moved.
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
        // Overwrites the signed-in profile's session id, so the submit below is sent with a
        // session the server does not accept.
        SignInUser.getInstance().getUserProfile().session_id = "ended";
        evaluate.findViewById(R.id.view_shared_headbar_right).performClick();
        // getLatestToast is checked for null before toast() is read; the refusal arrives only
        // after the server answers.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ShadowToast.getLatestToast() != null && "评价未提交，请重试".equals(toast());
            }
        });
        // A refused post leaves the rating screen open for a retry.
        assertTrue(!evaluate.isFinishing());
    }
}
