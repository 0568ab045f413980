/*
 * Two factories serve two upload flows: one fills uploadFileData for posts and comments, the other
 * fills uploadRecord for feedback. The unused field stays null, so subscribers can tell the flows
 * apart by which field is non-null. Neither factory sets eventKey.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.fragment.feedback.FeedbackFragment;

/**
 * 文件上传成功；发帖/评论时带uploadFileData，反馈时带uploadRecord
 */
public class UploadFileCompletedEvent extends BaseEvent {

    public UploadFileData uploadFileData;

    public FeedbackFragment.UploadRecord uploadRecord;

    public static UploadFileCompletedEvent build(UploadFileData uploadFileData) {
        UploadFileCompletedEvent event = new UploadFileCompletedEvent();
        event.uploadFileData = uploadFileData;
        return event;
    }

    public static UploadFileCompletedEvent build(FeedbackFragment.UploadRecord uploadRecord) {
        UploadFileCompletedEvent event = new UploadFileCompletedEvent();
        event.uploadRecord = uploadRecord;
        return event;
    }
}
