/*
 * Course comment summary with counts by grade, a rating and a paged comments list. addMore merges
 * a later page, and getTotalCount with getCurrentSize let callers compare the server total with
 * the count held.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 课程评论详情
 */
public class CommentInfoData extends ContractBase {

    public int allCount;

    public int goodCount;

    public int midCount;

    public int badCount;

    public List<CommentData> comments;

    public int commented;

    public float comment_rate;

    public int total;

    public int comment_display;

    public List<CommentData> getComments() {
        return comments;
    }

    public int getTotalCount() {
        return total;
    }

    public int getCurrentSize() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * With nothing held, data's list is adopted by reference, even when it is null. Otherwise each
     * new comment is appended unless contains finds it; since CommentData keeps Object equality,
     * only the same instance is skipped.
     */
    public void addMore(CommentInfoData data) {
        if (data != null) {
            if (comments == null || comments.size() == 0) {
                comments = data.comments;
            } else if (data.comments != null) {
                for (CommentData cd : data.comments) {
                    if (!comments.contains(cd)) {
                        comments.add(cd);
                    }
                }
            }
        }
    }

    /**
     * Empties the list in place and keeps the list object, so a list adopted from another object
     * is emptied there too.
     */
    public void clear() {
        if (comments != null) {
            comments.clear();
        }
    }

}
