/*
 * Callback for a tap on a feedback tag at a given list position.
 */
package com.lorrorex.courser.view.course.feedback;

/**
 * 点了某个反馈标签
 */
public interface TagSelectListener {
    void onTagSelected(int position, TagItem tagItem);
}
