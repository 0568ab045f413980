/*
 * Pull-to-refresh callback for the search result list that reloads the fragment's data through
 * refreshData; the listView argument is not used.
 */
package com.lorrorex.courser.activity.search;

import com.lorrorex.courser.view.widget.CustomListView;

class SearchResultRefreshListener implements CustomListView.ListRefreshListener {
    final SearchResultFragment fragment;

    SearchResultRefreshListener(SearchResultFragment p_fragment) {
        fragment = p_fragment;
    }

    @Override
    public void onRefresh(CustomListView listView) {
        fragment.refreshData();
    }
}
