/*
 * Reacts to a subject chosen in FilterView. It shows the choice in filterText, using 全部 for
 * subject_id=0, stores the filter string in the activity and in the shared ContentListModel, then
 * reloads the list through reloadData; onReset does nothing.
 */
package com.lorrorex.courser.activity.home;

import android.text.TextUtils;

import com.lorrorex.courser.model.ContentListModel;
import com.lorrorex.courser.view.filter.FilterView;

class FilterSelectionListener implements FilterView.FilterListener {
    final ContentListActivity activity;

    FilterSelectionListener(ContentListActivity contentListActivity) {
        this.activity = contentListActivity;
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onFilterSelected(String filter, String filterContent) {
        this.activity.filterText.setText("subject_id=0".equals(filter) ? "全部" : filterContent);
        // A null or empty filter becomes the empty string, which prepareModel then sends as no
        // filter.
        this.activity.filterKey = TextUtils.isEmpty(filter) ? "" : filter;
        ContentListModel.getInstance().setFilterKey(this.activity.filterKey);
        this.activity.reloadData();
    }
}
