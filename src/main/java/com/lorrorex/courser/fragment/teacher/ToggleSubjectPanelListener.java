/*
 * Toggles the subject panel: a GONE panel is shown, and any other state hides it and clears the
 * fragment's subjectAdapter to null.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

class ToggleSubjectPanelListener implements View.OnClickListener {
    final TeacherListMainFragment fragment;

    ToggleSubjectPanelListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.subjectPanel.getVisibility() == View.GONE) {
            fragment.showSubjectPanel();
        } else {
            fragment.hideSubjectPanel();
            fragment.subjectAdapter = null;
        }
    }
}
