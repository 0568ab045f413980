/*
 * Checks the following feed in two states. With the profile cleared, the sign-in prompt shows and
 * the adapter is empty. Signed in as 502, the adapter lists a placeholder and the recommended
 * teachers; tapping follow on teacher 1 turns its label to followed, and a refresh then replaces
 * the list with a single post by that teacher. open() builds a fresh cafe home each time, so each
 * stage reads the sign-in state current at that moment.
 */
package com.lorrorex.courser.fragment.cafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.TestSupport;
import com.lorrorex.courser.activity.cafe.CoffeeHomeActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.RecommendTeacherData;
import com.lorrorex.courser.view.coffeehouse.RecommendedTeachersItemView;
import com.lorrorex.ra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * K2: the following feed: a guest is asked to sign in; a user who follows nobody sees the
 * recommended teachers, follows one and then sees that teacher's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowPostFragmentTest {

    /** The cafe home's second page, 关注. */
    private static FollowPostFragment open() {
        // setup() runs the activity through create, start and resume, so the tab strip exists
        // before its second child is clicked.
        CoffeeHomeActivity home = Robolectric.buildActivity(CoffeeHomeActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.coffeehouse_home_tabs)).getChildAt(1).performClick();
        // After the tab click, index 1 of the manager's fragment list is taken as the following
        // page, so this depends on that list's order.
        return (FollowPostFragment) home.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void guestSignInThenFollowARecommendedTeacherAndSeeTheirPosts() throws Exception {
        TestSupport.startServer();
        SignInUser.getInstance().clearUserProfile();
        FollowPostFragment guest = open();
        assertEquals(View.VISIBLE, guest.getView().findViewById(R.id.follow_post_sign_in).getVisibility());
        assertEquals(0, guest.adapter.getCount());

        // Signing in comes before the second open(), so the new fragment loads with the session.
        TestSupport.signIn(502);
        final FollowPostFragment fragment = open();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.adapter.getCount() > 0;
            }
        });
        // The placeholder row, then the recommended teachers (every teacher), teacher 1 first.
        assertTrue(fragment.adapter.getCount() >= 3);
        // Position 1 holds the first teacher because position 0 is the placeholder row.
        assertEquals(1, ((RecommendTeacherData) fragment.adapter.getItem(1)).teacher_id);
        // getView with a null convertView builds the row for position 1, so its follow button can
        // be clicked without a laid-out list.
        RecommendedTeachersItemView teacher = (RecommendedTeachersItemView) fragment.adapter.getView(1, null, fragment.listView);
        final TextView follow = (TextView) teacher.findViewById(R.id.recommended_teacher_follow);
        follow.performClick();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return "已关注".equals(follow.getText().toString());
            }
        });

        // The wait accepts only a single row that is a Post. A leftover placeholder or teacher row
        // keeps it waiting.
        fragment.refreshData();
        TestSupport.waitFor(new TestSupport.Condition() {
            public boolean met() {
                return fragment.adapter.getCount() == 1 && fragment.adapter.getItem(0) instanceof Post;
            }
        });
        Post post = (Post) fragment.adapter.getItem(0);
        // Post 2 is the followed teacher's post, and its followed flag must now be true.
        assertEquals(2, post.post_id);
        assertTrue(post.followed);
    }
}
