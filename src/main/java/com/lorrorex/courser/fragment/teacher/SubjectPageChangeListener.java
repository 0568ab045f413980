/*
 * Handles the subject pager settling on a page. It stores the position in the fragment and tells
 * the TeacherListFragment on that page it is shown and every other one it is hidden. It then logs
 * an analytics event named after the subject's id. The scroll and scroll-state callbacks do
 * nothing.
 */
package com.lorrorex.courser.fragment.teacher;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.contact.TeacherSubject;

class SubjectPageChangeListener implements ViewPager.OnPageChangeListener {
    final TeacherListMainFragment fragment;

    SubjectPageChangeListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPosition = position;
        TeacherSubject teacherSubject = null;
        if (fragment.teacherSubjects != null && fragment.teacherSubjects.size() > position) {
            teacherSubject = fragment.teacherSubjects.get(position);
        }
        // Visibility is updated only when the fragment list reaches the selected position. For
        // example, with 3 fragments and position 1, index 1 gets onPageShown and indexes 0 and 2
        // get onPageHidden. Null entries and children of other types are skipped.
        if (fragment.fragments != null && fragment.fragments.size() > position) {
            for (int i = 0; i < fragment.fragments.size(); i++) {
                Fragment fragment = this.fragment.fragments.get(i);
                if (fragment != null) {
                    if (i == position) {
                        if (fragment instanceof TeacherListFragment) {
                            ((TeacherListFragment) fragment).onPageShown();
                        }
                    } else {
                        if (fragment instanceof TeacherListFragment) {
                            ((TeacherListFragment) fragment).onPageHidden();
                        }
                    }
                }
            }
        }
        if (teacherSubject != null) {
            CourserApplication.getAnalytics().onEvent("TeacherNav_" + teacherSubject.teacher_subject_id);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
