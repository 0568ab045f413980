/*
 * Poll block of a post: it rebuilds one option row per option from the post, with vote counts from
 * vote_result, and a button that votes or shows results. refresh recreates every row from
 * voteData, so any state change is followed by a refresh. vote collects checked options, checks
 * sign-in and the single-choice rule, and posts them, and onVoteSuccess updates the local counts
 * without a reload.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostOption;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的投票：选项列表和按钮（未投时投票，投过后看结果）
 */
public class PostOptionView extends LinearLayout {

    private final LinearLayout optionList;

    private final TextView voteButton;

    /**
     * Post shown here; vote counts and checked flags are changed on this object itself.
     */
    Post voteData;

    /**
     * Whether rows show results; kept while setData gets the same post again.
     */
    private boolean resultShown;

    public PostOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_option, this);
        optionList = (LinearLayout) findViewById(R.id.post_option_list);
        voteButton = (TextView) findViewById(R.id.post_option_vote);
        voteButton.setOnClickListener(new VoteClickListener(this));
    }

    public void setData(Post post) {
        // Only a different post object resets the results view, so refreshing the same post keeps
        // results visible.
        if (voteData != post) {
            resultShown = false;
        }
        voteData = post;
        setVisibility(post.options == null || post.options.isEmpty() ? GONE : VISIBLE);
        refresh();
    }

    void refresh() {
        if (voteData.options == null) {
            return;
        }
        // Rows are rebuilt each time instead of reused, so each refresh reflects the current
        // checked flags and counts.
        optionList.removeAllViews();
        int total = 0;
        for (int i = 0; i < voteData.options.size(); i++) {
            // Total of all options' votes, used by each row for its percentage.
            total += votes(i);
        }
        for (int i = 0; i < voteData.options.size(); i++) {
            PostOptionItemView item = new PostOptionItemView(getContext(), null);
            // Options can be checked only until the post is marked voted.
            item.setData(voteData.options.get(i), votes(i), total, resultShown, !voteData.voted);
            optionList.addView(item);
        }
        voteButton.setText(voteData.voted ? R.string.coffeehouse_vote_show_result : R.string.coffeehouse_vote);
    }

    private int votes(int index) {
        // Missing or short vote arrays count as 0 votes for the uncovered options.
        return voteData.vote_result != null && index < voteData.vote_result.length ? voteData.vote_result[index] : 0;
    }

    void showVoteResult() {
        resultShown = true;
        refresh();
    }

    /**
     * 投勾选的选项；单选帖只能勾一项
     */
    void vote() {
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return;
        }
        List<String> ids = new ArrayList<String>();
        // Index of the first checked option, passed to both response listeners.
        int position = -1;
        for (int i = 0; i < voteData.options.size(); i++) {
            PostOption option = voteData.options.get(i);
            if (option.isChecked) {
                ids.add(String.valueOf(option.option_id));
                position = position < 0 ? i : position;
            }
        }
        if (ids.isEmpty()) {
            toast(R.string.coffeehouse_vote_choose, ToastManager.TOAST_TYPE.ATTENTION);
        } else if (voteData.option_type != Post.OPTION_TYPE_MULTIPLE && ids.size() > 1) {
            toast(R.string.coffeehouse_vote_single, ToastManager.TOAST_TYPE.ATTENTION);
        } else {
            // Checked option ids go into the URL joined by commas, e.g. ids 11 and 13 become
            // "11,13"; the request is tagged with this view.
            RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                    String.format(ApiUrls.POST_VOTE_URL, voteData.post_id, TextUtils.join(",", ids),
                            SignInUser.getInstance().getSessionId()), ContractBase.class, null,
                    new VoteResponseListener(this, position), new VoteErrorListener(this, position)), this);
        }
    }

    /**
     * 投票成功：勾选的选项各加一票，显示结果
     */
    void onVoteSuccess(int position) {
        // A missing or too short count array is replaced by a zeroed one sized to the options
        // before counting.
        if (voteData.vote_result == null || voteData.vote_result.length < voteData.options.size()) {
            voteData.vote_result = new int[voteData.options.size()];
        }
        for (int i = 0; i < voteData.options.size(); i++) {
            if (voteData.options.get(i).isChecked) {
                // Each checked option gains one local vote and is unchecked, so the rebuilt rows
                // show the new counts.
                voteData.vote_result[i]++;
                voteData.options.get(i).isChecked = false;
            }
        }
        voteData.voted = true;
        resultShown = true;
        toast(R.string.coffeehouse_vote_done, ToastManager.TOAST_TYPE.DONE);
        // Refresh is posted, so the rows are rebuilt after this response handler returns.
        post(new RefreshOptionTask(this));
    }

    void onVoteFailed(int position) {
        toast(R.string.coffeehouse_vote_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    private void toast(int text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), text, type);
    }
}
