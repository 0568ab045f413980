/*
 * Handles keyword taps from the fragment's history under its current search type. Deleting removes
 * the keyword from stored history. Selecting runs the key fragment's search and records the
 * keyword in history again. Null keywords are ignored by both.
 */
package com.lorrorex.courser.activity.search;

import com.lorrorex.courser.model.SearchHotResultListModel;

class SearchFragmentHistoryListener implements SearchActivity.KeywordListener {
    final SearchFragment fragment;

    SearchFragmentHistoryListener(SearchFragment p_fragment) {
        this.fragment = p_fragment;
    }

    @Override
    public void onKeywordDeleted(String keyword) {
        if (keyword != null) {
            SearchHotResultListModel.getInstance().delHistoryIntoDB(keyword, fragment.getSearchType());
        }
    }


    @Override
    public void onKeywordSelected(final String keyword) {
        if (keyword != null) {
            fragment.searchKeyFragment.search(keyword);
            SearchHotResultListModel.getInstance().cacheHistoryIntoDB(keyword, fragment.getSearchType());
        }
    }
}
