/*
 * Turns a tap on the paper's last list row into a submit, but only while the fragment's status is
 * Init; taps on other rows, and taps in any other status, are ignored.
 */
package com.lorrorex.courser.fragment.paper;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.model.contact.TestStatus;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final QuestionPaperFragment fragment;

    QuestionItemClickListener(QuestionPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last item is the submit entry
        if (position == fragment.adapter.getCount() - 1) {
            if (fragment.status != TestStatus.Init) {
                return;
            }
            fragment.submitAnswers();
        }
    }
}
