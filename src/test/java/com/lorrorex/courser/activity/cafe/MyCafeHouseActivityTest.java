/*
 * Checks 我的咖啡屋 as 501: the posts and favourites tabs of MyCafeHouseActivity, and the messages tab
 * of MyCafeMessageActivity. prepare() sets up server state before any screen opens. It starts the
 * server, has 502 comment on post 4, then signs 501 in and favourites post 3, so 501 is the
 * signed-in user when each test runs. The list helpers wait for a fragment's list to fill, then
 * count and read rows while skipping header views.
 */
package com.lorrorex.courser.activity.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.lorrorex.courser.CafeComposeSupport;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.ra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

/**
 * K6: my cafe as user 501: my posts, my favourites, and the comments and replies others wrote to
 * me, which can be cleared.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCafeHouseActivityTest {

    @Before
    public void prepare() throws Exception {
        TestSupport.startServer();
        String other = TestSupport.signIn(502);
        // 502 comments on post 4, which belongs to 501. The text is URL-encoded because it goes
        // into the query string.
        CafeComposeSupport.get(String.format(ApiUrls.POST_COMMENT_URL, 4, other) + "&text_content="
                + URLEncoder.encode("我选物理", "UTF-8"));
        String session = TestSupport.signIn(501);
        // Stores post 3 as a favourite of 501 under 501's session.
        CafeComposeSupport.get(String.format(ApiUrls.POST_COLLECT_URL, 3, 1, session));
    }

    /**
     * Waits until the fragment's list has at least one data row, so a list that never fills times
     * out here instead of failing later.
     */
    private static ListView list(Fragment page, int id) throws Exception {
        final ListView list = (ListView) page.getView().findViewById(id);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return items(list) > 0;
            }
        });
        return list;
    }

    private static int items(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static Object item(ListView list, int index) {
        return list.getAdapter().getItem(list.getHeaderViewsCount() + index);
    }

    @Test
    public void showsMyPostsAndFavourites() throws Exception {
        // tab_index 2 opens the pager on the favourites page.
        MyCafeHouseActivity activity = Robolectric.buildActivity(MyCafeHouseActivity.class,
                new Intent().putExtra("tab_index", 2)).setup().get();
        assertEquals(2, activity.viewPager.getCurrentItem());
        CommonFragmentPagerAdapter pages = (CommonFragmentPagerAdapter) activity.viewPager.getAdapter();

        ListView favourites = list(pages.getItem(2), R.id.my_post_list);
        assertEquals(1, items(favourites));
        assertEquals(3, ((Post) item(favourites, 0)).post_id);

        // Clicking the first title tab moves the pager to page 0.
        activity.pageTitleBar.getChildAt(0).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        ListView posts = list(pages.getItem(0), R.id.my_post_list);
        assertEquals(1, items(posts));
        // 501's only post is post 4.
        assertEquals(4, ((Post) item(posts, 0)).post_id);
    }

    @Test
    public void listsAndClearsMessages() throws Exception {
        MyCafeMessageActivity activity = Robolectric.buildActivity(MyCafeMessageActivity.class,
                new Intent().putExtra(MyCafeMessageActivity.EXTRA_TAB_INDEX, 1)).setup().get();
        assertEquals(View.VISIBLE, activity.messageHeadBar.getVisibility());
        final ListView messages = list(((CommonFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(1),
                R.id.my_post_message_list);
        // The list holds two messages: 502's comment, followed by a reply notice.
        assertEquals(2, items(messages));
        MyPostMessageData comment = (MyPostMessageData) item(messages, 0);
        assertEquals("我选物理", comment.text_content);
        assertEquals(MyPostMessageData.MSG_COMMENT, comment.msg_type);
        assertEquals(MyPostMessageData.MSG_REPLIED, ((MyPostMessageData) item(messages, 1)).msg_type);

        // The right header text clears the list once the dialog is confirmed.
        activity.messageHeadBar.getRightTextView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return items(messages) == 0;
            }
        });
        activity.messageHeadBar.getRightTextView().performClick();
        // With no messages left, a second tap shows no new dialog, and the latest dialog is the
        // one already closed.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
