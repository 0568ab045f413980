/*
 * Drives the course page's test tab and the paper screen it opens, on course 1 for user 601.
 * openPaper builds QuestionPaperActivity from the intent the host last started, stores its list in
 * the static field and waits for four rows. row, submit and confirm all read that field, so
 * openPaper must run before them. The single test answers and submits the paper, then reopens it
 * to read the marked result.
 */
package com.lorrorex.courser.fragment.course;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.course.CourseMainActivityTest;
import com.lorrorex.courser.activity.course.QuestionPaperActivity;
import com.lorrorex.courser.model.contact.QuestionInfo;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * C6: the course page's test tab: the paper is loaded, choice and image questions are answered, the
 * answers are submitted and marked, and the result shows one right and one wrong answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTestFragmentTest {

    /**
     * List of the paper opened last; the second openPaper replaces it with the result list.
     */
    private static ListView list;

    private static QuestionPaperActivity openPaper(Activity host) throws Exception {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(QuestionPaperActivity.class.getName(), intent.getComponent().getClassName());
        QuestionPaperActivity paper = Robolectric.buildActivity(QuestionPaperActivity.class, intent).setup().get();
        list = (ListView) paper.findViewById(R.id.coursequestion_listview);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Four rows: three questions and a fourth row used for submitting and, in the
                // result, for the summary.
                return list.getAdapter().getCount() == 4;
            }
        });
        return paper;
    }

    /** The card of a row, bound to that row's question. */
    private static View row(int position) {
        // Asks the adapter for a new view each call, passing no view to reuse; a view kept in a
        // variable, like the image card below, is what later checks read.
        return list.getAdapter().getView(position, null, list);
    }

    private static void submit() {
        // Clicking the fourth row, position 3, is how the paper is submitted.
        list.performItemClick(row(3), 3, 3);
    }

    private static void confirm() {
        // Presses OK on the dialog shown last, which must be a confirm dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
    }

    @Test
    public void answerSubmitAndSeeOneRightOneWrong() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(601);
        CourseMainActivity host = CourseMainActivityTest.open(1);
        View test = CourseMainActivityTest.tab(host, R.id.coursemain_tab_test).getView();
        // Before any attempt the tab says the test has not been taken.
        assertEquals("还没有做过本课测试", ((TextView) test.findViewById(R.id.coursetest_status)).getText().toString());

        test.findViewById(R.id.coursetest_action).performClick();
        // The action first shows a hint panel; its start button opens the paper.
        assertEquals(View.VISIBLE, test.findViewById(R.id.coursetest_hint_layout).getVisibility());
        test.findViewById(R.id.coursetest_start).performClick();
        final QuestionPaperActivity paper = openPaper(host);

        // Nothing answered: the paper is not sent.
        submit();
        // With nothing answered, a toast refuses the submit.
        assertEquals("题目还没有完成哦~", toast());

        row(0).findViewById(R.id.coursetestchoicecard_second_choice_checkbox).performClick();
        row(1).findViewById(R.id.coursetestchoicecard_first_choice_checkbox).performClick();
        final QuestionInfo image = (QuestionInfo) list.getAdapter().getItem(2);
        // Choice answers are kept as lists of letters: B for the first question, A for the second.
        assertEquals("[B]", String.valueOf(((QuestionInfo) list.getAdapter().getItem(0)).user_answer));
        assertEquals("[A]", String.valueOf(((QuestionInfo) list.getAdapter().getItem(1)).user_answer));

        // The image question: a picture is picked and uploaded, then deleted, then the question is given up.
        View card = row(2);
        card.findViewById(R.id.coursequestionandanswercard_upload_btn).performClick();
        // The upload button asks for a picture with ACTION_GET_CONTENT; the result is delivered by
        // hand, carrying the URI of a 20 by 10 PNG written into the cache directory.
        ShadowActivity.IntentForResult pick = shadowOf((Activity) paper).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File picture = new File(paper.getCacheDir(), "answer.png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf((Activity) paper).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The answer image is set once the upload finishes, and its url points under
                // /uploads/.
                return image.user_answer_image != null;
            }
        });
        assertTrue(image.user_answer_image.url.contains("/uploads/"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.coursequestionandanswercard_answer_layout).getVisibility());
        // Deleting and giving up each wait for the confirm dialog: deleting clears the image,
        // giving up marks the question discarded.
        card.findViewById(R.id.coursequestionandanswercard_delete_btn).performClick();
        confirm();
        assertNull(image.user_answer_image);
        card.findViewById(R.id.coursequestionandanswercard_discard_btn).performClick();
        confirm();
        assertTrue(image.isDiscarded);

        // Every question now has an answer or is given up, so the submit goes through and the
        // paper finishes.
        submit();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return paper.isFinishing();
            }
        });
        assertEquals("测试已提交", ((TextView) test.findViewById(R.id.coursetest_status)).getText().toString());

        // The result: the choice questions are marked, one right and one wrong.
        test.findViewById(R.id.coursetest_action).performClick();
        // After a submit the action opens the result directly, without the hint panel.
        assertFalse(test.findViewById(R.id.coursetest_hint_layout).isShown());
        openPaper(host);
        // In the result the fourth row is a plain text summary: two questions marked, one right;
        // the given-up image question is not among the two.
        assertEquals("已批改2题，答对1题", ((TextView) row(3)).getText().toString());
        assertEquals("答对了", ((TextView) row(0).findViewById(R.id.coursequestionanalysiscard_result)).getText().toString());
        assertEquals("答错了", ((TextView) row(1).findViewById(R.id.coursequestionanalysiscard_result)).getText().toString());
        // The second question wanted A and C, so answering only A is marked wrong.
        assertEquals("我的答案：A　正确答案：AC", ((TextView) row(1).findViewById(R.id.coursequestionanalysiscard_answer)).getText().toString());
        assertEquals("已放弃", ((TextView) row(2).findViewById(R.id.coursequestionanalysiscard_result)).getText().toString());
    }
}
