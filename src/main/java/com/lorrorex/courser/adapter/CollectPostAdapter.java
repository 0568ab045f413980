/*
 * Backs a list of collected posts, each shown in a MyPostItemView. The adapter keeps its own post
 * list, which setPosts, updatePost and removePost edit in place using post_id as the match key,
 * and each edit ends with notifyDataSetChanged. Each row gets the shared header and voice
 * listeners plus a fresh action listener that points back at this adapter.
 */
package com.lorrorex.courser.adapter;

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

public class CollectPostAdapter extends ListAdapterBase {
	/**
	 * Package-visible so the listener classes can start screens with it.
	 */
	Context context;
	private List<Post> posts;
	private PostHeaderView.PostHeaderListener headerListener = new CollectPostHeaderListener(this);
	private PostVoiceView.VoicePlayListener voiceListener = new CollectPostVoiceListener(this);

	@Override
	public Object getItem(int position) {
		return getPost(position);
	}

	public CollectPostAdapter(Context context) {
		super(context);
		this.context = context;
	}

	public void setPosts(List<Post> posts) {
		// A null list is ignored, leaving the old list and rows as they were; otherwise the
		// adapter keeps the caller's list itself and marks every post in it as collected.
		if (posts != null) {
			this.posts = posts;
			if (posts.size() > 0) {
				for (int i = 0; i < posts.size(); i++) {
					posts.get(i).setCollect(true);
				}

			}

			notifyDataSetChanged();
		}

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
		// A match is replaced at the same index so row order holds, and a new id is appended at
		// the end.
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
		// MyPostNullEvent is posted on every removal that leaves the list empty, including a call
		// for an id that was not present.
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
		if (convertView != null) {
			itemView = (MyPostItemView) convertView;
		} else {
			itemView = (MyPostItemView) View.inflate(context, R.layout.view_coffeehouse_mypostitemview, null);
		}
		if (post != null) {
			itemView.setData(post);
			itemView.setOnMoreOperationListener(headerListener);
			itemView.setOnVoicePlayListener(voiceListener);
			itemView.setOnActionOperatorListener(new CollectPostActionListener(this));
		}
		return itemView;
	}

}
