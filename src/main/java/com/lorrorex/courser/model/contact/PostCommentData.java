/*
 * Holds a post with its hot comments and regular comments and presents them as one list, hot
 * comments first, for access by position. updatePostCommentInfo replaces an entry by comment_id,
 * and addMore merges further pages of regular comments.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class PostCommentData extends ContractBase {
	public Post post;
	public List<PostCommentInfo> comments;

	public List<PostCommentInfo> hot_comments;

	/**
	 * When hot comments exist, positions below their count return a hot comment tagged
	 * ATTRIBUTE_HOT, and later positions shift into comments. For example, with 2 hot comments,
	 * pos 3 gives comments.get(1).
	 */
	public PostCommentInfo getPostCommentInfo(int pos) {
		PostCommentInfo commentInfo;
		if (hot_comments == null || hot_comments.size() <= 0) {
			commentInfo = comments.get(pos);
		} else if (pos < hot_comments.size()) {
			commentInfo = hot_comments.get(pos);
			commentInfo.attribute = Post.ATTRIBUTE_HOT;
		} else {
			commentInfo = comments.get(pos - hot_comments.size());
		}

		return commentInfo;
	}

	// hot_comments和comments组件是否需要间隔
	public boolean isEndOfHotComment(int pos) {
		if (hot_comments == null || hot_comments.size() <= 0) {
			return false;
		}

		// True only when pos is two past the last hot index; for example, with 3 hot comments only
		// pos 4 returns true.
		if (pos - 1 == hot_comments.size()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Searches hot comments first and returns early on a match, so an id present in both lists is
	 * replaced only in hot_comments. An unmatched id changes nothing.
	 */
	public void updatePostCommentInfo(PostCommentInfo postCommentInfo) {
		// 找热评列表
		int index = -1;
		if (hot_comments != null && hot_comments.size() > 0) {
			for (int i = 0; i < hot_comments.size(); i++) {
				if (hot_comments.get(i).comment_id == postCommentInfo.comment_id) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				hot_comments.remove(index);
				hot_comments.add(index, postCommentInfo);
				return;
			}
		}

		// 找评论列表
		index = -1;
		if (comments != null && comments.size() > 0) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).comment_id == postCommentInfo.comment_id) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				comments.remove(index);
				comments.add(index, postCommentInfo);
			}
		}
	}

	public int size() {
		int count = 0;
		if (comments != null) {
			count += comments.size();
		}
		if (hot_comments != null) {
			count += hot_comments.size();
		}
		return count;
	}

	public void clear() {
		if (comments != null) {
			comments.clear();
		}
		if (hot_comments != null) {
			hot_comments.clear();
		}
	}

	/**
	 * Adds to comments only, skipping an entry that contains already finds; nothing happens if
	 * comments is null.
	 */
	public void addMore(PostCommentInfo more) {
		if (more != null) {
			if (comments != null && !comments.contains(more)) {
				comments.add(more);
			}
		}
	}

	/**
	 * A null or empty comments list adopts the incoming list itself. Otherwise, an entry with the
	 * same comment_id is removed and the new one appended, so updated comments move to the end.
	 * hot_comments is never touched.
	 */
	public void addMore(PostCommentData more) {
		if (more != null) {
			if (more.comments != null) {
				if (comments == null || comments.size() == 0) {
					comments = more.comments;
				} else {
					for (PostCommentInfo comment : more.comments) {
						int index = getIndex(comment);
						if (index != -1) {
							comments.remove(index);
						}
						comments.add(comment);
					}
				}
			}
		}
	}

	private int getIndex(PostCommentInfo comment) {
		if (comment != null && comments != null && comments.size() > 0) {
			for (int i = 0; i < comments.size(); i++) {
				if (comments.get(i).comment_id == comment.comment_id) {
					return i;
				}
			}
		}
		return -1;
	}

	public boolean remove(PostCommentInfo bean) {
		boolean removed = false;
		if (bean != null) {
			if (hot_comments != null && hot_comments.contains(bean)) {
				hot_comments.remove(bean);
				removed = true;
			}
			if (comments != null && comments.contains(bean)) {
				comments.remove(bean);
				removed = true;
			}
		}
		return removed;
	}

	public boolean isDeleted() {
		return this.status == STATUS_POST_DELETED;
	}

	public boolean isIllegal() {
		return this.status == STATUS_POST_ILLEGAL_CHARACTER;
	}
}
