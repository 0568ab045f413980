/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 课程详情；退出登录时清空
 */
public class CourseDetailModel {

    private static CourseDetailModel instance;

    public static void reset() {
        instance = null;
    }
}
