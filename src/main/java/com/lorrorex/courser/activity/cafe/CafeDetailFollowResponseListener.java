/*
 * Volley success listener for a follow or unfollow request on one Post. After a checked success it
 * stores the requested follow state on that post and refreshes the detail adapter. When the home
 * screen's static page is 0, it also posts a refresh event for NewPostFragment.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.cafe.NewPostFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;

import de.greenrobot.event.EventBus;

class CafeDetailFollowResponseListener implements Response.Listener<ContractBase> {
    final CafeDetailActivity activity;
    final Post post;
    final boolean followed;

    /**
     * followed is the follow state to store on success.
     */
    CafeDetailFollowResponseListener(CafeDetailActivity cafedetailactivity, Post post, boolean followed) {
        this.activity = cafedetailactivity;
        this.post = post;
        this.followed = followed;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleFollowResult(response);
    }

    public void handleFollowResult(ContractBase contractbase) {
        // The update happens only when all of these hold: the response is non-null, handleStatus
        // returns false, isSeccuss() is true, and a post was given. Any other response leaves the
        // post untouched.
        if((contractbase == null || !CommonResponseHandler.handleStatus(activity, contractbase.status, contractbase.error_info)) && post != null && contractbase != null && contractbase.isSeccuss()) {
            post.followed = followed;
            if(post.followed) {
            }
            // The adapter is re-set with activity.currentPost, not with the post field. The change
            // shows only through whatever activity.currentPost holds.
            activity.detailAdapter.setPost(activity.currentPost);
            // CoffeeHomeClickListener sets currentPage to 10 when the "my" header is tapped. After
            // that, this refresh event is not posted.
            if(CoffeeHomeActivity.currentPage == 0)
                EventBus.getDefault().post(RefreshDataEvent.build(NewPostFragment.class.getSimpleName()));
        }
    }
}
