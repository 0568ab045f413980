/*
 * Keeps the activity's clear button in step with the search input after each edit, hiding it when
 * the text is empty and showing it otherwise. An empty box also brings back the search history.
 */
package com.lorrorex.courser.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.apache.http.util.TextUtils;

class SearchActivityTextWatcher implements TextWatcher {
    final SearchActivity activity;

    SearchActivityTextWatcher(SearchActivity p_Activity) {
        this.activity = p_Activity;
    }

    public void afterTextChanged(final Editable s) {
        this.activity.clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        // This runs on every edit that leaves the box empty, not only the first one.
        if (TextUtils.isEmpty(s.toString())) {
            activity.showHistory();
        }
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
        /* Not Needed */
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        /* Not Needed */
    }
}
