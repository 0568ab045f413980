/*
 * One lesson in the user's own course list, identified by video_id.
 */
package com.lorrorex.courser.model.contact;

/**
 * 我的课程中的一节课
 */
public class MyLessons {

    public int video_id;
}
