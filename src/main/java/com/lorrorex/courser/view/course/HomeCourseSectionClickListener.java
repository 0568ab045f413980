/*
 * Click handler for a home module section header that logs the click and opens either a
 * special-module page or a plain course list for that module.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;

class HomeCourseSectionClickListener implements View.OnClickListener {
    final HomeCourseSection section;

    HomeCourseSectionClickListener(HomeCourseSection section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        if (section.homeModule != null) {
            // The event name carries the module id; for example, module_id 7 logs
            // "HomeModularList_7". Nothing happens when homeModule is null.
            CourserApplication.getAnalytics().onEvent("HomeModularList_" + section.homeModule.module_id);
            // display_special picks the destination, and both destinations receive the same id and
            // title.
            if (section.homeModule.display_special) {
                CourseNavigator.openSpecialModule(section.getContext(), section.homeModule.module_id, section.homeModule.title);
            } else {
                CourseNavigator.openModuleCourseList(section.getContext(), section.homeModule.module_id, section.homeModule.title);
            }
        }
    }

}
