package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.bean.PostSendSuccessEvent;
import com.lorrorex.courser.model.contact.PublishPostReplyData;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/** 发表帖子结果监听 **/
class PublishPostListener implements Response.Listener<PublishPostReplyData> {
	private final PostInputBoxView inputBox;

	PublishPostListener(PostInputBoxView inputBox) {
		this.inputBox = inputBox;
	}

	@Override
	public void onResponse(PublishPostReplyData response) {
		handleReply(response);
	}

	/**
	 * On success the server-assigned time, comment id, user id and stair are copied onto
	 * pendingComment before the event is posted, so subscribers get the final values. The event is
	 * posted even when pendingComment is null.
	 */
	public void handleReply(PublishPostReplyData data) {
		if (data != null && data.isSeccuss()) {
			if (inputBox.pendingComment != null) {
				inputBox.pendingComment.post_time = data.post_time;
				inputBox.pendingComment.comment_id = data.comment_id;
				inputBox.pendingComment.user_id = data.user_id;
				inputBox.pendingComment.stair = data.stair;
			}
			EventBus.getDefault().post(PostSendSuccessEvent.build(PostInputBoxView.class.getSimpleName(), inputBox.pendingComment));
		} else {
			// A null reply skips every specific check and shows the generic failure tip.
			if (data != null && data.isIllegal()) {
				ToastManager.getInstance().showToastCenter(inputBox.getContext(), R.string.coffeehouse_comment_illegal_title); // 非法帖子
			} else if (data != null && data.isDeleted()) {
				ToastManager.getInstance().showToastCenter(inputBox.getContext(), R.string.task_deleted_data_tip); // 已删除提示
			} else if (data != null && data.isGag()) {
				ToastManager.getInstance().showToastCenter(inputBox.getContext(), R.string.coffeehouse_publish_bulletin_post_error_publish_post_forbidden); // 禁言提示
			} else {
				ToastManager.getInstance().showToastCenter(inputBox.getContext(), R.string.api_common_failed_tip);
			}
		}
		// This cleanup runs on every path: the progress is dismissed, the text is cleared and the
		// input is restored.
		inputBox.dismissProgress();
		inputBox.inputEdit.setText("");
		inputBox.restoreInput();
	}
}
