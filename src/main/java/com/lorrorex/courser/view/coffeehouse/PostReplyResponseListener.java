/*
 * Handles a reply request's parsed result. On success it copies the server's reply and user ids
 * into the pending reply and works out which user was replied to. It records a local new-message
 * entry unless that user is the signed-in user, then broadcasts a send-success event. On failure
 * it chooses a toast for the reason. In every case it then marks the reply finished, clears the
 * input and dismisses the progress display.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.bean.DeletePostReplyEvent;
import com.lorrorex.courser.bean.PostReplySendSuccessEvent;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.model.contact.PublishPostReplyData;
import com.lorrorex.courser.util.NewMsgDBUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 描述: 回复的响应监听处理类
 **/
class PostReplyResponseListener implements Response.Listener<PublishPostReplyData>
{
    private final PostInputBoxView inputBox;
    /**
     * The reply being sent. It is filled in with server ids on success and carried in the success
     * event.
     */
    private final PostReplyInfo replyInfo;

    /** 构造方法 **/
    PostReplyResponseListener (PostInputBoxView inputBox, PostReplyInfo replyInfo)
    {
        this.inputBox = inputBox;
        this.replyInfo = replyInfo;
    }

    @Override
    public void onResponse(PublishPostReplyData replyData)
    {
        this.handleReply(replyData);
    }

    /**
     * 处理回复结果 ^(oo)^
     */
    public void handleReply (PublishPostReplyData replyData)
    {
        // The success check runs only on non-null data. Null data falls to the else branch and
        // gets the generic failure toast.
        if (replyData != null && replyData.isSeccuss()) {
            replyInfo.reply_id = replyData.reply_id;
            replyInfo.user_id = replyData.user_id;

            //判断被回复的用户
            int replyed_user_id;
            try {
                // A replied_user_id of zero or less means none was set. The target is then taken
                // from the box's reply-target comment if there is one, and it is also recorded as
                // repliedComment. Otherwise the previously stored repliedComment is used.
                if (replyInfo.replied_user_id <= 0) {
                    if (inputBox.replyTarget != null && inputBox.replyTarget.comment != null) {
                        replyed_user_id = inputBox.replyTarget.comment.user_id;
                        inputBox.repliedComment = inputBox.replyTarget.comment;
                    } else {
                        replyed_user_id = inputBox.repliedComment.user_id;
                    }
                } else {
                    replyed_user_id = replyInfo.replied_user_id;
                }
                // The ids are compared as strings, so 42 becomes "42" to match the signed-in user
                // id. Replying to yourself skips the new-message entry.
                if (!(replyed_user_id + "").equals(
                        SignInUser.getInstance().getUserId())) {
                    // The voice data is written into replyInfo itself, so both the message entry
                    // and the later success event carry it.
                    if (inputBox.recordedVoice != null) {
                        replyInfo.audio_content = inputBox.recordedVoice.audioData;
                    }
                    NewMsgDBUtils.getInstance()
                            .sendReplyCommentMessage(inputBox.post.post_id,
                                    inputBox.repliedComment, replyInfo, inputBox.repliedReply,
                                    replyed_user_id);
                }

            } catch (Exception ex) {
                // Any exception in this block, for example a null repliedComment, is only printed,
                // and the success event below is still posted.
                ex.printStackTrace();
            }

            EventBus.getDefault().post(PostReplySendSuccessEvent.build(PostInputBoxView.class.getSimpleName(),
                    replyInfo));
        } else {
            if (replyData == null) {
                ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                        R.string.api_common_failed_tip);
            } else if (replyData.isIllegal()) {
                ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                        R.string.coffeehouse_comment_illegal_title);
            } else if (replyData.isDeleted()) {
                ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                        R.string.task_deleted_data_tip);
                // When the target was deleted, the reply being answered is also removed through a
                // DeletePostReplyEvent.
                if (inputBox.repliedReply != null) {
                    EventBus.getDefault().post(DeletePostReplyEvent.build(inputBox.repliedReply));
                }
            } else if (replyData.isGag()) {
                ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                        R.string.coffeehouse_publish_bulletin_post_error_publish_post_forbidden);
            } else {
                ToastManager.getInstance().showToastCenter(inputBox.getContext(),
                        R.string.api_common_failed_tip);
            }
        }

        // These three steps run on success and on failure alike, so typed text is cleared even
        // when the reply was rejected.
        inputBox.onReplyCompleted();
        //清空输入
        inputBox.inputEdit.setText("");
        // 请求返回后隐藏加载
        inputBox.dismissProgress();
    }
}
