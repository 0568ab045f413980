/*
 * Checks a teacher's course list for teacher 1 against the test server. It checks that the first
 * page holds ten courses, scrolls until fourteen have loaded, then taps a type tab and a sort
 * option and checks the exact titles in order. Every check waits on titles read from the list
 * adapter rather than reading them once.
 */
package com.lorrorex.courser.activity.teacher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.model.contact.Course;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * T3: a teacher's courses, paged, by type tab and sort.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherVideoListActivityTest {

    /**
     * Only Course items add a title, so adapter entries of any other type count toward no row
     * total.
     */
    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Course) {
                titles.add(((Course) item).video_title);
            }
        }
        return titles;
    }

    /**
     * Needs an exact count, so a list that overshoots the expected number never meets the
     * condition.
     */
    private static void waitForRows(final ListView list, final int rows) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return titles(list).size() == rows;
            }
        });
    }

    /**
     * Compares against List.toString, so the expected text must use the bracketed comma-and-space
     * form, such as [a, b], in the same order.
     */
    private static void waitForTitles(final ListView list, final String titles) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return titles(list).toString().equals(titles);
            }
        });
    }

    @Test
    public void coursesPageAndFilterByTabAndSort() throws Exception {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherVideoListActivity.class);
        intent.putExtra("teacherId", 1);
        TeacherVideoListActivity activity = Robolectric.buildActivity(TeacherVideoListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.teacher_main_video_listview);
        waitForRows(list, 10);
        assertEquals("函数与导数", titles(list).get(0));
        // Scrolls one list height at a time, with TestSupport.idle(50) after each step, until the
        // next page loads; fourteen rows means the second page added four.
        for (int i = 0; i < 5; i++) {
            list.scrollListBy(list.getHeight());
            TestSupport.idle(50);
        }
        waitForRows(list, 14);

        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.view_expandtab_tabs);
        // The third tab filters by course type, which leaves six courses.
        tabs.getChildAt(2).performClick();
        waitForTitles(list, "[数列求和, 立体几何, 不等式, 平面向量, 空间向量, 概率统计]");

        // The sort tab has no title: its button shows the word 排序.
        assertEquals("排序", ((TextView) tabs.getChildAt(3)).getHint().toString());
        tabs.getChildAt(3).performClick();
        // The sort choices are in the popup: the test picks the second entry of its first group,
        // which reorders the same six titles.
        ViewGroup sorts = (ViewGroup) activity.findViewById(R.id.view_expandtab_popup);
        ((ViewGroup) sorts.getChildAt(0)).getChildAt(1).performClick();
        waitForTitles(list, "[数列求和, 立体几何, 概率统计, 空间向量, 不等式, 平面向量]");
    }
}
