/*
 * Pager adapter for the subject tabs. CommonFragmentPagerAdapter supplies the pages, and each
 * tab's title comes from the fragment's teacherSubjects entry at the same index.
 */
package com.lorrorex.courser.fragment.teacher;

import android.support.v4.app.FragmentManager;

import com.lorrorex.courser.adapter.shared.CommonFragmentPagerAdapter;
import com.lorrorex.courser.model.contact.TeacherSubject;

import java.util.List;

class SubjectPagerAdapter extends CommonFragmentPagerAdapter {
    final TeacherListMainFragment fragment;

    SubjectPagerAdapter(TeacherListMainFragment fragment, FragmentManager fm, List list) {
        super(fm, list);
        this.fragment = fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String pageTitle = null;
        // A null subject list, or a position past its end, gives a null title. A null subject at a
        // valid index gives an empty string.
        if (fragment.teacherSubjects != null && fragment.teacherSubjects.size() > position) {
            TeacherSubject teacherSubject = fragment.teacherSubjects.get(position);
            if (teacherSubject == null) {
                pageTitle = "";
            } else {
                pageTitle = teacherSubject.teacher_subject_name;
            }
        }
        return pageTitle;
    }
}
