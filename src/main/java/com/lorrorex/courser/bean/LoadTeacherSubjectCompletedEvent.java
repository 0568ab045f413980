/*
 * Reports the end of a teacher-subject load together with its LoadDataType. The two-argument build
 * passes null data for failures, and neither factory assigns eventKey, so it stays null.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.TeacherSubjectData;

/**
 * 老师学科加载完成；success为false时data为空
 */
public class LoadTeacherSubjectCompletedEvent extends BaseEvent {

    public boolean success;

    public LoadDataType type;

    public TeacherSubjectData data;

    public static LoadTeacherSubjectCompletedEvent build(boolean success, LoadDataType type) {
        return build(success, type, null);
    }

    /**
     * The shorter overload forwards here with null data, so the fields are assigned only in this
     * method.
     */
    public static LoadTeacherSubjectCompletedEvent build(boolean success, LoadDataType type, TeacherSubjectData data) {
        LoadTeacherSubjectCompletedEvent event = new LoadTeacherSubjectCompletedEvent();
        event.success = success;
        event.type = type;
        event.data = data;
        return event;
    }
}
