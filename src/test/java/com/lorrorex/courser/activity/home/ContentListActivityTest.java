/*
 * Robolectric test of a home module's course list. It opens module m1 and waits until the list
 * holds three courses and a subject filter list is stored in CommonPrefs. It then picks "物理" from
 * the filter popup, waits for the one remaining course and taps its row. findText searches a view
 * tree depth first for a TextView whose text matches exactly, and is used to find the subject
 * inside the popup.
 */
package com.lorrorex.courser.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * H2: a home module's course list, filtered by subject through the filter popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentListActivityTest {

    /**
     * Checks the view itself, then each child in order, returning the first match or null; for a
     * view that is not a ViewGroup the loop ends at once because its instanceof test fails.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void moduleListIsFilteredBySubject() throws Exception {
        TestSupport.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentListActivity.class);
        intent.putExtra(ContentListActivity.MODULE_ID_EXTRA, "m1");
        intent.putExtra(ContentListActivity.TITLE_EXTRA, "高考冲刺");
        final ContentListActivity activity = Robolectric.buildActivity(ContentListActivity.class, intent).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.topic_listview);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The adapter count includes header and footer views, so they are added to the
                // three courses expected: one header and one footer give 5.
                return list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount()
                        && CommonPrefs.getInstance(activity).getContentFilter() != null;
            }
        });
        assertTrue(CommonPrefs.getInstance(activity).getContentFilter().contains("物理"));
        // All three on one page: no loading footer.
        assertEquals(View.GONE, list.findViewById(R.id.view_custom_listview_footer_text).getVisibility());

        activity.findViewById(R.id.header_filter_btn).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // findText returns null when no view in the popup has this text, so a missing subject
        // fails here with a NullPointerException.
        findText(popup.getContentView(), "物理").performClick();
        assertTrue(!popup.isShowing());
        assertEquals("物理", ((TextView) activity.findViewById(R.id.tvfilter)).getText().toString());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount();
            }
        });
        // The first course row sits right after the headers, so its adapter position is
        // getHeaderViewsCount().
        assertEquals("牛顿运动定律", ((Course) list.getAdapter().getItem(list.getHeaderViewsCount())).video_title);

        // A course row opens the course.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("CourseMainActivity"));
    }
}
