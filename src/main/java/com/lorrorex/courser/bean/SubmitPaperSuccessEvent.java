/*
 * Reuses eventKey to hold a course's video_id as text, so receivers compare it with their own
 * course id.
 */
package com.lorrorex.courser.bean;

/**
 * 试卷提交成功，eventKey为课程的video_id
 */
public class SubmitPaperSuccessEvent extends BaseEvent {

    public static SubmitPaperSuccessEvent build(String eventKey) {
        SubmitPaperSuccessEvent event = new SubmitPaperSuccessEvent();
        event.eventKey = eventKey;
        return event;
    }
}
