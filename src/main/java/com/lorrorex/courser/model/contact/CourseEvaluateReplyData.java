/*
 * Reply response carrying comment_id, with helpers that map status to deleted (61), illegal
 * characters (64) or gag (65).
 */
package com.lorrorex.courser.model.contact;

/**
 * 用户回复
 */
public class CourseEvaluateReplyData extends ContractBase {

    public int comment_id;

    public boolean isDeleted() {
        return status == STATUS_POST_DELETED;
    }

    public boolean isIllegal() {
        return status == STATUS_POST_ILLEGAL_CHARACTER;
    }

    public boolean isGag() {
        return status == STATUS_POST_GAG;
    }
}
