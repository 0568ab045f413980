/*
 * Holds the subject and status filter options for live courses. Getters and setters hand out and
 * replace whole list objects without copying them.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 直播过滤条件
 */
public class LiveCourseFilter extends ContractBase {
    private List<LiveCourseSubject> live_subjects;

    private List<LiveCourseStatus> live_status;

    public List<LiveCourseSubject> getSubjectList() {
        return live_subjects;
    }

    public List<LiveCourseStatus> getStatusList() {
        return live_status;
    }

    public void setSubjectList(List<LiveCourseSubject> value) {
        live_subjects = value;
    }

    public void setStatusList(List<LiveCourseStatus> value) {
        live_status = value;
    }
}
