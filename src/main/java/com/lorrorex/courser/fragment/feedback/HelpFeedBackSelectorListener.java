/*
 * Forwards the two help-feedback selector buttons to the fragment's first-option and second-option
 * handlers.
 */
package com.lorrorex.courser.fragment.feedback;

import android.view.View;

import com.lorrorex.ra.R;

class HelpFeedBackSelectorListener implements View.OnClickListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackSelectorListener(HelpFeedBackFragment fragment){

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Views with any other id are ignored.
        switch (v.getId()) {
            case R.id.view_custom_selector_first:
                fragment.onFirstOptionSelected();
                break;
            case R.id.view_custom_selector_second:
                fragment.onSecondOptionSelected();
                break;


        }
    }
}
