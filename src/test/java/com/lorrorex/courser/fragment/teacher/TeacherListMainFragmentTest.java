/*
 * Signs in, switches the main screen to the teacher tab, and waits for six subject tabs in the
 * home order, which are also stored through TeacherSubjectDao. It checks the teacher lists of two
 * tabs. Following a teacher must raise the fan count by one and mark the same teacher in the
 * recommended tab. Editing the tabs by dragging 化学 onto 物理 must reorder both the teacher tabs and
 * the home subjects, which have no 综合 tab. Finally, a new-message event must swap the message
 * icon's drawable.
 */
package com.lorrorex.courser.fragment.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.NewMessageNotifyEvent;
import com.lorrorex.courser.db.TeacherSubjectDao;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * T1: the teacher tab: subject tabs in the home order, a tab's teachers, follow, editing the tabs, the
 * message badge.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherListMainFragmentTest {

    private static List<String> titles(TeacherListMainFragment f) {
        List<String> titles = new ArrayList<String>();
        // Titles are read from the pager adapter's page titles, not from views.
        for (int i = 0; i < f.viewPager.getAdapter().getCount(); i++) {
            titles.add(f.viewPager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    private static TeacherListFragment loadedPage(final TeacherListMainFragment f, final int position) throws Exception {
        // The page's fragment is loaded once its teacherList is set.
        f.viewPager.setCurrentItem(position);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ((TeacherListFragment) f.fragments.get(position)).teacherList != null;
            }
        });
        return (TeacherListFragment) f.fragments.get(position);
    }

    private static void drag(View target, View to) {
        // The target point is the centre of the given cell, shifted by its parent's offset. The
        // drag itself begins with the long click in the test, so only move and up events are sent.
        int x = to.getLeft() + to.getWidth() / 2 + ((View) to.getParent()).getLeft();
        int y = to.getTop() + to.getHeight() / 2 + ((View) to.getParent()).getTop();
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void browseTabsFollowATeacherAndReorderTheTabs() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(601);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchMenu(MenuType.Teacher);
        final TeacherListMainFragment f = (TeacherListMainFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_page_teacher_content);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return f.teacherSubjects != null && f.teacherSubjects.size() == 6;
            }
        });
        assertEquals("[推荐, 数学, 化学, 物理, 生物, 综合]", titles(f).toString());
        final TeacherSubjectDao dao = new TeacherSubjectDao(main);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return dao.queryAll().size() == 6;
            }
        });
        assertEquals("the tabs are kept for the next start", 6, dao.queryAll().size());

        TeacherListFragment recommended = loadedPage(f, 0);
        assertEquals("王老师", recommended.teacherList.get(0).teacher_name);
        assertEquals(3, recommended.teacherList.size());
        TeacherListFragment math = loadedPage(f, 1);
        final Teacher wang = math.teacherList.get(0);
        int fans = wang.display_fans_count;
        // The row is built straight from the adapter, with no parent, to reach its follow button.
        View row = math.teacherAdapter.getView(0, null, null);
        row.findViewById(R.id.item_teacher_follow).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return wang.followed;
            }
        });
        // Following raises the shown fan count by exactly one.
        assertEquals(fans + 1, wang.display_fans_count);
        assertEquals("已关注", ((TextView) math.teacherAdapter.getView(0, null, null).findViewById(R.id.item_teacher_follow)).getText().toString());
        // The recommended tab shows the same teacher first, and that entry is followed too.
        assertTrue("the recommended tab's copy follows too", recommended.teacherList.get(0).followed);

        // Edit the tabs: drag 化学 onto 物理, then done.
        main.findViewById(R.id.teacher_list_main_toggle).performClick();
        TestSupport.idle(500);
        android.widget.GridView grid = (android.widget.GridView) main.findViewById(R.id.teacher_list_main_subjects);
        // Long-clicking grid cell 2 (化学) starts the drag.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(2), 2, 2);
        // The events go to the fragment's interceptLayout and end over cell 3 (物理).
        drag(f.interceptLayout, grid.getChildAt(3));
        // The hint text doubles as the done button that closes the panel.
        f.dragHintText.performClick();
        TestSupport.idle(500);
        assertEquals("[推荐, 数学, 物理, 化学, 生物, 综合]", titles(f).toString());
        List<String> home = new ArrayList<String>();
        for (Subject subject : HomeCoursesModel.getInstance().getSubjects()) {
            home.add(subject.getSubjectName());
        }
        // The home subjects follow the new order, with no 综合 tab.
        assertEquals("[推荐, 数学, 物理, 化学, 生物]", home.toString());
        assertEquals(View.GONE, f.subjectPanel.getVisibility());

        // Posting a new-message event on EventBus switches the message icon to the drawable for
        // new messages.
        EventBus.getDefault().post(NewMessageNotifyEvent.build(true));
        TestSupport.idle(100);
        assertEquals(R.drawable.nav_new_message_icon_press_selector,
                shadowOf(f.messageIcon.getDrawable()).getCreatedFromResId());
    }
}
