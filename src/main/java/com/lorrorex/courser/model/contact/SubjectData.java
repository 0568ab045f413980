/*
 * Server reply with the subject list, read only through getSubjects.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 科目列表
 */
public class SubjectData extends ContractBase {

    private List<Subject> subjects;

    public List<Subject> getSubjects() {
        return subjects;
    }
}
