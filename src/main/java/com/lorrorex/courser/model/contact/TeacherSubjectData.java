/*
 * Holds the teacher subject list, with no setter and only a getter returning the stored list.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 老师学科列表
 */
public class TeacherSubjectData extends ContractBase {

    private List<TeacherSubject> subjects;

    public List<TeacherSubject> getSubjects() {
        return subjects;
    }
}
