/*
 * Checks that notifications kept on the device reach 501 while the message centre is open, and
 * that they mark and clear correctly. 502 sends command messages over IM through send(), and one
 * real comment goes through the server. The test then checks the dot on each page title, the
 * new-message flag and icons on the cafe home and 我的咖啡屋, and the lists on each page. Reading one
 * kind clears only that kind: the cafe comment, the system notice and the course reply are each
 * read separately, with the dots checked after each.
 */
package com.lorrorex.courser.activity.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * K7: notifications kept on the device. With the message centre open, a like and a comment from
 * 小红, a system notice and a teacher's course reply reach 501 over IM: each page shows its message
 * and its title a red point (我的咖啡屋's 消息: its icons); 点赞 opens the likes; reading clears them, each kind its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    /**
     * Wraps data in braces and appends a "time" in whole seconds, giving a JSON string inside a
     * messageBox command. That command is sent as a private RC:CmdMsg to 501. data must be
     * comma-joinable key/value pairs without braces.
     */
    private static void send(ImTestClient sender, String data) throws Exception {
        JsonObject content = new JsonObject();
        content.addProperty("name", "messageBox");
        content.addProperty("data", "{" + data + ",\"time\":\"" + System.currentTimeMillis() / 1000 + "\"}");
        sender.im("send", "type", "PRIVATE", "target", "501", "object_name", "RC:CmdMsg", "content", content.toString());
    }

    /**
     * Switches the pager by clicking its title tab, then idles 200 ms so the fragment's view
     * exists before it is returned.
     */
    private static View page(MyMessageActivity activity, int index) throws Exception {
        activity.pageTitleBar.getChildAt(index).performClick();
        Fragment fragment = ((CommonFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(index);
        TestSupport.idle(200);
        return fragment.getView();
    }

    /**
     * Index 1 of getCompoundDrawables() is the top drawable, and its bitmap shadow gives the
     * resource id it was loaded from.
     */
    private static int iconOf(View icon) {
        return shadowOf(((BitmapDrawable) ((TextView) icon).getCompoundDrawables()[1]).getBitmap()).getCreatedFromResId();
    }

    /**
     * A title with unread messages ends with ●.
     */
    private static boolean dotted(MyMessageActivity activity, int page) {
        return ((TextView) activity.pageTitleBar.getChildAt(page)).getText().toString().endsWith("●");
    }

    @Test
    public void showsArrivingNotificationsAndClearsTheirRedPoints() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(501);
        final MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        // Off the cafe page, whose list reads comments as they come.
        page(activity, 2);
        // Nothing has arrived yet, so the cafe title has no dot.
        assertFalse(dotted(activity, 0));

        ImTestClient other = new ImTestClient(502).connect();
        // The prefix ends at "subType":, so each caller appends the subtype and its own fields.
        String coffee = "\"type\":\"coffeeMessage\",\"postID\":4,\"userProfile\":{\"user_name\":\"小红\"},\"subType\":";
        send(other, coffee + "\"praisePost\",\"content\":\"你最喜欢哪一科？\"");
        // 小红's comment on 501's post: the server tells 501.
        ImTestClient.get(String.format(ApiUrls.POST_COMMENT_URL, 4, other.session) + "&text_content=math");
        send(other, "\"type\":\"systemMessage\",\"subType\":\"notice\",\"title\":\"系统通知\",\"content\":\"周六晚上直播\","
                + "\"scheme\":\"" + ApiUrls.HOST + "/web/notice\"");
        send(other, "\"type\":\"courseMessage\",\"subType\":\"courseComment\",\"id\":9,\"content\":\"先求导再看单调性\","
                + "\"oriContent\":\"这题怎么做\"");
        // All three kinds have arrived once every page title shows a dot.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return dotted(activity, 0) && dotted(activity, 1) && dotted(activity, 2);
            }
        });

        // The cafe home's lit icon opens 我的咖啡屋 at 消息: both icons red.
        final CoffeeHomeActivity home = Robolectric.buildActivity(CoffeeHomeActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // The cafe home learns about unread cafe messages asynchronously, so its flag is
                // polled.
                return home.hasNewMessage;
            }
        });
        home.findViewById(R.id.coffeehouse_home_headbar_my_container).performClick();
        ViewGroup mine = (ViewGroup) Robolectric.buildActivity(MyCafeHouseActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().findViewById(R.id.cafe_message_icons);
        TestSupport.idle(200);
        // Both icons, comments and likes, show their unread versions.
        assertEquals(R.drawable.coffee_message_new, iconOf(mine.getChildAt(0)));
        assertEquals(R.drawable.coffee_message_good_new, iconOf(mine.getChildAt(1)));

        // The comment shown there is read, the rest not.
        View cafe = page(activity, 0);
        ListView likes = (ListView) cafe.findViewById(R.id.message_list);
        // The cafe page lists two entries, and the first row is 小红's comment "math".
        assertEquals(2, likes.getAdapter().getCount());
        assertEquals("小红", ((TextView) likes.getChildAt(0).findViewById(R.id.system_message_header_name)).getText());
        assertEquals("math", ((TextView) likes.getChildAt(0).findViewById(R.id.system_message_item_content)).getText());
        ViewGroup icons = (ViewGroup) cafe.findViewById(R.id.cafe_message_icons);
        // Showing the comment marks comments read, while the like stays unread.
        assertEquals(R.drawable.coffee_message_normal, iconOf(icons.getChildAt(0)));
        assertEquals(R.drawable.coffee_message_good_new, iconOf(icons.getChildAt(1)));
        // The like icon opens MyCafeMessageActivity on its third page.
        icons.getChildAt(1).performClick();
        MyCafeMessageActivity praises = Robolectric.buildActivity(MyCafeMessageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.idle(200);
        ListView liked = (ListView) ((CommonFragmentPagerAdapter) praises.viewPager.getAdapter()).getItem(2).getView()
                .findViewById(R.id.message_list);
        assertEquals(2, praises.viewPager.getCurrentItem());
        // The row is rendered through getView, because the list may not have laid out any children
        // yet.
        assertEquals("小红", ((TextView) liked.getAdapter().getView(0, null, liked)
                .findViewById(R.id.system_message_header_name)).getText());

        ListView system = (ListView) page(activity, 1).findViewById(R.id.message_list);
        // Opening the notice starts the web view for its scheme and clears only the system page's
        // dot.
        system.getChildAt(0).findViewById(R.id.view_notify_content_ll).performClick();
        assertEquals(CustomWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !dotted(activity, 1);
            }
        });
        // The course reply is still unread.
        assertTrue(dotted(activity, 2));

        final ListView course = (ListView) page(activity, 2).findViewById(R.id.message_list);
        // The course row shows its own unread marker.
        assertEquals(View.VISIBLE, course.getChildAt(0).findViewById(R.id.class_message_unread).getVisibility());
        course.getChildAt(0).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Reading the row clears both the page dot and the row marker.
                return !dotted(activity, 2)
                        && course.getChildAt(0).findViewById(R.id.class_message_unread).getVisibility() == View.GONE;
            }
        });
    }
}
