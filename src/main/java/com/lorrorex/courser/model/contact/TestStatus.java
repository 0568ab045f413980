/*
 * Declaration order gives Init, Submit and Finished the ordinals 0, 1 and 2.
 */
package com.lorrorex.courser.model.contact;

/**
 * 课程测试状态：未做、已提交、已批改
 */
public enum TestStatus {
    Init, Submit, Finished
}
