/*
 * Turns a tap on a download row into a toggle command for the download service. This happens only
 * for rows that are not finished and only while the network is connected; offline it shows a
 * centred no-internet toast and sends nothing.
 */
package com.lorrorex.courser.fragment.download;

import android.view.View;
import android.widget.AdapterView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.service.DownloadManagerService;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadingFragment fragment;

    DownloadItemClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadInfo model = (DownloadInfo) parent.getAdapter().getItem(position);
        // A null item or a finished download is ignored, so tapping a completed row never reaches
        // the service.
        if (model != null && model.getStatus() != LegacyDownloadDao.STATUS_SUCCESSFUL) {
            if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
                ToastManager.getInstance().showToastCenter(fragment.getHostActivity(), R.string.no_internet_available);
                return;
            }
            // The command carries the tapped DownloadInfo; the list is not redrawn here but later,
            // when a DownloadEvent comes back.
            CourseNavigator.sendItemCommand(fragment.getHostActivity(), model, DownloadManagerService.COMMAND_TOGGLE);
        }
    }

}
