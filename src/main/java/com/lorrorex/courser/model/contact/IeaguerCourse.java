package com.lorrorex.courser.model.contact;

/**
 * 联票课程
 */
public class IeaguerCourse {
}
