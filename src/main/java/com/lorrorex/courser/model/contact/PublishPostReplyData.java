/*
 * Carries ids, stair and post time for a reply, plus three checks that compare the inherited
 * status field with ContractBase post-status constants.
 */
package com.lorrorex.courser.model.contact;

public class PublishPostReplyData extends ContractBase {

	public int comment_id;
	public int stair;
	/*帖子id*/
	public int post_id;
	/*评论id*/
	public int reply_id;
	/*用户id*/
	public int user_id;
	public long post_time;
	
	public Post post;
	
	public boolean isDeleted(){
		return this.status == STATUS_POST_DELETED;
	}
	
	public boolean isIllegal(){
		return this.status == STATUS_POST_ILLEGAL_CHARACTER;
	}
	
	public boolean isGag(){
		return this.status == STATUS_POST_GAG;
	}
}
