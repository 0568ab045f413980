/*
 * Walks the cafe feed from two entry points: the discover tab inside MainActivity, and
 * CoffeeHomeActivity opened through the "pub" forward. Both read one shared feed model, so a type
 * filter chosen on one appears on the other. The first test also covers a like that notifies an
 * offline author over IM, the back-to-top button, the title popup filter and the separate filtered
 * list in CafeHomeActivity. The other tests cover fragment visibility after recreate, and a delete
 * that empties a filtered list. Each test that closes activities waits for the shared model to
 * reload, so the next test's refresh is not held up.
 */
package com.lorrorex.courser.activity.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.fragment.cafe.FollowPostFragment;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostCard;
import com.lorrorex.courser.view.coffeehouse.TopPostCard;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * K1: the cafe feed (discover tab, and the cafe home from the "pub" entry) with back to top and its
 * type filter (from the title on the "new" tab only, and the filtered list); a like notifies the
 * author over IM, who is offline till then.
 */
@RunWith(RobolectricTestRunner.class)
public class CoffeeHomeActivityTest {

    /**
     * Unwraps the header-view adapter to get the posts themselves, without headers or footers. The
     * cast expects the list to have header or footer views.
     */
    private static ListAdapter posts(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static void waitForPosts(final ListView list, final int count) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return posts(list).getCount() == count;
            }
        });
    }

    /**
     * Clicks every option in the latest popup whose text equals title, then asserts the popup
     * closed. If no option matches, nothing is clicked and that assertion fails.
     */
    private static void choose(String title) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup options = (ViewGroup) popup.getContentView().findViewById(R.id.coffee_filter_options);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals(title)) {
                options.getChildAt(i).performClick();
            }
        }
        assertFalse(popup.isShowing());
    }

    @Test
    public void cafeFeedsFilteredByTypeAndALikeNotifiesTheAuthor() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(502);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switches to the discover tab, whose feed list is checked again after filtering below.
        main.findViewById(R.id.main_page_home_tabbar).findViewById(R.id.view_shared_tabbar_discover).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_page_discover).getVisibility());
        ListView discover = (ListView) main.findViewById(R.id.main_page_discover_content).findViewById(R.id.new_post_list);
        waitForPosts(discover, 5);

        EntryItem pub = new EntryItem();
        pub.setForward("lexuegaokao://pub");
        // SchemeFactory turns the forward into an intent. The intent is read from the application
        // shadow and checked to name CoffeeHomeActivity.
        SchemeFactory.startByForward(main, pub);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CoffeeHomeActivity.class.getName(), intent.getComponent().getClassName());

        // The cafe home is built from that same intent.
        CoffeeHomeActivity activity = Robolectric.buildActivity(CoffeeHomeActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.new_post_list);
        waitForPosts(list, 5);
        // The rule post is pinned on top as a top card, then the newest post first.
        assertTrue(posts(list).getView(0, null, list) instanceof TopPostCard);
        assertTrue(posts(list).getView(1, null, list) instanceof PostCard);
        // Row 1 is post 5, the newest, because the rule post takes row 0.
        assertEquals(5, ((Post) posts(list).getItem(1)).post_id);
        // A like on 501's post 4 (third row) waits on the relay while 501 is offline, then reaches 501 once.
        posts(list).getView(2, null, list).findViewById(R.id.post_action_praise_container).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The like is stored in im_messages before 501 connects, which shows it was queued
                // while 501 was offline.
                return BackendServer.store().dump("im_messages").contains("praisePost");
            }
        });
        new ImTestClient(501).connect().receives("praisePost");
        // A second connection polls nothing, so the queued like was delivered only once.
        assertTrue(new ImTestClient(501).connect().poll().isEmpty());

        // Scrolls far enough for the back-to-top button to appear.
        list.smoothScrollToPosition(4);
        final View toTop = activity.findViewById(R.id.coffeehouse_to_top_btn);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return toTop.getVisibility() == View.VISIBLE;
            }
        });
        toTop.performClick();
        TestSupport.idle(100);
        assertEquals(View.GONE, toTop.getVisibility());
        // After the jump, the first visible row is at or above the first post.
        assertTrue(list.getFirstVisiblePosition() <= list.getHeaderViewsCount());

        // While the popup is open the title shows ▴, and once a type is chosen it shows ▾.
        activity.headBar.getTitleTextView().performClick();
        assertEquals("全部 ▴", activity.headBar.getTitleTextView().getText().toString());
        choose("投票");
        // Only post 4 is of the chosen type.
        waitForPosts(list, 1);
        assertEquals(4, ((Post) posts(list).getItem(0)).post_id);
        assertEquals("投票 ▾", activity.headBar.getTitleTextView().getText().toString());
        // The discover tab shares the model, so it shows the same filtered list.
        waitForPosts(discover, 1);

        // The filter opens only on the "new" tab.
        ((ViewGroup) activity.findViewById(R.id.coffeehouse_home_tabs)).getChildAt(1).performClick();
        // On the second tab the title becomes 关注.
        assertEquals("关注", activity.headBar.getTitleTextView().getText().toString());
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        activity.headBar.getTitleTextView().performClick();
        // The latest popup is still the same instance, so clicking the title on this tab opened no
        // new one.
        assertTrue(last == shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // "筛选" opens the filtered list, which offers the types at once.
        activity.findViewById(R.id.coffeehouse_home_headbar_filter_container).performClick();
        // This intent comes from the activity's own shadow, not the application's.
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(CafeHomeActivity.class.getName(), filter.getComponent().getClassName());
        CafeHomeActivity cafe = Robolectric.buildActivity(CafeHomeActivity.class, filter).setup().get();
        // Gives CafeHomeActivity time to show its filter popup by itself, so choose() finds it
        // without a title click.
        TestSupport.idle(100);
        choose("语音");
        final ListView voices = cafe.listView;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Only post 3 is of the chosen type.
                return posts(voices).getCount() == 1 && ((Post) posts(voices).getItem(0)).post_id == 3;
            }
        });
        assertEquals("语音 ▾", cafe.headBar.getTitleTextView().getText().toString());
    }

    @Test
    public void aRecreatedCafeHomeShowsOnlyTheSelectedTab() throws Exception {
        TestSupport.startServer();
        // recreate() rebuilds the activity, and the fragment manager restores the old fragments
        // alongside any new ones.
        ActivityController<CoffeeHomeActivity> controller = Robolectric.buildActivity(CoffeeHomeActivity.class).setup();
        controller.recreate();
        CoffeeHomeActivity activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.coffeehouse_home_tabs)).getChildAt(1).performClick();
        int shown = 0;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // After switching to the second tab, no NewPostFragment may still be visible,
            // including a restored one.
            assertFalse(page instanceof NewPostFragment && !page.isHidden());
            if (page instanceof FollowPostFragment && !page.isHidden()) {
                shown++;
            }
        }
        // Exactly one FollowPostFragment may be visible. A second visible one would mean a
        // restored copy was not hidden.
        assertEquals(1, shown);
        controller.pause().stop().destroy();
        // Nothing was deleted, so the shared feed reloads to all 5 posts.
        waitForFeed(5);
    }

    /** Lets the shared feed's reload finish, so the next test's refresh is not blocked by it. */
    private static void waitForFeed(final int count) throws Exception {
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // CoffeeHouseHomeModel is a process-wide singleton, and its size is the number of
                // posts currently loaded.
                return CoffeeHouseHomeModel.getInstance().getCurrentSize() == count;
            }
        });
    }

    @Test
    public void deletingTheOnlyPostOfAFilteredListEmptiesIt() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        ActivityController<CafeHomeActivity> controller = Robolectric.buildActivity(CafeHomeActivity.class).setup();
        CafeHomeActivity cafe = controller.get();
        TestSupport.idle(100);
        // choose() works on the popup CafeHomeActivity opens by itself.
        choose("语音");
        final ListView voices = cafe.listView;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return voices.getCount() - voices.getHeaderViewsCount() - voices.getFooterViewsCount() == 1;
            }
        });
        // 502 deletes its voice post 3 from the post's page.
        Post post = new Post();
        post.post_id = 3;
        // CourseNavigator builds the detail intent, which the test then takes from the shadow and
        // builds.
        CourseNavigator.startPostDetailActivity(cafe, post, false);
        ActivityController<CafeDetailActivity> detailController = Robolectric.buildActivity(CafeDetailActivity.class,
                shadowOf(cafe).getNextStartedActivity()).setup();
        final CafeDetailActivity detail = detailController.get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Waits until the post has loaded and belongs to 502, so the header menu offers
                // the owner's options.
                return detail.currentPost != null && detail.currentPost.user_id == 502;
            }
        });
        detail.findViewById(R.id.post_card_post_header).findViewById(R.id.post_header_more).performClick();
        // Picks the selector's second option and then confirms the dialog that follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_confirm_dialog_ok).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The detail page finishes once the delete succeeds.
                return detail.isFinishing();
            }
        });
        TestSupport.idle(100);
        // The filtered list empties without a manual refresh.
        assertEquals(0, voices.getCount() - voices.getHeaderViewsCount() - voices.getFooterViewsCount());
        detailController.pause().stop().destroy();
        controller.pause().stop().destroy();
        // Post 3 is gone, so the shared feed now settles at 4.
        waitForFeed(4);
    }
}
