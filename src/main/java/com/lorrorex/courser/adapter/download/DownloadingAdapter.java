/*
 * Shows downloads in progress, one row each with title, progress bar, size and status. In delete
 * mode every row shows a checkbox. Ticking or unticking posts a CancelDownloadEvent on the default
 * EventBus, tagged with DownloadingFragment's simple name. Each checkbox's state is drawn from
 * selectedIds.
 */
package com.lorrorex.courser.adapter.download;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrorex.courser.bean.CancelDownloadEvent;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.fragment.download.DownloadingFragment;
import com.lorrorex.courser.util.ParamsUtil;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中的列表：标题、进度和状态；删除模式下每行有勾选框，勾选变化发出CancelDownloadEvent
 */
public class DownloadingAdapter extends BaseAdapter {

    private final Context context;

    private List<DownloadInfo> data;

    /**
     * Video ids of ticked rows; each row's checkbox is set from whether its video id is in this
     * list.
     */
    private final List<String> selectedIds = new ArrayList<>();

    private boolean deleteMode;

    public DownloadingAdapter(Context context) {
        this.context = context;
    }

    public List<DownloadInfo> getData() {
        return data;
    }

    public void setData(List<DownloadInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** 删除模式下选中的视频id */
    public List<String> getSelectedIds() {
        return selectedIds;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false);
        }
        // The progress bar gets currentSize*100/fileSize, or 0 when the file size is not yet
        // known: 30 of 120 bytes gives 25.
        final DownloadInfo info = data.get(position);
        ((TextView) view.findViewById(R.id.downloading_title)).setText(info.getTitle());
        ((ProgressBar) view.findViewById(R.id.downloading_progress)).setProgress(
                info.getFileSize() > 0 ? (int) (info.getCurrentSize() * 100 / info.getFileSize()) : 0);
        ((TextView) view.findViewById(R.id.downloading_size)).setText(ParamsUtil.byteToM(info.getCurrentSize())
                + "M/" + ParamsUtil.byteToM(info.getFileSize()) + "M");
        ((TextView) view.findViewById(R.id.downloading_status)).setText(statusText(info.getStatus()));
        CheckBox check = (CheckBox) view.findViewById(R.id.downloading_check);
        check.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
        // The old listener is removed first, so restoring a recycled row's checked state does not
        // post a spurious event.
        check.setOnCheckedChangeListener(null);
        check.setChecked(selectedIds.contains(info.getVideoId()));
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Posts the row's video id and its new checked state; this adapter does not change
                // selectedIds here.
                EventBus.getDefault().post(CancelDownloadEvent.build(DownloadingFragment.class.getSimpleName(), info.getVideoId(), isChecked));
            }
        });
        return view;
    }

    /**
     * Maps a download status to its label; any status other than pending, running or failed shows
     * as paused.
     */
    private int statusText(int status) {
        switch (status) {
            case LegacyDownloadDao.STATUS_PENDING:
                return R.string.downloading_status_pending;
            case LegacyDownloadDao.STATUS_RUNNING:
                return R.string.downloading_status_running;
            case LegacyDownloadDao.STATUS_FAILED:
                return R.string.downloading_status_failed;
            default:
                return R.string.downloading_status_paused;
        }
    }
}
