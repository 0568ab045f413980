/*
 * Reports the end of a study-summary load along with its LoadDataType. The two-argument build
 * leaves data null for failures, and eventKey is never set by either factory.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.StudyInfoSummaryData;

/**
 * 学习概况加载完成；success为false时data为空
 */
public class LoadStudyInfoCompletedEvent extends BaseEvent {

    public boolean success;

    public LoadDataType type;

    public StudyInfoSummaryData data;

    public static LoadStudyInfoCompletedEvent build(boolean success, LoadDataType type) {
        return build(success, type, null);
    }

    /**
     * The shorter overload calls this with null data, so all fields are assigned in this one
     * place.
     */
    public static LoadStudyInfoCompletedEvent build(boolean success, LoadDataType type, StudyInfoSummaryData data) {
        LoadStudyInfoCompletedEvent event = new LoadStudyInfoCompletedEvent();
        event.success = success;
        event.type = type;
        event.data = data;
        return event;
    }
}
