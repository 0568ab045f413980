/*
 * Ends editing of the subject tabs. It hides the panel and sets the drag hint's text and color
 * back, no longer clickable. It saves the adapter's subject order to TeacherSubjectModel, syncs
 * that order to home, posts a RefreshTabEvent, and moves the pager to the adapter's selected
 * position.
 */
package com.lorrorex.courser.fragment.teacher;

import android.graphics.Color;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.RefreshTabEvent;
import com.lorrorex.courser.model.TeacherSubjectModel;
import com.lorrorex.courser.model.contact.TeacherSubject;

import de.greenrobot.event.EventBus;

import java.util.List;

class TabDoneClickListener implements View.OnClickListener {
    final TeacherListMainFragment fragment;

    TabDoneClickListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CourserApplication.getAnalytics().onEvent("TabDone");
        fragment.hideSubjectPanel();
        fragment.dragHintText.setText("长按拖动");
        fragment.dragHintText.setTextColor(Color.parseColor("#526373"));
        fragment.dragHintText.setClickable(false);
        List<TeacherSubject> subjects = fragment.subjectAdapter.getSubjects();
        TeacherSubjectModel.getInstance().setTeacherSubjects(subjects);
        TeacherSubjectModel.getInstance().syncTeacherToHome(subjects);
        EventBus.getDefault().post(RefreshTabEvent.build(TeacherListMainFragment.class.getSimpleName()));
        // The index comes from subjectAdapter, so it refers to the edited order that was saved and
        // announced above.
        fragment.viewPager.setCurrentItem(fragment.subjectAdapter.getSelectedPosition());
    }
}
