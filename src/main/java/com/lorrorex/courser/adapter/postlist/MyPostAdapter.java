/*
 * Backs the list of the user's own posts with MyPostItemView rows. It keeps one post list, which
 * setPosts replaces and which updatePost and removePost edit in place by matching post_id, and
 * each change calls notifyDataSetChanged. A list left empty after a removal is announced on
 * EventBus.
 */
package com.lorrorex.courser.adapter.postlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.bean.MyPostNullEvent;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.coffeehouse.MyPostItemView;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.courser.view.coffeehouse.PostVoiceView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的帖子列表适配器
 */
public class MyPostAdapter extends ListAdapterBase<Post> {
	/**
	 * Package-visible so MyPostActionListener can start screens with it.
	 */
	Context context;
	private List<Post> posts;
	private PostHeaderView.PostHeaderListener headerListener = new MyPostHeaderListener(this);
	private PostVoiceView.VoicePlayListener voiceListener = new MyPostVoiceListener(this);

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	public MyPostAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setPosts(List<Post> posts) {
		// A null list is accepted here and leaves the adapter with zero rows.
		this.posts = posts;
		notifyDataSetChanged();
	}

	public void updatePost(Post post) {
		if (posts == null) {
			posts = new ArrayList<Post>();
		}
		int pos = -1;
		for (int index = 0; index < posts.size(); index++) {
			if (post.post_id == posts.get(index).post_id) {
				pos = index;
				break;
			}
		}
		// A match is replaced at its own index, so a post found at index 2 stays at 2, and an
		// unknown id is appended at the end.
		if (pos >= 0) {
			this.posts.remove(pos);
			this.posts.add(pos, post);
		} else {
			this.posts.add(post);
		}
		notifyDataSetChanged();
	}

	public void removePost(Post post) {
		if (posts == null) {
			posts = new ArrayList<Post>();
		}
		int pos = -1;
		for (int index = 0; index < posts.size(); index++) {
			if (post.post_id == posts.get(index).post_id) {
				pos = index;
				break;
			}
		}
		if (pos >= 0) {
			this.posts.remove(pos);
		}
		notifyDataSetChanged();
		// MyPostNullEvent fires on any call that leaves the list empty, even if the given post was
		// not found.
		if (posts.size() == 0) {
			EventBus.getDefault().post(new MyPostNullEvent());
		}
	}

	public Post findPostById(int postId) {
		if (posts != null) {
			for (Post post : posts) {
				if (post.post_id == postId) {
					return post;
				}
			}
		}
		return null;
	}

	@Override
	public int getCount() {
		return posts == null ? 0 : posts.size();
	}

	public Post getPost(int position) {
		// Positions at or past the end give null.
		if (posts != null && posts.size() > position) {
			return posts.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MyPostItemView itemView;
		Post post = getPost(position);
		// Recycled views are cast without a check because every row uses the same layout.
		if (convertView != null) {
			itemView = (MyPostItemView) convertView;
		} else {
			itemView = (MyPostItemView) View.inflate(context, R.layout.view_coffeehouse_mypostitemview, null);
		}
		if (post != null) {
			itemView.setData(post);
			itemView.setOnMoreOperationListener(headerListener);
			itemView.setOnVoicePlayListener(voiceListener);
			itemView.setOnActionOperatorListener(new MyPostActionListener(this));
		}
		return itemView;
	}

}
