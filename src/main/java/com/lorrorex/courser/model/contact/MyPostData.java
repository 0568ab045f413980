/*
 * One page of posts plus post_total, with addMore appending later pages while skipping posts
 * already held and clear emptying the list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyPostData extends ContractBase {
	public List<Post> posts;
	public int post_total;

	public List<Post> getPosts() {
		return posts;
	}

	public int getTotalCount() {
		return post_total;
	}

	public int getCurrentSize() {
		return posts == null ? 0 : posts.size();
	}

	public void addMore(MyPostData moreData) {
		do {
			if (moreData == null || moreData.posts == null) {
				break;
			}
			// An empty or null list takes over the incoming list reference directly; no duplicate
			// check runs in that case.
			if (posts == null || posts.size() == 0) {
				posts = moreData.posts;
				break;
			}
			for (Post post : moreData.posts) {
				// Duplicate detection depends on Post's equals implementation.
				if (posts.contains(post)) {
					continue;
				}
				posts.add(post);
			}
		} while (false);
	}

	public void clear() {
		if (posts != null) {
			posts.clear();
		}
	}
}
