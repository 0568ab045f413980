/*
 * Teacher reply response holding repley_id, with the same deleted, illegal and gag status checks
 * as CourseEvaluateReplyData.
 */
package com.lorrorex.courser.model.contact;

/**
 * 老师评论
 */
public class CourseTeacherReplyData extends ContractBase {

    public int repley_id;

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
