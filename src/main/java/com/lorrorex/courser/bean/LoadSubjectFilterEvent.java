/*
 * Event that reports a load result flag together with optional SubjectFilterData.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.business.home.bean.SubjectFilterData;

public class LoadSubjectFilterEvent extends BaseEvent {

    public boolean isSuccess;
    public SubjectFilterData mSubjectFilterData;

    /**
     * Shortcut that delegates to the two-argument build with null data, so mSubjectFilterData is
     * null whatever isSuccess is, even when it is true.
     */
    public static LoadSubjectFilterEvent build(boolean isSuccess) {
        return build(isSuccess, null);
    }

    public static LoadSubjectFilterEvent build(boolean isSuccess, SubjectFilterData subjectFilterData) {
        LoadSubjectFilterEvent loadSubjectFilterEvent = new LoadSubjectFilterEvent();
        loadSubjectFilterEvent.isSuccess = isSuccess;
        loadSubjectFilterEvent.mSubjectFilterData = subjectFilterData;
        return loadSubjectFilterEvent;
    }

}
