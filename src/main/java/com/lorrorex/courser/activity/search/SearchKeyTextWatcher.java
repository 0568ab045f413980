/*
 * Shows the key fragment's clear button after each edit that leaves text in the search box and
 * hides it when the box becomes empty. The before-change and on-change callbacks are empty.
 */
package com.lorrorex.courser.activity.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.apache.http.util.TextUtils;

class SearchKeyTextWatcher implements TextWatcher {
    final SearchKeyFragment fragment;

    SearchKeyTextWatcher(SearchKeyFragment p_Fragment) {
        this.fragment = p_Fragment;
    }

    public void afterTextChanged(final Editable s) {
        // This is checked after the change is applied, so deleting the last character hides the
        // button at once.
        this.fragment.clearButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
        /* Not Needed */
    }

    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        /* Not Needed */
    }
}
