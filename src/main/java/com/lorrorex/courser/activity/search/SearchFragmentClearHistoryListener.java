/*
 * Confirmation callback for clearing search history. Only the Ok button wipes the stored history
 * through the shared model and hides the fragment's history layout. Any other button leaves both
 * untouched.
 */
package com.lorrorex.courser.activity.search;

import android.view.View;

import com.lorrorex.courser.model.SearchHotResultListModel;
import com.lorrorex.courser.view.widget.ConfirmDialog;

class SearchFragmentClearHistoryListener implements ConfirmDialog.ConfirmListener {
    final SearchFragment fragment;

    SearchFragmentClearHistoryListener(SearchFragment p_fragment) {
        this.fragment = p_fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        if (button == ConfirmDialog.DialogButton.Ok) {
            SearchHotResultListModel.getInstance().cleanHistoryIntoDB();
            fragment.historyLayout.setVisibility(View.GONE);
        }
    }

}
