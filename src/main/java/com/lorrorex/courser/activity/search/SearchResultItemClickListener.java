/*
 * Opens a course when a row of the search result list is tapped. The item is read from the list's
 * own adapter at the tapped position and passed, with the host activity, to the course navigator.
 * Items that are null or not a Course are ignored.
 */
package com.lorrorex.courser.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.view.CourseNavigator;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchResultFragment fragment;

    SearchResultItemClickListener(SearchResultFragment p_fragment) {
        fragment = p_fragment;
    }

    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof Course) {
            CourseNavigator.openCourse(fragment.getHostActivity(), (Course)item);
        }
    }
}
