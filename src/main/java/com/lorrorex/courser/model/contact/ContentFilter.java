/*
 * Holds the video subject list used for filtering, mapped from video_subjects and returned without
 * copying.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class ContentFilter extends ContractBase {

    private List<ContentSubject> video_subjects;

    public ContentFilter() {
    }

    public List<ContentSubject> getSubjectList() {
        return this.video_subjects;
    }

    public void setSubjectList(List<ContentSubject> pSubjectList) {
        this.video_subjects = pSubjectList;
    }
}
