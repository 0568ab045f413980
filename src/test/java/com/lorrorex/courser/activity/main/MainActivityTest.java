/*
 * Robolectric test of the main screen and its tabs across two starts. On the first start the tab
 * bar shows the built-in teacher title while the entry config fetched from the test server is
 * saved, and footerEntries watches the entry table until four footer rows exist. The second start
 * shows the configured tab title and the three stored main entries, whose cafe entry opens
 * CoffeeHomeActivity. The teacher tab switches pages, and a ChangeMenuTypeEvent posted on the
 * default EventBus brings the home page back.
 */
package com.lorrorex.courser.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.cafe.CoffeeHomeActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.db.EntryItemDao;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/**
 * F1: the main screen, its tabs from the server's entry config, and switching menus.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the whole entry table through EntryItemDao and counts rows of the footer type; it
     * gives 0 before any config has been stored.
     */
    private static int footerEntries() throws Exception {
        int count = 0;
        for (EntryItem item : new EntryItemDao(RuntimeEnvironment.getApplication()).queryAll()) {
            if (item.getType() == EntryItem.ENTRY_TYPE_FOOTER) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void entryConfigNamesTheTabsFromTheNextStartAndTabsSwitchPages() throws Exception {
        TestSupport.startServer();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        TextView teacherTitle = (TextView) first.get().findViewById(R.id.main_page_home_tabbar)
                .findViewById(R.id.view_shared_tabbar_teacher_title);
        // On the first start the tab still has its built-in title, while the config is being
        // fetched and stored.
        assertEquals("老师", teacherTitle.getText().toString());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return footerEntries() == 4;
            }
        });
        assertEquals(4, footerEntries());
        // The first activity is torn down once four footer entries are stored, so the next start
        // reads its tabs from the saved config.
        first.pause().stop().destroy();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View teacherPage = main.findViewById(R.id.main_page_teacher);
        View teacherTab = main.findViewById(R.id.main_page_home_tabbar).findViewById(R.id.view_shared_tabbar_teacher);
        assertEquals("名师", ((TextView) teacherTab.findViewById(R.id.view_shared_tabbar_teacher_title)).getText().toString());
        assertEquals(View.GONE, teacherPage.getVisibility());
        // the main entries stored by the first start: the cafe one opens the cafe home
        final LinearLayout entries = (LinearLayout) main.findViewById(R.id.home_entries);
        // Entries are added after the activity starts, hence the wait for three children; the one
        // at index 1 is the cafe entry.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return entries.getChildCount() == 3;
            }
        });
        assertEquals("咖啡馆", ((TextView) entries.getChildAt(1)).getText().toString());
        entries.getChildAt(1).performClick();
        assertEquals(CoffeeHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        teacherTab.performClick();
        assertEquals(View.VISIBLE, teacherPage.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_page_home).getVisibility());
        // The selected title is looked up inside the teacher page's own tab bar, not the home tab
        // bar, and carries the highlight color #ff6600.
        TextView selected = (TextView) teacherPage.findViewById(R.id.view_shared_tabbar_teacher_title);
        assertEquals(Color.parseColor("#ff6600"), selected.getCurrentTextColor());

        EventBus.getDefault().post(new ChangeMenuTypeEvent());
        // A short idle after posting lets the event be handled before the home page's visibility
        // is checked.
        TestSupport.idle(50);
        assertTrue(main.findViewById(R.id.main_page_home).getVisibility() == View.VISIBLE);
    }
}
