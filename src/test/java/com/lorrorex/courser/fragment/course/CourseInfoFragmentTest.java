/*
 * Drives the course page's info tab using the server started by TestSupport. open builds the page
 * through CourseMainActivityTest.page and keeps its controller in a static field so a test can
 * pause and resume it. It then waits until the fragment's course has a teacher, the sign that the
 * course data arrived. tap delivers a down and up pair of touch events instead of a click, and
 * fill draws a button into a scratch bitmap and records the colour of its first rounded shape. The
 * first test takes a guest through sign-in, the handout download and reading, then like, dislike,
 * favourite and follow, and reopens the course; the second checks refusals on a course not bought.
 */
package com.lorrorex.courser.fragment.course;

import static com.lorrorex.courser.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.course.CourseMainActivityTest;
import com.lorrorex.courser.activity.course.PDFDetailActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * C4: the course page's info tab: the handout, downloaded only when the course is bought and then
 * read, after a sign-in from its button; like, dislike, favourite, follow the teacher.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoFragmentTest {

    /**
     * Controller of the page opened last; each open replaces it, so after the second open it
     * refers to the new page.
     */
    private static ActivityController<CourseMainActivity> page;

    private static CourseInfoFragment open(int videoId) throws Exception {
        page = CourseMainActivityTest.page(videoId);
        final CourseInfoFragment fragment = (CourseInfoFragment) CourseMainActivityTest.tab(page.get(), R.id.coursemain_tab_info);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // A teacher on the course is taken as the sign that the course data has arrived;
                // the tests read course fields right after.
                return fragment.course.teacher != null;
            }
        });
        return fragment;
    }

    private static void tap(View button) {
        // Both events use time 0 and the point (1, 1); the down and the up together make one press
        // of the button.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The colour the button fills its shape with when drawn. */
    private static int fill(View button) {
        // The overriding canvas draws nothing and only collects the paint colour of each
        // drawRoundRect call; fills.get(0) is the first rounded shape drawn and throws if the
        // button draws none.
        final List<Integer> fills = new ArrayList<Integer>();
        button.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                fills.add(paint.getColor());
            }
        });
        return fills.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void signInFromTheHandoutThenReadItAndLikeDislikeFavouriteFollow() throws Exception {
        TestSupport.startServer();
        // Clears any signed-in profile so the page opens as a guest.
        SignInUser.getInstance().clearUserProfile();
        final CourseInfoFragment fragment = open(1);
        final View root = fragment.getView();
        assertEquals("赞 2", text(root, R.id.courseinfo_praise_text));
        assertEquals("粉丝 4", text(root, R.id.courseinfo_teacher_fans));

        // A guest is sent to sign in; back on the page, the free course's handout downloads with progress and is read.
        tap(fragment.downloadButton);
        // A guest's tap starts the sign-in screen rather than a download.
        assertEquals(RegisterAndLoginActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
        TestSupport.signIn(601);
        // Pausing and resuming the page after sign-in makes the course reload; the wait below
        // expects the download url to now carry the new session id.
        page.pause().resume();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.course.download_url.contains(SignInUser.getInstance().getSessionId());
            }
        });
        tap(fragment.downloadButton);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Progress 100 marks the handout as fully downloaded.
                return fragment.downloadButton.getProgress() == 100;
            }
        });
        // The button is drawn once into a scratch bitmap before its label is checked.
        fragment.downloadButton.draw(new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)));
        assertEquals("浏览讲义", fragment.downloadButton.getText());
        tap(fragment.downloadButton);
        Intent read = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(PDFDetailActivity.class.getName(), read.getComponent().getClassName());
        // The reader is handed the local path of the downloaded file, which must exist on disk.
        assertTrue(new File(read.getStringExtra("filePath")).exists());
        PDFDetailActivity reader = Robolectric.buildActivity(PDFDetailActivity.class, read).setup().get();
        // The PDF view's first child is a text view naming the file and its page count; the
        // handout is expected to have three pages.
        assertEquals("function_handout.pdf: 3 pages", ((TextView) ((ViewGroup) reader.findViewById(R.id.pdfview)).getChildAt(0)).getText().toString());

        // Like and dislike are both sent and both flags awaited before the counts are read: likes
        // go from 2 to 3 and dislikes read 2.
        fragment.praiseButton.performClick();
        fragment.criticalButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.course.praised && fragment.course.criticaled;
            }
        });
        assertEquals("赞 3", text(root, R.id.courseinfo_praise_text));
        assertEquals("踩 2", text(root, R.id.courseinfo_critical_text));
        // Once liked, the like button stays disabled.
        assertFalse(fragment.praiseButton.isEnabled());

        View collect = root.findViewById(R.id.view_shared_actionbar_collect);
        // The favourite toggles: the first press sets collect, shows the saved label and toast;
        // the second press clears it with its own toast.
        collect.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.course.collect;
            }
        });
        assertEquals("已收藏", ((TextView) collect).getText().toString());
        assertEquals("收藏成功", toast());
        collect.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !fragment.course.collect;
            }
        });
        assertEquals("已取消收藏", toast());

        // Following the teacher raises the fan count from 4 to 5 and relabels the button.
        root.findViewById(R.id.courseinfo_follow).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.course.teacher.followed;
            }
        });
        assertEquals("已关注", text(root, R.id.courseinfo_follow));
        assertEquals("粉丝 5", text(root, R.id.courseinfo_teacher_fans));

        // Reopened, the course shows the state the server kept.
        final CourseInfoFragment again = open(1);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return again.course.praised && again.course.criticaled && again.course.teacher.followed;
            }
        });
        assertFalse(again.course.collect);
        assertEquals("浏览讲义", again.downloadButton.getText());
    }

    @Test
    public void handoutOfAnUnboughtCourseIsRefusedAndASecondLikeFails() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(601);
        // Course 2 is one the signed-in user has not bought.
        CourseInfoFragment fragment = open(2);
        assertFalse(fragment.course.bought);
        // A press that the list takes over (cancelled) leaves the button as it was.
        int fill = fill(fragment.downloadButton);
        // fill is sampled before the down and after the cancel, so a pressed colour left behind
        // would make the two differ.
        fragment.downloadButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        fragment.downloadButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        assertEquals(fill, fill(fragment.downloadButton));
        tap(fragment.downloadButton);
        // Instead of downloading, the tap shows a dialog saying only buyers download for free; the
        // label keeps the download prompt.
        CourseMainActivityTest.waitForDialog("已付费的同学才可以免费下载哦");
        assertEquals("免费下载讲义", fragment.downloadButton.getText());

        // Liked elsewhere meanwhile: the server refuses a second like and the button comes back.
        HttpURLConnection like = (HttpURLConnection) new URL(String.format(ApiUrls.URL_COURSE_PRAISE, 2,
                SignInUser.getInstance().getSessionId())).openConnection();
        like.setRequestMethod("POST");
        // The like is posted straight to the praise url, formatted with course 2 and the session
        // id, outside the app; a 200 confirms the server kept it, so the app's own like below is a
        // second one.
        assertEquals(200, like.getResponseCode());
        fragment.praiseButton.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "点赞失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the failure toast the like button is enabled again and the local praised flag
        // stays false.
        assertTrue(fragment.praiseButton.isEnabled());
        assertFalse(fragment.course.praised);
    }
}
