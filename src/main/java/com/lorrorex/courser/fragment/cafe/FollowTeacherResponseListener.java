/*
 * Handles the reply to a request that follows or unfollows a post's teacher in
 * MyPostCollectionFragment. On success it stores the new follow state on the post, copies it to
 * every listed post by the same teacher, reloads the adapter, and posts refresh events keyed by
 * two list fragments' simple class names.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.teacher.TeacherListFragment;
import com.lorrorex.courser.fragment.user.FollowTeacherListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;

import de.greenrobot.event.EventBus;

class FollowTeacherResponseListener implements Response.Listener<ContractBase> {
	final MyPostCollectionFragment fragment;
	final Post post;
	/**
	 * The follow state that was requested; it is written to the posts only after a successful
	 * reply.
	 */
	final boolean followed;

	FollowTeacherResponseListener(MyPostCollectionFragment fragment, Post post, boolean followed) {
		this.fragment = fragment;
		this.post = post;
		this.followed = followed;
	}

	@Override
	public void onResponse(ContractBase contractBase) {
		onFollowResult(contractBase);
	}

	/**
	 * 关注/取关老师结果
	 * @param result 接口返回结果
	 */
	public void onFollowResult(ContractBase result) {
		// Goes on only when result is null or handleStatus returns false; the inner check then
		// needs a non-null result with isSeccuss() true, so a null reply changes nothing.
		if (result == null || !CommonResponseHandler.handleStatus(fragment.getHostActivity(), result.status, result.error_info)) {
			if (post != null && result != null && result.isSeccuss()) {
				post.followed = followed;
				if (post.followed) {
				}

				// One teacher can appear on several posts, so each post whose teacher_id matches
				// gets the new followed value, not only the tapped post.
				for(int i = 0; i < fragment.postList.size(); ++i) {
					if(post.teacher_id == fragment.postList.get(i).teacher_id) {
						fragment.postList.get(i).followed = followed;
					}
				}

				fragment.adapter.setData(fragment.postList);
				EventBus.getDefault().post(RefreshDataEvent.build(FollowTeacherListFragment.class.getSimpleName()));
				EventBus.getDefault().post(RefreshDataEvent.build(TeacherListFragment.class.getSimpleName()));
			}
		}
	}
}
