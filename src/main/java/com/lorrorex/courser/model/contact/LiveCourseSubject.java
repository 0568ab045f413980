package com.lorrorex.courser.model.contact;

/**
 * 直播过滤条件中的学科
 */
public class LiveCourseSubject {
}
