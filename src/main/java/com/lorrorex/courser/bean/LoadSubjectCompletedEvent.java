/*
 * Reports the end of a subject load together with its LoadDataType. The two-argument build gives
 * null data for failures, and neither factory sets eventKey.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.SubjectData;

/**
 * 学科加载完成；success为false时data为空
 */
public class LoadSubjectCompletedEvent extends BaseEvent {

    public boolean success;

    public LoadDataType type;

    public SubjectData data;

    public static LoadSubjectCompletedEvent build(boolean success, LoadDataType type) {
        return build(success, type, null);
    }

    /**
     * The shorter overload delegates here with null data; the fields are assigned only in this
     * method.
     */
    public static LoadSubjectCompletedEvent build(boolean success, LoadDataType type, SubjectData data) {
        LoadSubjectCompletedEvent event = new LoadSubjectCompletedEvent();
        event.success = success;
        event.type = type;
        event.data = data;
        return event;
    }
}
