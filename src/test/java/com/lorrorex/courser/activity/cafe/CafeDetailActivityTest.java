package com.lorrorex.courser.activity.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.chat.ChatManager;
import com.lorrorex.courser.chat.ImTestClient;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.server.BackendServer;
import com.lorrorex.courser.service.MyDownloadService;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * K3: a post and its comments: like, favourite, follow the author, comment like, photos, share,
 * report, vote, voice, and deleting an own post (it leaves the feeds, or fails without the server); a
 * deleted post, an empty vote and a guest's like.
 */
@RunWith(RobolectricTestRunner.class)
public class CafeDetailActivityTest {

    /**
     * The Post carries only an id. Completion is detected by identity: the activity's currentPost
     * stops being this placeholder object once the loaded post replaces it.
     */
    private static CafeDetailActivity open(int postId) throws Exception {
        final Post post = new Post();
        post.post_id = postId;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CourseNavigator.startPostDetailActivity(host, post, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        final CafeDetailActivity activity = Robolectric.buildActivity(CafeDetailActivity.class, intent).setup().get();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // isFinishing covers a post the server reports as deleted, which closes the screen
                // instead of loading it.
                return activity.currentPost != post || activity.isFinishing();
            }
        });
        // Another 100 ms of main-looper time lets work posted after the load run before callers
        // read the views.
        TestSupport.idle(100);
        return activity;
    }

    private static String toast() {
        // Returns an empty string before any toast exists, so polling conditions don't throw
        // before the first toast.
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.view_toast_text)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A row of the comment with this text (the last one, after the hot comments). */
    private static View commentRow(CafeDetailActivity activity, String text) {
        // Each match builds a new row through getView with a null convertView, and a later match
        // replaces an earlier one. The result is null when no comment has the text.
        View found = null;
        for (int i = 0; i < activity.detailAdapter.getCount(); i++) {
            if (text.equals(activity.detailAdapter.getItem(i).text_content)) {
                found = activity.detailAdapter.getView(i, null, activity.listView);
            }
        }
        return found;
    }

    /**
     * Clicks the header's more button, then the item with the given id in the newest dialog. In
     * these tests the first item leads to reporting, the second to deleting, and the share item to
     * the share dialog.
     */
    private static void menu(View header, int item) {
        header.findViewById(R.id.post_header_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
    }

    /**
     * Assumes the newest dialog is a ConfirmDialog.
     */
    private static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.view_confirm_dialog_ok).performClick();
    }

    @Test
    public void likeFavouriteFollowCommentLikePhotosShareAndReport() throws Exception {
        TestSupport.startServer();
        ImTestClient.signInApp(502);
        final CafeDetailActivity activity = open(2);
        // Seed post 2 gives three adapter rows and shows the hot-comment marker.
        assertEquals(3, activity.detailAdapter.getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_item_hot).getVisibility());
        View card = activity.findViewById(R.id.post_card_post_header).getRootView();
        assertEquals("1", text(card, R.id.post_action_praise_count));

        // In the seed, 502 already likes post 2, so this click unlikes. The count drops from 1 to
        // 0 at once, with no wait for the server.
        activity.findViewById(R.id.post_action_praise_container).performClick();
        assertEquals("0", text(card, R.id.post_action_praise_count));
        activity.findViewById(R.id.post_action_collection_container).performClick();
        // The favourite is confirmed only by its toast, so the test polls for 已收藏.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "已收藏".equals(toast());
            }
        });
        assertFalse(activity.currentPost.praised);
        assertTrue(activity.currentPost.collect);

        final View follow = activity.findViewById(R.id.post_header_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        // Both must hold together: followed is set and the follow button is hidden.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return activity.currentPost.followed && follow.getVisibility() == View.GONE;
            }
        });

        final View thanks = commentRow(activity, "谢谢老师！");
        // The comment's like count goes from 0 to 1 once the request returns.
        thanks.findViewById(R.id.comment_action_praise_container).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "1".equals(text(thanks, R.id.comment_action_praise_count));
            }
        });

        // The images container's second child is the grid. Clicking position 1 must open
        // PhotoBrowserActivity with photoindex 1; the default 0 in getIntExtra would fail the
        // check.
        GridView grid = (GridView) ((ViewGroup) activity.findViewById(R.id.post_card_images)).getChildAt(1);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent photos = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(1, photos.getIntExtra("photoindex", 0));

        View header = activity.findViewById(R.id.post_card_post_header);
        menu(header, R.id.view_custom_selector_share);
        // Sharing is judged open when the newest dialog is showing and contains
        // view_custom_shared_weixin.
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog.isShowing() && dialog.findViewById(R.id.view_custom_shared_weixin) != null;
            }
        });

        menu(header, R.id.view_custom_selector_first);
        // Reporting goes through the confirm dialog; its success toast is 已举报.
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "已举报".equals(toast());
            }
        });

        // What the server keeps: the post is favourited and no longer liked by 502.
        CafeDetailActivity again = open(2);
        assertTrue(again.currentPost.collect);
        assertFalse(again.currentPost.praised);
        // praise_count is 0 because the seed's single like was 502's, and it was removed above.
        assertEquals(0, again.currentPost.praise_count);
        assertTrue(again.currentPost.followed);
        // A like again tells the post's author, 王老师 (602).
        again.findViewById(R.id.post_action_praise_container).performClick();
        new ImTestClient(602).connect().receives("praisePost");
    }

    @Test
    public void aDoubleTappedCommentLikeCountsOnceAndCanBeUndoneAfterSigningInAgain() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        CafeDetailActivity activity = open(2);
        final View thanks = commentRow(activity, "谢谢老师！");
        thanks.findViewById(R.id.comment_action_praise_container).performClick();
        // The second tap comes before the first request is answered. The count must settle at 1,
        // neither 2 nor back to 0.
        thanks.findViewById(R.id.comment_action_praise_container).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !"0".equals(text(thanks, R.id.comment_action_praise_count));
            }
        });
        // A further 500 ms lets any reply to the second tap arrive before the final count is read.
        TestSupport.idle(500);
        assertEquals("1", text(thanks, R.id.comment_action_praise_count));

        // The session ends (502 signs in elsewhere): the unlike gets no result; after signing in
        // again it goes through.
        BackendServer.store().signIn(502);
        // The server now rejects the old session, and the app signs the user out; the wait polls
        // isSignIn.
        thanks.findViewById(R.id.comment_action_praise_container).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return !SignInUser.getInstance().isSignIn();
            }
        });
        // The sign-out leaves a dialog open; it is dismissed before the new sign-in.
        ShadowDialog.getLatestDialog().dismiss();
        TestSupport.signIn(502);
        // With the new session the same row's unlike goes through and the count returns to 0.
        thanks.findViewById(R.id.comment_action_praise_container).performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "0".equals(text(thanks, R.id.comment_action_praise_count));
            }
        });
    }

    @Test
    public void voteAndPlayTheVoiceClip() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        CafeDetailActivity vote = open(4);
        // 502 voted in the seed: the results show, no second vote.
        assertEquals("查看结果", text(vote.listView, R.id.post_option_vote));
        TestSupport.signIn(501);
        vote = open(4);
        // Voting with nothing checked is refused on the device with 请先选择, with no wait for a
        // reply.
        vote.findViewById(R.id.post_option_vote).performClick();
        assertEquals("请先选择", toast());
        ViewGroup options = (ViewGroup) vote.findViewById(R.id.post_option_list);
        ((CheckBox) options.getChildAt(0).findViewById(R.id.post_option_check)).setChecked(true);
        ((CheckBox) options.getChildAt(2).findViewById(R.id.post_option_check)).setChecked(true);
        // Options 0 and 2 are both checked, and post 4 allows one choice, so the vote is refused
        // with 只能选一项.
        vote.findViewById(R.id.post_option_vote).performClick();
        assertEquals("只能选一项", toast());
        ((CheckBox) options.getChildAt(2).findViewById(R.id.post_option_check)).setChecked(false);
        // Unchecking option 2 leaves option 0 alone, and this vote is sent.
        vote.findViewById(R.id.post_option_vote).performClick();
        final CafeDetailActivity voted = vote;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return voted.currentPost.voted;
            }
        });
        assertEquals("投票成功", toast());
        // After 501's vote, options 0 and 1 each hold 1 vote. Of 2 votes in total, option 0's 1
        // vote shows as "1票 50%".
        assertEquals(1, vote.currentPost.vote_result[0]);
        assertEquals(1, vote.currentPost.vote_result[1]);
        TestSupport.idle(100);
        assertEquals("1票 50%", text(options.getChildAt(0), R.id.post_option_result));

        // Each media source reports 1000 ms of length and no preparation delay, so the clip can be
        // prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        CafeDetailActivity voice = open(3);
        // The tap shows the progress view and starts the download service. Robolectric does not
        // run started services by itself, so the test builds one from the started intent and calls
        // startCommand.
        voice.findViewById(R.id.post_voice_container).performClick();
        assertEquals(View.VISIBLE, voice.findViewById(R.id.post_voice_progress).getVisibility());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(MyDownloadService.class, download).create().startCommand(0, 1);
        // localFilePath is read only after the service has run.
        final String path = voice.currentPost.audio_content.localFilePath;
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return ChatManager.getInstance().isPlaying(path);
            }
        });
        assertTrue(new File(path).length() > 44);
        assertEquals(View.GONE, voice.findViewById(R.id.post_voice_progress).getVisibility());
        // A second tap stops the clip.
        voice.findViewById(R.id.post_voice_container).performClick();
        // isPlaying() without a path checks for any playback.
        assertFalse(ChatManager.getInstance().isPlaying());
    }

    private static int shown(ListView list) {
        // ListView.getCount includes header and footer views, so they are subtracted to count only
        // posts.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void ownerDeletesAPostThatLeavesTheFeedsAndThenOpensAsDeletedAndAGuestLikeAsksToSignIn() throws Exception {
        TestSupport.startServer();
        TestSupport.signIn(502);
        CafeDetailActivity other = open(4);
        // Only the author has "delete" in the menu.
        other.findViewById(R.id.post_header_more).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.view_custom_selector_second).getVisibility());

        TestSupport.signIn(501);
        // The discover tab and the cafe home show one shared list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView discover = (ListView) main.findViewById(R.id.main_page_discover_content).findViewById(R.id.new_post_list);
        final ListView cafe = (ListView) Robolectric.buildActivity(CoffeeHomeActivity.class).setup().get().findViewById(R.id.new_post_list);
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                // Both lists must show 5 posts before the delete.
                return shown(discover) == 5 && shown(cafe) == 5;
            }
        });
        final CafeDetailActivity mine = open(4);
        menu(mine.findViewById(R.id.post_card_post_header), R.id.view_custom_selector_second);
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return mine.isFinishing();
            }
        });
        assertEquals("已删除", toast());
        // Once the delete has finished, both lists drop from 5 to 4 posts.
        assertEquals(4, shown(discover));
        assertEquals(4, shown(cafe));

        CafeDetailActivity deleted = open(4);
        // open ends through isFinishing here: the deleted post closes the screen with 帖子已删除.
        assertTrue(deleted.isFinishing());
        assertEquals("帖子已删除", toast());

        SignInUser.getInstance().clearUserProfile();
        CafeDetailActivity guest = open(2);
        // A guest's like starts the sign-in screen, read from the application shadow, and praised
        // stays false.
        guest.findViewById(R.id.post_action_praise_container).performClick();
        assertEquals(RegisterAndLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guest.currentPost.praised);

        // Without the server, deleting an own post fails and says so.
        TestSupport.signIn(502);
        CafeDetailActivity unreachable = open(3);
        BackendServer.stop();
        menu(unreachable.findViewById(R.id.post_card_post_header), R.id.view_custom_selector_second);
        confirm();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return toast().equals("删除失败");
            }
        });
        assertFalse(unreachable.isFinishing());
    }
}
