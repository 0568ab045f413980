/*
 * Reacts to keyword picks on the activity. A non-null selected keyword is written into the search
 * input and searched at once, while deletions are ignored.
 */
package com.lorrorex.courser.activity.search;

class SearchActivityListener implements SearchActivity.KeywordListener {
    final SearchActivity activity;

    SearchActivityListener(SearchActivity p_activity) {
        activity = p_activity;
    }


    @Override
    public void onKeywordDeleted(String keyword) {
    }

    @Override
    public void onKeywordSelected(final String keyword) {
        if (keyword != null) {
            activity.searchInput.setText(keyword);
            activity.performSearch(keyword);
        }
    }
}
