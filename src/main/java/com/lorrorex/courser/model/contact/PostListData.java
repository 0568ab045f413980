/*
 * Holds one page of posts and the server's total, and merges further pages into it.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class PostListData extends ContractBase {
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

	public void clear() {
		if (posts != null) {
			posts.clear();
		}
	}

	/**
	 * A null or empty posts list takes the incoming list itself. Otherwise, only posts whose
	 * post_id is not already present are appended, because Post.equals compares ids.
	 */
	public void addMore(PostListData more) {
		if (more != null) {
			if (more.posts != null) {
				if (posts == null || posts.size() == 0) {
					posts = more.posts;
				} else {
					for (Post post : more.posts) {
						if (!posts.contains(post)) {
							posts.add(post);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the text of the first ATTRIBUTE_RULE post, or null if there is none.
	 */
	public String getPostRule() {
		if (this.posts != null && this.posts.size() > 0) {
			for (Post post : this.posts) {
				if (post != null && post.getAttribute() == Post.ATTRIBUTE_RULE) {
					return post.getTextContent();
				}
			}
		}
		return null;
	}
}
