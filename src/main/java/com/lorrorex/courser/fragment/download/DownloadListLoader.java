/*
 * Reloads the unfinished downloads from the database into the fragment. It then brings the empty
 * view, the delete header, the adapter and the start-all button in line with them. Most refresh
 * paths post it to the fragment's Handler as dataLoadTask.
 */
package com.lorrorex.courser.fragment.download;

import android.view.View;

import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.view.shared.error.BaseErrorView;

class DownloadListLoader implements Runnable {

    final DownloadingFragment fragment;

    DownloadListLoader(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.downloadInfos = LegacyDownloadDao.getUnfinishedDownloadInfos();
        // A null result leaves every view as it was. An empty list shows the no-data view and,
        // once the adapter exists, hides the delete header and leaves delete mode.
        if (fragment.downloadInfos != null) {
            if (fragment.downloadInfos.size() == 0) {
                fragment.showErrorView(BaseErrorView.ErrorState.NoData);
            } else {
                fragment.hideErrorView();
            }
            if (fragment.adapter != null) {
                if (fragment.downloadInfos != null && fragment.downloadInfos.size() > 0) {
                    fragment.headerDelEditLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.headerDelEditLayout.setVisibility(View.GONE);
                    fragment.adapter.setDeleteMode(false);
                }
                fragment.adapter.setData(fragment.downloadInfos);
            }
            fragment.updateStartButton();
        }
    }

}
