/*
 * Starts a new search from the key fragment's edit box when the keyboard sends an unspecified,
 * done or search action and the box holds text. Old results are replaced with empty data and the
 * keyword goes onto the shared result model. A loading state is then shown, data is refreshed and
 * the keyboard is hidden.
 */
package com.lorrorex.courser.activity.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lorrorex.courser.model.SearchResultListModel;
import com.lorrorex.courser.model.contact.SearchResultData;
import com.lorrorex.courser.view.shared.error.BaseErrorView;

/**
 * Manage the search box input
 */
class SearchKeyEditorActionListener implements TextView.OnEditorActionListener {
    final SearchKeyFragment fragment;

    SearchKeyEditorActionListener(SearchKeyFragment p_fragment) {
        fragment = p_fragment;
    }

    public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            case EditorInfo.IME_ACTION_DONE:
            case EditorInfo.IME_ACTION_SEARCH:
                if (fragment.searchEdit.getText().length() > 0) {
                    fragment.resultFragment.setResultData(new SearchResultData());
                    // The keyword is set before refreshData is called below, so it is already on
                    // the shared model when the reload starts.
                    SearchResultListModel.getInstance().setKeyword(fragment.searchEdit.getText().toString());
                    fragment.showErrorView(BaseErrorView.ErrorState.Loading);
                    fragment.refreshData();
                    fragment.hideSoftKeyboard();
                }
                handled = true;
                break;
        }

        return handled;
    }
}
