package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.CourseNavigator;

class CourseCardClickListener implements View.OnClickListener {

          final CourseCard card;
          CourseCardClickListener(CourseCard card) {
                    this.card = card;
          }

          @Override
          public void onClick(View v) {
                    // Only the special course is opened, after the event is logged. Without one,
                    // the click does nothing.
                    if (card.specialCourse != null) {
                              CourserApplication.getAnalytics().onEvent("FirstSpecialLession");
                              CourseNavigator.openCourse(card.getContext(), card.specialCourse);
                    }
          }

}
