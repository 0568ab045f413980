/*
 * Same flow as the post rating listener, but it tests the comment user's role instead of the
 * post's. For a student, the online config URL stored under DEV plus "memberRating" opens in a web
 * view with an empty title.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.util.OnlineConfig;
import com.lorrorex.courser.view.CourseNavigator;

class PostHeaderRatingTextClickListener implements View.OnClickListener {
    final PostHeaderView header;

    PostHeaderRatingTextClickListener(PostHeaderView header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        if (header.commentUser.role == Post.ROLE_STUDENT) {
            String url = OnlineConfig.getInstance().getStringOnlineValue(header.getContext(), OnlineConfig.getInstance().DEV + "memberRating", "");
            if (url != null && !url.equals("")) {
                CourseNavigator.openWebView(header.getContext(), "", url, false);
            }
        }
    }
}
