/*
 * Models one comment on a post, with its author, content, praise and reply counts, a list of
 * replies, and an attribute that marks hot comments. removeReplay and addReplays edit the replies
 * list, which addReplays creates on first use. CommentType maps integer codes to named comment
 * kinds.
 */
package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子评论实体类
 *
 */
public class PostCommentInfo extends ContractBase {

	public int comment_id;
	public int user_id;
	public int teacher_id;
	public int sex;
	public UserIcon user_icon;
	public String user_name;
	public ImageInfo teacher_subject_icons;
	public String text_content;
	public List<ImageInfo> image_content;
	public PostAudioInfo audio_content;
	public long post_time;
	public int stair;
	public int role;
	public boolean owner;
	public boolean praised;
	public int praise_count;
	public int reply_total;
	public int replied_id;

	public int anonymous;

	public List<PostReplyInfo> replys;

	public boolean followed;

	public int userIdentifyLabel;

	public String share_url;
	public int attribute;// 区分热评标记2
	public int msg_type;
	public String province;

	public boolean isAnonymous() {
		return anonymous == Post.ANONYMOUS_TRUE;
	}

	/**
	 * Removes only the first reply whose reply_id matches the item's; a null list, a null item or
	 * no match leaves replys unchanged.
	 */
	public void removeReplay(PostReplyInfo item) {
		if (replys != null && item != null) {
			int index = -1;
			for (int i = 0; i < replys.size(); i++) {
				if (replys.get(i).reply_id == item.reply_id) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				replys.remove(index);
			}
		}
	}

	public void clearAllReplya() {
		if (replys != null)
			replys.clear();
	}

	/**
	 * Appends all the given replies without checking for duplicates, so adding the same page twice
	 * doubles them.
	 */
	public void addReplays(List<PostReplyInfo> moreReplies) {
		if (moreReplies != null) {
			if (this.replys == null) {
				this.replys = new ArrayList<>();
			}
			this.replys.addAll(moreReplies);
		}
	}

	public int getUserIdentifyLabel() {
		return userIdentifyLabel;
	}

	public void setUserIdentifyLabel(int userIdentifyLabel) {
		this.userIdentifyLabel = userIdentifyLabel;
	}

	enum CommentType {
		Defulat(0),
		Overhead(1),
		Hot(2),
		New(3),
		Today(4);

		private int value = 0;

		private CommentType(int value) {
			this.value = value;
		}

		/**
		 * Overloads the generated valueOf(String) to map the numbers 0 to 4 onto the constants;
		 * any other number returns null.
		 */
		public static CommentType valueOf(int value) {
			switch (value) {
				case 0:
					return Defulat;
				case 1:
					return Overhead;
				case 2:
					return Hot;
				case 3:
					return New;
				case 4:
					return Today;
				default:
					return null;
			}
		}

		public int value() {
			return this.value;
		}
	}

}
