/*
 * Drives the main screen's home tab with Robolectric against the test server from TestSupport, and
 * reads every result back from the view tree. The helpers find a page's ListView by its tag on the
 * home pager, unwrap its header adapter, find rows by their data and collect the indicator's tab
 * titles. The first test covers the home list's section order, its mall and module rows, paging on
 * scroll, a subject tab's phase filter, and a reordered subject list saved through SubjectDao. The
 * second signs in user 601 and checks the study summary, and that the diamond notice appears once
 * across two launches.
 */
package com.lorrorex.courser.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.home.ContentListActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.db.SubjectDao;
import com.lorrorex.courser.fragment.shop.ProductCourseListFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.MainContentData;
import com.lorrorex.courser.model.contact.Subject;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H1 and H3: the home tab's lists, tabs, cards and subject filters; signed in, the study summary and
 * the free-diamond notice.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The pager page tagged with the filter key holds the ListView as its first child. The result
     * is null until that page is built, so the wait conditions can call this before loading
     * finishes.
     */
    private static ListView list(MainActivity main, String key) {
        View page = main.findViewById(R.id.home_pager).findViewWithTag(key);
        return page == null ? null : (ListView) ((ViewGroup) page).getChildAt(0);
    }

    /**
     * The ListView's adapter wraps headers such as the banner pager. Positions from find and in
     * the tests count only the wrapped rows. The cast throws ClassCastException if the list has no
     * header or footer wrapper.
     */
    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Position of the first row whose data (or title string) is the given object. */
    private static int find(ListView list, Object data) {
        // Each wrapped item is an Object array with its data at index 1. A section row holds a
        // string resource id, so find(list, R.string.home_hot) boxes the int and matches it by
        // Integer.equals. A module row holds a MainContentData, which is matched by its title.
        ListAdapter rows = rows(list);
        for (int i = 0; i < rows.getCount(); i++) {
            Object[] row = (Object[]) rows.getItem(i);
            if (data.equals(row[1]) || row[1] instanceof MainContentData && data.equals(((MainContentData) row[1]).title)) {
                return i;
            }
        }
        // A result of -1 for a missing section makes the order check below fail.
        return -1;
    }

    private static List<String> titles(MainActivity main) {
        // The indicator's first child holds one TextView per tab, in tab order. Reading the text
        // shows renamed tabs, such as "数学·新" turning into "数学".
        ViewGroup items = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_indicator)).getChildAt(0);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /**
     * Searches the tree depth first and returns the first TextView whose text equals the string,
     * or null. It is used to reach the "高一" phase filter inside the list header.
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
    public void homeListsTabsCardsLoadMoreFiltersAndSubjectOrder() throws Exception {
        TestSupport.startServer();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String home = HomeCoursesModel.FILTER_KEY_HOME;
        // The home data counts as loaded once there are five tabs, the home page exists, and both
        // the "特惠专题" module and the all-courses section are in its rows.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return titles(main).size() == 5 && list(main, home) != null && find(list(main, home), "特惠专题") >= 0
                        && find(list(main, home), R.string.home_all) >= 0;
            }
        });
        final ListView homeList = list(main, home);
        assertEquals(Arrays.asList("推荐", "数学·新", "化学", "物理", "生物"), titles(main));
        // home's two banners only
        assertEquals(2, ((ViewPager) homeList.getAdapter().getView(0, null, homeList)).getAdapter().getCount());
        // These are the positions of eight sections. The loop requires each one to be present and
        // after the one before it.
        int[] order = {find(homeList, R.string.home_hot), find(homeList, R.string.home_new),
                find(homeList, R.string.home_suggest), find(homeList, R.string.home_live),
                find(homeList, R.string.home_malls), find(homeList, "高考冲刺"), find(homeList, "特惠专题"),
                find(homeList, R.string.home_all)};
        for (int i = 1; i < order.length; i++) {
            assertTrue(order[i - 1] >= 0 && order[i - 1] < order[i]);
        }
        // Two mall rows; one opens that mall's course list.
        assertEquals(order[4] + 3, order[5]);
        // The mall heading sits at order[4], and the two mall rows follow at order[4]+1 and
        // order[4]+2, which puts the module at order[4]+3. Clicking the first mall row starts a
        // screen carrying mall id 1.
        rows(homeList).getView(order[4] + 1, null, homeList).performClick();
        // getNextStartedActivity removes the recorded intent, so each later check sees only starts
        // made after it.
        Intent mall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(1, mall.getIntExtra(ProductCourseListFragment.MALL_ID_KEY, 0));
        // A module's card shows what its entry holds: the teacher, no count.
        View card = rows(homeList).getView(order[5] + 1, null, homeList);
        assertEquals("王老师", ((TextView) card.findViewById(R.id.view_course_homeitemcard_info)).getText().toString());
        // 20 courses: the first page holds 10 (5 rows); scrolling to the end loads the other 10.
        final int rowsBefore = rows(homeList).getCount();
        // The all-courses heading is followed by 5 rows. If the heading sits at 20, the wrapped
        // count is 26.
        assertEquals(rowsBefore - 5, order[7] + 1);
        // The list selects its last row and the scroll listener then receives SCROLL_STATE_IDLE,
        // which is the trigger for the next page load.
        homeList.setSelection(homeList.getCount() - 1);
        TestSupport.idle(100);
        shadowOf(homeList).getOnScrollListener().onScrollStateChanged(homeList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // 5 more rows hold the second 10 courses.
                return rows(homeList).getCount() == rowsBefore + 5;
            }
        });
        // The model's home entry now reports all 20 courses.
        assertEquals(20, HomeCoursesModel.getInstance().getVideoListData(home).getCurrentSize());

        // A module's header opens its list; a course card opens the course.
        rows(homeList).getView(find(homeList, "高考冲刺"), null, homeList).performClick();
        // Clicking the module header starts ContentListActivity with the module's id.
        Intent module = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContentListActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("m1", module.getStringExtra(ContentListActivity.MODULE_ID_EXTRA));
        // Row order[0]+1 is the first card row under the hot section. Its left card opens the
        // course screen.
        rows(homeList).getView(order[0] + 1, null, homeList).findViewById(R.id.view_course_homecoursecard_left).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent()
                .getClassName().endsWith("CourseMainActivity"));

        // Subject tabs: physics has 4 courses; its phase filter keeps the 2 of phase 1.
        View items = ((ViewGroup) main.findViewById(R.id.home_indicator)).getChildAt(0);
        ((ViewGroup) items).getChildAt(3).performClick();
        ((ViewGroup) items).getChildAt(1).performClick();
        // Moving away to tab 1 drops the "·新" mark from the math tab's title.
        assertEquals("数学", titles(main).get(1));
        ((ViewGroup) items).getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.home_pager)).getCurrentItem());
        // The physics page is tagged with its filter key, which is also the model's key for its
        // course data.
        final String physics = "subject_id=3";
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The conditions are 2 rows under one header, the phase filter header.
                return list(main, physics) != null && rows(list(main, physics)).getCount() == 2
                        && list(main, physics).getHeaderViewsCount() == 1;
            }
        });
        // Position 0 of the unwrapped adapter is that header. Clicking its "高一" option sets the
        // model's phase to 1.
        findText(list(main, physics).getAdapter().getView(0, null, list(main, physics)), "高一").performClick();
        assertEquals(1, HomeCoursesModel.getInstance().getPhase());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // A single row remains, holding the 2 courses of phase 1.
                return rows(list(main, physics)).getCount() == 1;
            }
        });
        assertEquals(2, HomeCoursesModel.getInstance().getVideoListData(physics).getCurrentSize());

        // Editing the order: biology moves up one place; the order is saved.
        main.findViewById(R.id.home_subject_edit).performClick();
        // In edit mode, clicking item 4 (biology, the fifth tab) moves it up one place.
        ListView tabs = (ListView) main.findViewById(R.id.home_tab_list);
        tabs.performItemClick(null, 4, 4);
        main.findViewById(R.id.home_subject_done).performClick();
        // The tabs show the new order, with math's title already cleared.
        assertEquals(Arrays.asList("推荐", "数学", "化学", "生物", "物理"), titles(main));
        final SubjectDao dao = new SubjectDao(RuntimeEnvironment.getApplication());
        // The test waits for the saved rows until the fourth has subject id 4.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() throws Exception {
                List<Subject> all = dao.queryAll();
                return all.size() == 5 && all.get(3).getSubjectId() == 4;
            }
        });
        List<Integer> saved = new ArrayList<Integer>();
        for (Subject subject : dao.queryAll()) {
            saved.add(subject.getSubjectId());
        }
        // Read in tab order, the ids map as 推荐=100, 数学=1, 化学=2, 生物=4 and 物理=3.
        assertEquals(Arrays.asList(100, 1, 2, 4, 3), saved);
    }

    @Test
    public void signedInHomeShowsTheStudySummaryAndTheDiamondNoticeOnce() throws Exception {
        TestSupport.startServer();
        // The HomeCoursesModel singleton is reset before this launch loads its data.
        HomeCoursesModel.reset();
        // The session returned by sign-in is needed later to build the diamond request's URL.
        final String session = TestSupport.signIn(601);
        try {
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Both the notice dialog and the study summary must appear.
            TestSupport.waitFor(new TestSupport.Condition() {
                public boolean met() {
                    return ShadowDialog.getLatestDialog() != null
                            && main.findViewById(R.id.home_study_summary).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals("已学2门课程，共90分钟",
                    ((TextView) main.findViewById(R.id.home_study_summary)).getText().toString());
            // OK on the notice starts MainActivity with the Me menu selected.
            ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
            Intent me = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MenuType.Me, me.getSerializableExtra(MainActivity.EXTRA_MENU));

            // A listener on RequestManager's static queue, read by reflection, records the URL of
            // every finished request.
            final List<String> answered = new ArrayList<String>();
            ((RequestQueue) ReflectionHelpers.getStaticField(RequestManager.class, "requestQueue"))
                    .addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                        public void onRequestFinished(Request<Object> request) {
                            answered.add(request.getUrl());
                        }
                    });
            // A second launch asks for the free diamonds again.
            Robolectric.buildActivity(MainActivity.class).setup();
            TestSupport.waitFor(new TestSupport.Condition() {
                public boolean met() {
                    // The wait ends once the diamond request, formatted with this session, has
                    // finished.
                    return answered.contains(String.format(ApiUrls.GIVE_DIAMON_URL, session));
                }
            });
            // Only one dialog has been shown in total, so the second answer showed no notice.
            assertEquals(1, ShadowDialog.getShownDialogs().size());
        } finally {
            // Signing out in finally leaves later tests signed out even after a failed assertion.
            SignInUser.getInstance().clearUserProfile();
        }
    }
}
