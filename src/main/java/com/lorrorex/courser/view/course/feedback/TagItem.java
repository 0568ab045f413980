/*
 * Feedback tag with a fixed server id and text, plus a selection flag that starts false.
 */
package com.lorrorex.courser.view.course.feedback;

/**
 * 反馈标签：服务器的标签id、文字和是否选中
 */
public class TagItem {

    public final int id;

    public final String text;

    /**
     * Public and mutable; select and deselect just set it, so code can also write it directly.
     */
    public boolean selected;

    public TagItem(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public void select() {
        selected = true;
    }

    public void deselect() {
        selected = false;
    }
}
