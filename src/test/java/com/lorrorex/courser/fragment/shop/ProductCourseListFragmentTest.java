/*
 * Opens mall course lists through forwarded deep links and counts rows without the header and
 * footer. Mall 2 has 6 courses, which arrive on one page, and its loading footer text stays
 * hidden. Mall 1 first shows 10 rows and a visible "more" footer. Clicking that footer brings the
 * count to 12 and hides the footer again.
 */
package com.lorrorex.courser.fragment.shop;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.shop.ProductCourseListActivity;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * T6: a mall's course list from its link: more by the footer; a list that holds all its courses has
 * no loading footer.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCourseListFragmentTest {

    private static int rows(ListView list) {
        // With headers or footers present, the adapter's count includes them. For example, 12
        // courses with 0 headers and 1 footer give a count of 13, which reduces to 12.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * The condition is an exact row count, so waiting for 10 does not pass once 12 have loaded.
     */
    private static ListView waitForRows(ProductCourseListActivity mall, final int rows) throws Exception {
        final ListView list = (ListView) mall.findViewById(R.id.product_course_video_listview);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rows(list) == rows;
            }
        });
        return list;
    }

    @Test
    public void mallLinkOpensItsCoursesPagedAndAFullListHasNoLoadingFooter() throws Exception {
        TestSupport.startServer();
        // 理综冲刺包: its 6 courses come on one page.
        ActivityController<ProductCourseListActivity> pack = Robolectric.buildActivity(ProductCourseListActivity.class,
                TestSupport.forward("lexuegaokao://mall?mall_id=2")).setup();
        ListView list = waitForRows(pack.get(), 6);
        assertEquals(View.GONE, list.findViewById(R.id.view_custom_listview_footer_text).getVisibility());
        // The first screen goes through pause, stop and destroy before the second mall opens.
        pack.pause().stop().destroy();

        ProductCourseListActivity mall = Robolectric.buildActivity(ProductCourseListActivity.class,
                TestSupport.forward("lexuegaokao://mall?mall_id=1")).setup().get();
        waitForRows(mall, 10);
        View more = mall.findViewById(R.id.footer_more_rl);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitForRows(mall, 12);
        assertEquals(View.GONE, more.getVisibility());
    }
}
