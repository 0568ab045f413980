package com.lorrorex.courser.model.contact;

import java.util.ArrayList;
import java.util.List;

public class PostReplyData extends ContractBase {
	public PostCommentInfo comment;
	public List<PostReplyInfo> replys;
	public int reply_total;

	public void clear() {
		if (replys != null) {
			replys.clear();
		}
	}

	public void addMore(PostReplyInfo more) {
		if (more != null) {
			if (replys == null) {
				replys = new ArrayList<PostReplyInfo>();
			}
			if (!replys.contains(more)) {
				replys.add(more);
			}
		}
	}

	/**
	 * A null list is first replaced by an empty one, so it then adopts more.replys directly;
	 * otherwise entries with a matching reply_id move to the end. A page without replys is ignored.
	 */
	public void addMore(PostReplyData more) {
		if (more != null && more.replys != null) {
			if (replys == null) {
				replys = new ArrayList<PostReplyInfo>();
			}
			if (replys != null && replys.size() != 0) {
				for (PostReplyInfo reply : more.replys) {
					int index = getIndex(reply);
					if (index != -1) {
						replys.remove(index);
					}
					replys.add(reply);
				}
			} else {
				replys = more.replys;
			}
		}
	}

	private int getIndex(PostReplyInfo reply) {
		if (reply != null && replys != null && replys.size() > 0) {
			for (int i = 0; i < replys.size(); i++) {
				if (replys.get(i).reply_id == reply.reply_id) {
					return i;
				}
			}
		}
		return -1;
	}

	public boolean isDeleted() {
		return this.status == STATUS_POST_DELETED;
	}

	public boolean isIllegal() {
		return this.status == STATUS_POST_ILLEGAL_CHARACTER;
	}
}
