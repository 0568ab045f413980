/*
 * Drives the follow feed from one FollowPostListData held in the base class's data field, with two
 * row layouts chosen by userfollowed. When that flag is true, each row is a post card; otherwise
 * row 0 is a fixed layout and the rows after it are recommended teachers. getCount, getItem and
 * getView branch on the same flag and must agree on this layout.
 */
package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.contact.FollowPostListData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.RecommendTeacherData;
import com.lorrorex.courser.view.coffeehouse.PostCard;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.courser.view.coffeehouse.PostVoiceView;
import com.lorrorex.courser.view.coffeehouse.RecommendedTeachersItemView;
import com.lorrorex.ra.R;

/**
 * "关注"帖子列表适配器
 */
public class FollowPostAdapter extends ListAdapterBase<FollowPostListData> {

    public FollowPostAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        int count = 0;
        // In follow mode the count is the post count. Otherwise one extra row is added for row 0,
        // so 3 teachers give 4 rows. A null data or a null teacher list gives 0 rows.
        if (data != null && data.userfollowed) {
            count = data.posts != null ? data.posts.size() : 0;
        } else if (data != null && !data.userfollowed) {
            if (data.recommend_teachers != null) {
                count = 1 + data.recommend_teachers.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (data != null) {
            if (data.userfollowed) {
                return data.posts != null && data.posts.size() > position ? data.posts.get(position) : null;
            } else if (!data.userfollowed) {
                // Row 0 has no item, and row n maps to teacher n - 1; an out-of-range index
                // returns null.
                return position == 0 ? null : (data.recommend_teachers != null && data.recommend_teachers.size() > position - 1 ? data.recommend_teachers.get(position - 1) : null);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        if (data != null && data.userfollowed) {
            Post post = (Post) getItem(i);
            PostCard postCard;
            // The instanceof check keeps a row inflated in the other mode from being reused as a
            // card.
            if (convertView != null && convertView instanceof PostCard) {
                postCard = (PostCard) convertView;
            } else {
                postCard = (PostCard) View.inflate(context, R.layout.view_coffeehouse_postcard, null);
            }
            if (post != null) {
                // The post's attribute field is overwritten with 0 on the shared Post object
                // itself before it is bound.
                post.attribute = 0;
                postCard.setData(post, false);
                postCard.setOnMoreOperationListener(headerListener);
                postCard.setOnVoicePlayListener(voiceListener);
                postCard.setOnActionOperatorListener(new FollowPostActionListener(this));
            }
            // Card header and footer are hidden on every row in this feed, whether or not a post
            // was found.
            postCard.setHeaderVisibility(View.GONE);
            postCard.setFooterVisibility(View.GONE);
            view = postCard;
        } else {
            if (i == 0) {
                view = View.inflate(context, R.layout.view_coffee_follow_nodata, null);
            } else {
                RecommendedTeachersItemView recommendedTeacherItemView = (RecommendedTeachersItemView) View.inflate(context, R.layout.view_coffee_recommendedteacheritem, null);
                recommendedTeacherItemView.setData((RecommendTeacherData) getItem(i), false);
                view = recommendedTeacherItemView;
            }
        }
        return view;
    }

    private PostHeaderView.PostHeaderListener headerListener = new FollowPostHeaderListener(this);
    private PostVoiceView.VoicePlayListener voiceListener = new FollowPostVoiceListener(this);

    /**
     * Tries removal by object equality first, then falls back to the first post with the same
     * post_id. Returns true only when a post was removed and the list redrawn.
     */
    public boolean removePost(Post post) {
        boolean didDelete = false;
        if (post == null) {
            return false;
        }
        if (data == null || data.posts == null || data.posts.size() <= 0) {
            return false;
        }
        if (data.posts.remove(post)) {
            notifyDataSetChanged();
            return true;
        }
        for (Post p : data.posts) {
            if (p.post_id == post.post_id) {
                // The return right after removing means the for-each loop never continues once the
                // list has changed.
                data.posts.remove(p);
                notifyDataSetChanged();
                return true;
            }
        }
        return didDelete;
    }

    @Override
    public int getViewTypeCount() {
        return 10;
    }
}
