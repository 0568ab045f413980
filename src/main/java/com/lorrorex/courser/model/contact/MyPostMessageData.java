/*
 * One message about a post, comment or reply, with the sender's identity, content, the content
 * being replied to and flags. The constants give the codes used by sex, anonymous, role and
 * msg_type. The is-methods turn those raw integer fields into booleans.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyPostMessageData extends ContractBase {
	public int msg_id;
	public int post_id;
	public int comment_id;
	public int user_id;
	public ImageInfo user_icon;
	public String user_name;
	public int sex;
	public long post_time;
	public String text_content;
	public int msg_type;
	public String replied_content;
	public List<ImageInfo> replied_image_content;
	public int replied_id;
	public int post_owner;
	public int anonymous;
	public int role;
	/**
	 * Kept alongside role as a separate field and exposed through the only getter/setter pair
	 * here, unlike the other public fields.
	 */
	public int userIdentifyLabel;
	public static final int ROLE_STUDENT = 0;
	public static final int ROLE_TEACHER = 1;
	public static final int ROLE_SUBJECT = 2;
	public static final int ROLE_ASSISTANT = 3;
	public static final int MAN = 0;
	public static final int FEMALE = 1;
	public static final int SEX_UNKOWN = 2;
	public static final int ANONYMOUS_TRUE = 1;
	public static final int ANONYMOUS_FALSE = 0;
	/**
	 * Despite sitting among role and sex codes, this value is compared with msg_type by
	 * isNotHasDetail, next to MSG_POST, MSG_COMMENT and MSG_REPLIED.
	 */
	public static final int NOT_HAS_DETAIL = 4;

	public int teacher_id;

	public static final int MSG_POST = 1;
	public static final int MSG_COMMENT = 2;
	public static final int MSG_REPLIED = 3;

	public int getUserIdentifyLabel() {
		return userIdentifyLabel;
	}

	public void setUserIdentifyLabel(int userIdentifyLabel) {
		this.userIdentifyLabel = userIdentifyLabel;
	}

	/**
	 * True only when msg_type is 4, a code outside the three MSG_ values.
	 */
	public boolean isNotHasDetail() {
		return msg_type == NOT_HAS_DETAIL;
	}

	public boolean isAnonymous() {
		return anonymous == ANONYMOUS_TRUE;
	}

	/**
	 * Compares the sender id with the post_owner id, so it reports whether this message's author
	 * also owns the post.
	 */
	public boolean isPostOwner() {
		return user_id == post_owner;
	}

	@Override
	public String toString() {
		// post_owner, anonymous, role and teacher_id are not included in this text.
		return "MyPostMessageData{" +
				"msg_id=" + msg_id +
				", post_id=" + post_id +
				", comment_id=" + comment_id +
				", user_id=" + user_id +
				", user_icon=" + user_icon +
				", user_name='" + user_name + '\'' +
				", sex=" + sex +
				", post_time=" + post_time +
				", text_content='" + text_content + '\'' +
				", msg_type=" + msg_type +
				", replied_content='" + replied_content + '\'' +
				", replied_id=" + replied_id +
				", replied_image_content=" + replied_image_content +
				"', userIdentifyLabel=" + userIdentifyLabel +
				'}';
	}
}
