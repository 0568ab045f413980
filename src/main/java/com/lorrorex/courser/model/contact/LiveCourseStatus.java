package com.lorrorex.courser.model.contact;

/**
 * 直播过滤条件中的直播状态
 */
public class LiveCourseStatus {
}
