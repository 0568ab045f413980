/*
 * Drives the search screen. Hot words load at start, and a keyword is set and submitted as a
 * keyboard search action. After each step the results list, the history rows and the stored
 * SearchHistory count are polled. The history shows while the box is empty, and results take its
 * place after a search. A second search screen at the end shows the searched keywords added to the
 * hot words.
 */
package com.lorrorex.courser.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.db.DatabaseHelper;
import com.lorrorex.courser.model.contact.SearchHistory;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H4: search by keyword, the results, the history (saved, one deleted, cleared) and hot words.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * A childTextId of 0 means each child is itself the TextView, as with hot words; otherwise the
     * text is looked up inside the child.
     */
    private static List<String> texts(ViewGroup group, int childTextId) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            texts.add(((TextView) (childTextId == 0 ? child : child.findViewById(childTextId))).getText().toString());
        }
        return texts;
    }

    private static void search(SearchActivity activity, String keyword) {
        activity.searchInput.setText(keyword);
        // Runs the box's editor-action handling with the search action id, as a keyboard search
        // key would.
        activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Depth-first search that matches only a shown view or a shown descendant that is a TextView
     * with exactly this text. A hidden parent therefore rules out its whole subtree.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static long storedHistory() throws Exception {
        // Counts the saved history rows in the local database, independent of what the screen
        // shows.
        return DatabaseHelper.getHelper(RuntimeEnvironment.getApplication()).getDao(SearchHistory.class).countOf();
    }

    @Test
    public void searchShowsResultsKeepsHistoryAndHotWords() throws Exception {
        TestSupport.startServer();
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        final ViewGroup hot = (ViewGroup) activity.findViewById(R.id.search_hot_words);
        final ViewGroup history = (ViewGroup) activity.findViewById(R.id.search_history_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Three hot words come back at start.
                return hot.getChildCount() == 3;
            }
        });
        assertEquals(Arrays.asList("导数", "电磁感应", "化学平衡"), texts(hot, 0));

        // "运动" matches two course titles; it is kept in the history.
        search(activity, "运动");
        final SearchKeyFragment results = activity.searchFragment.searchKeyFragment;
        final ListView list = (ListView) results.resultFragment.getView();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The list has three rows, the first reading 课程 ahead of the two matching titles.
                return list.getAdapter().getCount() == 3 && history.getChildCount() == 1;
            }
        });
        assertTrue(activity.searchFragment.isShowingResult());
        // One search box: the results' own box stays hidden under the screen's.
        assertTrue(activity.searchInput.isShown() && !results.searchEdit.isShown());
        assertEquals(Arrays.asList("课程", "牛顿运动定律", "曲线运动"), Arrays.asList(
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString(),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text1)).getText().toString(),
                ((TextView) list.getAdapter().getView(2, null, list).findViewById(android.R.id.text1)).getText().toString()));

        // Emptying the box brings the history back; "量子" matches nothing.
        activity.searchInput.setText("");
        // Clearing the text, with no search action, switches back from the results to the history.
        assertTrue(!activity.searchFragment.isShowingResult());
        search(activity, "量子");
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // An empty result shows 暂无数据 somewhere in the shown results view, and the history
                // now lists the newest keyword first.
                return shows(results.getView(), "暂无数据") && history.getChildCount() == 2;
            }
        });
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(Arrays.asList("量子", "运动"), texts(history, R.id.search_history_name));

        // A hot word is searched too (not kept in the history); deleting one entry keeps the rest.
        hot.getChildAt(0).performClick();
        // Clicking a hot word fills the box and searches: 导数 gives two rows, and the history stays
        // at two entries.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("导数", activity.searchInput.getText().toString());
        // The box is emptied so that the history is visible before an entry is deleted.
        activity.searchInput.setText("");
        // Deletes the first entry, 量子, which leaves 运动 both on screen and as the single stored
        // row.
        history.getChildAt(0).findViewById(R.id.search_history_delete).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return history.getChildCount() == 1;
            }
        });
        assertEquals(Arrays.asList("运动"), texts(history, R.id.search_history_name));
        assertEquals(1, storedHistory());
        activity.findViewById(R.id.search_history_clear).performClick();
        // Clear asks for confirmation. After OK the history layout is gone at once, while the
        // database clear is polled for.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.search_history_layout).getVisibility());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                return storedHistory() == 0;
            }
        });

        // What was searched now counts among the hot words.
        final ViewGroup hotAgain = (ViewGroup) Robolectric.buildActivity(SearchActivity.class).setup().get()
                .findViewById(R.id.search_hot_words);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Five words now: the three from the start, then 运动 and 量子 in that order.
                return hotAgain.getChildCount() == 5;
            }
        });
        assertEquals(Arrays.asList("导数", "电磁感应", "化学平衡", "运动", "量子"), texts(hotAgain, 0));
    }
}
