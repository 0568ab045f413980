/*
 * Handles the action key of the activity's search input. On an unspecified, done or search action
 * with non-empty text, it runs the activity's search. It then stores the same text as history
 * under the search fragment's current search type.
 */
package com.lorrorex.courser.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorrorex.courser.model.SearchHotResultListModel;

/**
 * Manage the search box input
 */
class SearchActivityEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    SearchActivityEditorActionListener(SearchActivity p_activity) {
        activity = p_activity;
    }

    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_SEARCH:
                if (activity.searchInput.getText().length() > 0) {
                    activity.performSearch(activity.searchInput.getText().toString());
                    SearchHotResultListModel.getInstance().cacheHistoryIntoDB(activity.searchInput.getText().toString(),activity.searchFragment.getSearchType());
                }
                // The action counts as handled even when the box is empty, so the editor takes no
                // default action. Any other action id returns false.
                handled = true;
                break;
        }

        return handled;
    }
}
