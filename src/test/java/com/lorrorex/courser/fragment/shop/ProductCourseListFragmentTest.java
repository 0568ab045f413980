package com.lorrorex.courser.fragment.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.pay.PayResultType;
import com.lorrorex.courser.activity.shop.ProductCourseListActivity;
import com.lorrorex.courser.bean.PayResultEvent;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * T6: a mall's course list from its link: more by the footer, reloaded after a pay result.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCourseListFragmentTest {

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static void waitForRows(final ListView list, final int rows) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return rows(list) == rows;
            }
        });
    }

    @Test
    public void mallLinkOpensItsCoursesPagedAndReloadedAfterPaying() throws Exception {
        TestSupport.startServer();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EntryItem link = new EntryItem();
        link.setEntryName("数学精品课");
        link.setForward("lexuegaokao://mall?mall_id=1");
        SchemeFactory.startByForward(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        ProductCourseListActivity mall = Robolectric.buildActivity(ProductCourseListActivity.class, intent).setup().get();
        assertEquals("数学精品课", ((TextView) mall.findViewById(R.id.header_bar_title)).getText().toString());
        ListView list = (ListView) mall.findViewById(R.id.product_course_video_listview);
        waitForRows(list, 10);
        View more = mall.findViewById(R.id.footer_more_rl);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitForRows(list, 12);
        assertEquals(View.GONE, more.getVisibility());

        EventBus.getDefault().post(PayResultEvent.build(PayResultType.SUCCESS, "1"));
        waitForRows(list, 10);
    }
}
