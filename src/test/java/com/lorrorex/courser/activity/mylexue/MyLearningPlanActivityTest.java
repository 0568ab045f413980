/*
 * Drives the learning plan screen through Robolectric. First it checks that the learning plan
 * entry, forwarded with no user signed in, resolves to the sign-in screen. After signing in as 801
 * it reads the live list and the favourite course list through titles(), which waits for a given
 * row count before it renders any row. A course page opened through CourseMainActivityTest then
 * favourites a course, and the plan screen that is already open shows it. A second screen opened
 * from the collection entry sees the same two courses, and then the removal.
 */
package com.lorrorex.courser.activity.mylexue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.course.CourseMainActivity;
import com.lorrorex.courser.activity.course.CourseMainActivityTest;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.util.GlobalSchemeVariable;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * M1: the learning plan's lives and favourite courses, kept in step with favouriting on the course page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLearningPlanActivityTest {

    /** The titles of the list's rows once it has count of them. */
    private static String titles(Activity activity, int listId, final int count) throws Exception {
        // Waits until the count is exactly this number before building rows, so that rows filled
        // in after setup are not missed.
        final ListView list = (ListView) activity.findViewById(listId);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return list.getAdapter().getCount() == count;
            }
        });
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Live rows and favourite rows use different layouts, so the title is looked up by
            // whichever of the two ids the row has.
            TextView title = (TextView) row.findViewById(row.findViewById(R.id.item_course_title) != null
                    ? R.id.item_course_title : R.id.view_course_courseview_title);
            // Joined with a bare comma, e.g. two rows give "A,B", which is the form every assert
            // below compares.
            titles.append(i == 0 ? "" : ",").append(title.getText());
        }
        return titles.toString();
    }

    @Test
    public void livesAndFavouritesFollowTheCoursePage() throws Exception {
        TestSupport.startServer();
        // With no signed-in user, forwarding the learning plan entry starts the sign-in screen
        // instead.
        assertEquals(RegisterAndLoginActivity.class.getName(),
                TestSupport.forward(GlobalSchemeVariable.ENTRY_KEY_LEARNING_PLAN).getComponent().getClassName());

        TestSupport.signIn(801);
        MyLearningPlanActivity plan = Robolectric.buildActivity(MyLearningPlanActivity.class,
                TestSupport.forward(GlobalSchemeVariable.ENTRY_KEY_LEARNING_PLAN)).setup().get();
        assertEquals("物理实验专题直播,高考数学押题直播", titles(plan, R.id.study_center_live_list, 2));
        ListView lives = (ListView) plan.findViewById(R.id.study_center_live_list);
        // Clicking the first live row starts the course page with that live's video id, 12 here.
        lives.performItemClick(null, 0, 0);
        Intent course = shadowOf(plan).getNextStartedActivity();
        assertEquals(CourseMainActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(12, course.getIntExtra(CourseMainActivity.EXTRA_VIDEO_ID, 0));

        // The second child of the title bar selects pager page 1, the favourite course list.
        plan.pageTitleBar.getChildAt(1).performClick();
        assertEquals(1, plan.viewPager.getCurrentItem());
        assertEquals("化学平衡", titles(plan, R.id.my_focus_course_list, 1));

        // Favouriting on the course page shows up at once, and the server keeps it.
        final View info = CourseMainActivityTest.tab(CourseMainActivityTest.open(1), R.id.coursemain_tab_info).getView();
        // The filled fans count is the sign the test uses that the course info has loaded before
        // collect is clicked.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ((TextView) info.findViewById(R.id.courseinfo_teacher_fans)).length() > 0;
            }
        });
        info.findViewById(R.id.view_shared_actionbar_collect).performClick();
        // The plan screen built earlier shows the new favourite without being reopened.
        assertEquals("函数与导数,化学平衡", titles(plan, R.id.my_focus_course_list, 2));

        MyLearningPlanActivity again = Robolectric.buildActivity(MyLearningPlanActivity.class,
                TestSupport.forward(GlobalSchemeVariable.ENTRY_KEY_MY_COLLECTION_COURSES)).setup().get();
        // The collection entry opens the same activity already on page 1.
        assertEquals(1, again.viewPager.getCurrentItem());
        assertEquals("函数与导数,化学平衡", titles(again, R.id.my_focus_course_list, 2));

        // A second click on collect removes the favourite, and the other open screen follows.
        info.findViewById(R.id.view_shared_actionbar_collect).performClick();
        assertEquals("化学平衡", titles(again, R.id.my_focus_course_list, 1));
    }
}
