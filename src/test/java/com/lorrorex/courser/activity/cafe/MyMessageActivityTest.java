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

import com.google.gson.Gson;
import com.lorrorex.courser.CafeComposeSupport;
import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.webkit.CustomWebViewActivity;
import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.storage.MessageStore;
import com.lorrorex.courser.util.NewMsgDBUtils;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * K7: notifications kept on the device. User 502 likes a post of user 501 (the like message is
 * written as the praise listener does); a system notice and a teacher's course reply arrive for
 * 501 (stored as the IM handler does). Signed in as 501, the message centre shows them with red
 * points, and reading them clears the points.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageActivityTest {

    private static void store(String type, String subType, NewMessage message) {
        message.type = type;
        message.subType = subType;
        message.time = String.valueOf(System.currentTimeMillis() / 1000);
        MessageLocal local = new MessageLocal();
        local.userId = "501";
        local.type = type;
        local.subType = subType;
        local.courseId = subType.equals("courseComment") ? String.valueOf(message.id) : null;
        local.create_time = message.getTime();
        local.content = new Gson().toJson(message);
        MessageStore.getInstance().saveMessage(local);
    }

    private static View page(MyMessageActivity activity, int index) throws Exception {
        activity.pageTitleBar.getChildAt(index).performClick();
        Fragment fragment = ((CommonFragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(index);
        TestSupport.idle(200);
        return fragment.getView();
    }

    private static int iconOf(TextView icon) {
        return shadowOf(((BitmapDrawable) icon.getCompoundDrawables()[1]).getBitmap()).getCreatedFromResId();
    }

    @Test
    public void showsAndReadsNotifications() throws Exception {
        TestSupport.startServer();
        CafeComposeSupport.signIn(502, "小红");
        Post post = new Post();
        post.post_id = 4;
        post.user_id = 501;
        post.text_content = "你最喜欢哪一科？";
        NewMsgDBUtils.getInstance().sendPraisedPostMessage(post);
        NewMessage notice = new NewMessage();
        notice.title = "系统通知";
        notice.content = "周六晚上直播";
        notice.scheme = ApiUrls.HOST + "/web/notice";
        store("systemMessage", "notice", notice);
        NewMessage answer = new NewMessage();
        answer.id = 9;
        answer.content = "先求导再看单调性";
        answer.oriContent = "这题怎么做";
        store("courseMessage", "courseComment", answer);

        CafeComposeSupport.signIn(501, "小明");
        assertTrue(NewMsgDBUtils.haveNewMessage());
        final MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ((TextView) activity.pageTitleBar.getChildAt(2)).getText().toString().endsWith("●");
            }
        });
        for (int i = 0; i < 3; i++) {
            assertTrue(((TextView) activity.pageTitleBar.getChildAt(i)).getText().toString().endsWith("●"));
        }

        View cafe = page(activity, 0);
        ListView likes = (ListView) cafe.findViewById(R.id.message_list);
        assertEquals(1, likes.getAdapter().getCount());
        assertEquals("praisePost", ((NewMessage) likes.getAdapter().getItem(0)).subType);
        assertEquals("小红", ((TextView) likes.getChildAt(0).findViewById(R.id.system_message_header_name)).getText());
        ViewGroup icons = (ViewGroup) cafe.findViewById(R.id.cafe_message_icons);
        assertEquals(R.drawable.coffee_message_normal, iconOf((TextView) icons.getChildAt(0)));
        assertEquals(R.drawable.coffee_message_good_new, iconOf((TextView) icons.getChildAt(1)));

        View course = page(activity, 2).findViewById(R.id.message_list);
        View item = ((ListView) course).getChildAt(0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.class_message_unread).getVisibility());
        item.performClick();
        TestSupport.idle(200);
        assertEquals(View.GONE, ((ListView) course).getChildAt(0).findViewById(R.id.class_message_unread).getVisibility());

        ListView system = (ListView) page(activity, 1).findViewById(R.id.message_list);
        system.getChildAt(0).findViewById(R.id.view_notify_content_ll).performClick();
        assertEquals(CustomWebViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !NewMsgDBUtils.haveNewMessage();
            }
        });
        assertFalse(NewMsgDBUtils.haveNewMessage());
    }
}
