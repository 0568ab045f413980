/*
 * Models one forum post, comment or reply with its author, content, vote and praise fields, plus
 * integer codes for message type, option type, role, anonymity, attribute, sex and identity.
 * Identity is post_id alone: equals and hashCode use only that field, so contains checks such as
 * the one in PostListData.addMore match posts by id. mergeStatus copies praise, comment and vote
 * state from another copy of the post. The attribute codes decide the results of isNormalPost and
 * isRule.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;

import java.util.List;

public class Post {

	public static final int MSG_TYPE_POST = 1;
	public static final int MSG_TYPE_COMMENT = 2;
	public static final int MSG_TYPE_REPLY = 3;

	/**
	 * option_type takes these values to tell single-choice options from multiple-choice ones.
	 */
	public static final int OPTION_TYPE_SINGLE = 1;
	public static final int OPTION_TYPE_MULTIPLE = 2;

	public static final int ROLE_STUDENT = 0;
	public static final int ROLE_TEACHER = 1;
	public static final int ROLE_SUBJECT = 2;
	public static final int ROLE_ASSISTANT = 3;

	public static final int ANONYMOUS_FALSE = 0;
	public static final int ANONYMOUS_TRUE = 1;

	/**
	 * 1最新优质贴 3 话题 5 帖子规则 2 热门帖子 4 置顶帖子
	 */
	public static final int ATTRIBUTE_LATEST = 1;
	public static final int ATTRIBUTE_TODAY_TOPIC = 3;
	public static final int ATTRIBUTE_TOP = 4;
	public static final int ATTRIBUTE_HOT = 2;
	public static final int ATTRIBUTE_RULE = 5;

	public static final int MAN = 0;
	public static final int FEMALE = 1;
	public static final int SEX_UNKOWN = 2;

	/**
	 * 身份标识，标注一些特殊的用户 0 普通用户，无标识 1 银冠 2 金冠 3 绿钻（NONVIP） 4 黄钻（VIP）
	 */
	public static final int IDENTITY_COMMON = 0;
	public static final int IDENTITY_SILVERCREST = 1;
	public static final int IDENTITY_CROWN = 2;
	public static final int IDENTITY_GREEDDIAMOND = 3;
	public static final int IDENTITY_YELLOWDIAMOND = 4;

	public int post_id;
	public int user_id;
	public int teacher_id;
	public int sex;
	public ImageInfo user_icon;
	public String user_name;
	public ImageInfo teacher_subject_icons;
	/**
	 * Compared against the ROLE_ constants; an int field left unset holds 0, which reads as
	 * ROLE_STUDENT.
	 */
	public int role;
	public long post_time;
	public boolean collect;
	public boolean praised;
	public int praise_count;
	public int commented;
	public String share_url;
	public String vote_result_url;
	public int[] vote_result;
	public String text_content;
	public List<ImageInfo> image_content;
	public PostAudioInfo audio_content;
	public List<PostOption> options;
	public int option_type;
	public int msg_type;
	/**
	 * Holds ANONYMOUS_TRUE or ANONYMOUS_FALSE; isAnonymous treats only 1 as anonymous.
	 */
	public int anonymous;
	/**
	 * One of the ATTRIBUTE_ codes; any other value, including 0, makes isNormalPost return true.
	 */
	public int attribute;
	public int teacher_pub_top;

	public boolean owner;
	public boolean voted;
	public boolean followed;

	public boolean teacherOwner;

	public int userIdentifyLabel;

	/**
	 * These two fields have only accessors here, and mergeStatus does not copy them, so they keep
	 * their values across a merge.
	 */
	@Expose
	public int praiseRequestingCount;
	@Expose
	public boolean localPraised;

	public int getPostID() {
		return post_id;
	}

	public int getUserID() {
		return user_id;
	}

	public ImageInfo getUserIcon() {
		return user_icon;
	}

	public String getUserName() {
		return user_name;
	}

	public int getSex() {
		return sex;
	}

	public int getRole() {
		return role;
	}

	public long getPostTime() {
		return post_time;
	}

	public boolean isCollect() {
		return collect;
	}

	public void setCollect(boolean collect) {
		this.collect = collect;
	}

	/**
	 * Reads the praised flag, which mergeStatus overwrites; it is separate from localPraised.
	 */
	public boolean getPraised() {
		return praised;
	}

	public void setPraised(boolean praised) {
		this.praised = praised;
	}

	public int getPraisCount() {
		return praise_count;
	}

	public int getCommented() {
		return commented;
	}

	public String getShareURL() {
		return share_url;
	}

	public void setShareURL(String shareURL) {
		this.share_url = shareURL;
	}

	public String getVoteResultURL() {
		return vote_result_url;
	}

	public String getTextContent() {
		return text_content;
	}

	public List<ImageInfo> getImageContent() {
		return image_content;
	}

	public PostAudioInfo getAudioContent() {
		return audio_content;
	}

	public List<PostOption> getOptions() {
		return options;
	}

	public int getOptionType() {
		return option_type;
	}

	public int getMsgType() {
		return msg_type;
	}

	public int getAnonymous() {
		return anonymous;
	}

	public int getAttribute() {
		return attribute;
	}

	public int getPraiseRequestingCount() {
		return praiseRequestingCount;
	}

	public void setPraiseRequestingCount(int praiseRequestingCount) {
		this.praiseRequestingCount = praiseRequestingCount;
	}

	public boolean isLocalPraised() {
		return localPraised;
	}

	public void setLocalPraised(boolean localPraised) {
		this.localPraised = localPraised;
	}

	public boolean isOwner() {
		return owner;
	}

	public void setOwner(boolean owner) {
		this.owner = owner;
	}

	public boolean isVoted() {
		return voted;
	}

	public void setVoted(boolean voted) {
		this.voted = voted;
	}

	/**
	 * Returns false for each of the five ATTRIBUTE_ codes 1 to 5 and true for anything else; for
	 * example, attribute 0 gives true and attribute 4 gives false.
	 */
	public boolean isNormalPost() {
		if (this.attribute == Post.ATTRIBUTE_LATEST || this.attribute == Post.ATTRIBUTE_HOT || this.attribute == Post.ATTRIBUTE_TODAY_TOPIC || this.attribute == Post.ATTRIBUTE_TOP
				|| this.attribute == Post.ATTRIBUTE_RULE)
			return false;
		else
			return true;
	}

	public boolean isFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	public int getTeacher_id() {
		return teacher_id;
	}

	public void setTeacher_id(int teacher_id) {
		this.teacher_id = teacher_id;
	}

	public int getUserIdentifyLabel() {
		return userIdentifyLabel;
	}

	public void setUserIdentifyLabel(int userIdentifyLabel) {
		this.userIdentifyLabel = userIdentifyLabel;
	}

	public boolean isRule() {
		return this.attribute == Post.ATTRIBUTE_RULE;
	}

	public boolean isAnonymous() {
		return anonymous == ANONYMOUS_TRUE;
	}

	/**
	 * Copies praised, praise_count, commented and voted from the given post. Content, collect,
	 * followed and the local praise fields stay unchanged, and a null argument changes nothing.
	 */
	public void mergeStatus(Post post) {
		if (post != null) {
			this.praised = post.praised;
			this.praise_count = post.praise_count;
			this.commented = post.commented;
			this.voted = post.voted;
		}

	}

	/**
	 * Two posts are equal when their post_id values match, whatever their other fields hold, so an
	 * updated copy of a post counts as already present.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || !(o instanceof Post))
			return false;
		Post other = (Post) o;
		return this.post_id == other.post_id;
	}

	/**
	 * Returns post_id so that hash-based collections agree with equals.
	 */
	@Override
	public int hashCode() {
		return this.post_id;
	}

	/**
	 * Appends Object.toString after the fields, so the output ends with the class name and the
	 * identity hash code.
	 */
	@Override
	public String toString() {
		return "Course [post_id=" + this.post_id + ", user_name=" + this.user_name + ", text_content " + this.text_content + ", msg_type" + this.msg_type + "]" + super.toString();
	}
}
