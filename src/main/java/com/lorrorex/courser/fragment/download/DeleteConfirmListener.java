/*
 * Handles the choice made in the two-item dialog that the fragment's delete button opens: index 0,
 * the first item, deletes the selected downloads, and every other index closes the dialog without
 * doing anything.
 */
package com.lorrorex.courser.fragment.download;

import android.content.DialogInterface;

import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.service.DownloadManagerService;

import de.greenrobot.event.EventBus;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DownloadingFragment fragment;

    DeleteConfirmListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Deletion runs first so updateDeleteButton sees the emptied selection. The posted
                // reload and size tasks run only after this click callback returns.
                fragment.deleteSelected();
                fragment.updateDeleteButton();
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), LegacyDownloadDao.STATUS_SUCCESSFUL));
                fragment.handler.post(fragment.dataLoadTask);
                fragment.handler.post(fragment.cacheSizeTask);
                break;
            case 1:
                break;
            default:
                break;
        }
    }

}
