/*
 * Lists the download tasks held by the DownloadManager singleton and lets the user pause, resume
 * or play each one, or switch to an edit mode where checked tasks are removed and their files
 * deleted. onCreate first moves finished records from the legacy download store into the new
 * manager, then attaches the adapter and wires the header buttons. The flags canEdit, selectAll
 * and cancelselectAll, and the list deleteInfoList, are shared state that each row reads in
 * refresh, so every button changes them and then calls notifyDataSetChanged to repaint the rows. A
 * single background thread polls storage figures every five seconds and posts the text to the UI
 * through handler until onDestroy clears canReflash.
 */
package com.lorrorex.courser.xutils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.util.DeviceUtils;
import com.lorrorex.courser.util.ParamsUtil;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.xutils.download.DownloadInfo;
import com.lorrorex.courser.xutils.download.DownloadManager;
import com.lorrorex.courser.xutils.download.DownloadState;
import com.lorrorex.courser.xutils.download.DownloadViewHolder;
import com.lorrorex.courser.xutils.download.ad.DownloadADManager;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * xUtils reads this annotation to set the layout, and binds each field marked ViewInject to the
 * view with that id.
 */
@ContentView(R.layout.activity_download)
public class DownloadActivity extends BaseActivity {

    @ViewInject(value = R.id.downloadingfragment_listview)
    private ListView downloadList;

    /**
     * Holds no list of its own: the adapter asks it for the row count and for each row's task by
     * position.
     */
    DownloadManager downloadManager;

    @ViewInject(value = R.id.header_del_edit_text)
    TextView header_del_edit_text;

    @ViewInject(value = R.id.header_cancel_del_edit_text)
    TextView header_cancel_del_edit_text;

    @ViewInject(value = R.id.select_all_rl)
    RelativeLayout select_all_rl;

    /**
     * Used as a format with two arguments, the size of the app folder and then the free external
     * storage.
     */
    String spaceTitle;
    @ViewInject(value = R.id.downloadfragment_storage_space_textview)
    TextView downloadfragment_storage_space_textview;

    @ViewInject(value = R.id.select_all_checkbox)
    CheckBox select_all_checkbox;

    /**
     * canEdit shows or hides each row's delete checkbox; selectAll forces every repainted row
     * checked and cancelselectAll forces it unchecked, and when both are false membership in
     * deleteInfoList decides.
     */
    public boolean canEdit = false;// 是否可编辑
    public boolean selectAll = false;
    public boolean cancelselectAll = false;

    DownloadListAdapter downloadListAdapter;

    /**
     * Tasks chosen for deletion, filled and emptied by the row checkbox listeners and emptied
     * again after a delete; membership uses DownloadInfo.equals through contains and remove.
     */
    List<DownloadInfo> deleteInfoList;

    @ViewInject(value = R.id.selected_del_tv)
    private TextView selected_del_tv;

    // 刷新存储空间
    public volatile boolean canReflash = true;
    /**
     * Built during field initialisation on the UI thread, so it binds to the main looper and lets
     * the polling thread post text changes back to the UI thread.
     */
    Handler handler = new Handler();
    /**
     * Runs only the polling runnable; shutdown in onDestroy does not interrupt it, so the loop
     * ends when it next reads canReflash, up to five seconds later.
     */
    private ExecutorService executorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the adapter is built, so migrated records are stored before the list is
        // first drawn.
        updateOldVersion();

        spaceTitle = getResources().getString(R.string.download_course_storage_space_title);

        deleteInfoList = new ArrayList<>();
        downloadManager = DownloadManager.getInstance();
        downloadListAdapter = new DownloadListAdapter();
        downloadList.setAdapter(downloadListAdapter);

        // Entering edit mode repaints the rows so refresh shows their checkboxes, and swaps the
        // storage text for the select-all bar.
        header_del_edit_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                canEdit = true;

                downloadListAdapter.notifyDataSetChanged();
                header_del_edit_text.setVisibility(View.GONE);
                header_cancel_del_edit_text.setVisibility(View.VISIBLE);
                select_all_rl.setVisibility(View.VISIBLE);
                downloadfragment_storage_space_textview.setVisibility(View.GONE);
            }
        });

        // Leaving edit mode resets both select flags but not deleteInfoList, so rows checked
        // earlier are still checked when edit mode is entered again.
        header_cancel_del_edit_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                canEdit = false;

                downloadListAdapter.notifyDataSetChanged();

                header_del_edit_text.setVisibility(View.VISIBLE);
                header_cancel_del_edit_text.setVisibility(View.GONE);
                select_all_rl.setVisibility(View.GONE);
                downloadfragment_storage_space_textview.setVisibility(View.VISIBLE);

                selectAll = false;
                cancelselectAll = false;

            }
        });

        selected_del_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // For each selected task: drop it from the manager, drop the ad tasks for the same
                // video id, then delete the final and temporary file paths. A DbException from
                // removeDownload shows a toast and skips the file deletion for that task; an
                // IOException from deletion is only logged.
                if (deleteInfoList != null) {
                    for (DownloadInfo downloadInfo : deleteInfoList) {

                        try {
                            downloadManager.removeDownload(downloadInfo);

                            //删除广告任务
                            DownloadADManager.getInstance().removeBYVideoId(downloadInfo.getVideoId());

                            //删除文件
                            String videoFilePath = downloadInfo.getVideoFilePath();
                            String tmpVideoFilePath = downloadInfo.getTmpVideoFilePath();
                            try {
                                FileUtil.deleteFolderFile(videoFilePath, true);
                                FileUtil.deleteFolderFile(tmpVideoFilePath, true);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } catch (DbException e) {
                            Toast.makeText(x.app(), "移除任务失败", Toast.LENGTH_LONG).show();
                        }
                    }
                    // The selection is emptied even for tasks whose removal failed, so they have
                    // to be checked again to retry.
                    deleteInfoList.clear();
                    downloadListAdapter.notifyDataSetChanged();
                }

            }
        });

        // Checking sets selectAll and unchecking sets cancelselectAll, so each repainted row is
        // forced checked or unchecked until a row checkbox is tapped.
        select_all_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                selectAll = isChecked;
                cancelselectAll = !isChecked;
                downloadListAdapter.notifyDataSetChanged();
            }
        });


        //刷新存储空间线程
        executorService = Executors.newSingleThreadExecutor();
        executorService.execute(runnable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the polling loop on the executor thread; the field is volatile so the loop sees
        // this write from the UI thread.
        canReflash = false;
        executorService.shutdown();
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            // The sizes are measured on the executor thread and only the setText is posted. After
            // each pass the loop sleeps 5000 ms, and an interrupt during the sleep ends it.
            while (canReflash) {
                try {
                    final String autoFileOrFilesSize = FileUtil.getAutoFileOrFilesSize(FilePathManager.getSoftMainPath());
                    final long freeStorage = DeviceUtils.getAvailableExternalMemorySize();
                    //更新存储空间显示数字
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The folder size arrives already formatted as a string, while free
                            // storage is a byte count formatted here, filling the two arguments of
                            // spaceTitle in that order.
                            downloadfragment_storage_space_textview.setText(String.format(spaceTitle, autoFileOrFilesSize, FileUtil.formetFileSize(freeStorage)));
                        }
                    });
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    };

    /**
     * Mirrors the manager by position: row i shows downloadManager.getDownloadInfo(i), and the row
     * id is simply i.
     */
    class DownloadListAdapter extends BaseAdapter {

        private Context mContext = getBaseContext();
        private final LayoutInflater mInflater = LayoutInflater.from(mContext);

        @Override
        public int getCount() {
            // Shows an empty list rather than failing if the manager is null.
            return downloadManager == null ? 0 : downloadManager.getDownloadListCount();
        }

        @Override
        public Object getItem(int i) {
            return downloadManager.getDownloadInfo(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view gets a holder bound to its task, stored as the view tag; a recycled view
            // reuses its holder and rebinds it through update, which repaints it.
            DownloadItemViewHolder holder = null;
            DownloadInfo downloadInfo = downloadManager.getDownloadInfo(i);
            if (view == null) {
                view = mInflater.inflate(R.layout.download_item, null);
                holder = new DownloadItemViewHolder(view, downloadInfo);
                view.setTag(holder);
                holder.refresh();
            } else {
                holder = (DownloadItemViewHolder) view.getTag();
                holder.update(downloadInfo);
            }

            // Each bind of a task whose state value is below FINISHED's calls startDownload with
            // this row's holder, which passes the holder that currently shows the task to the
            // manager as its callback. This runs on every repaint, including those from
            // notifyDataSetChanged.
            if (downloadInfo.getState().value() < DownloadState.FINISHED.value()) {
                try {
                    downloadManager.startDownload(
                            downloadInfo.getVideoId(),
                            downloadInfo.getUrl(),
                            downloadInfo.getLabel(),
                            downloadInfo.getTitle(),
                            downloadInfo.getImageUrl(),
                            downloadInfo.getAuthorName(),
                            downloadInfo.getFileSavePath(),
                            downloadInfo.isAutoResume(),
                            downloadInfo.isAutoRename(),
                            holder);
                } catch (DbException ex) {
                    Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
                }
            }
            return view;
        }
    }


    /**
     * Receives the download callbacks for one row; each callback just repaints the row from
     * downloadInfo through refresh.
     */
    public class DownloadItemViewHolder extends DownloadViewHolder {
        @ViewInject(value = R.id.rlroot)
        RelativeLayout rlroot;


        @ViewInject(value = R.id.imgicon)
        SimpleDraweeView imgicon;

        @ViewInject(value = R.id.tvtitle)
        TextView tvtitle;

        @ViewInject(value = R.id.tvteacherName)
        TextView tvteacherName;

        @ViewInject(value = R.id.tvprogress)
        TextView tvprogress;

        @ViewInject(value = R.id.view_course_courseview_downloading_progress)
        ProgressBar progressBar;

        @ViewInject(value = R.id.view_course_status_conver)
        ImageView view_course_status_conver;

        @ViewInject(value = R.id.download_course_del_check)
        CheckBox download_course_del_check;

        /**
         * refresh runs once the superclass constructor has stored the view and downloadInfo that
         * it reads.
         */
        public DownloadItemViewHolder(View view, DownloadInfo downloadInfo) {
            super(view, downloadInfo);
            refresh();
        }

        /**
         * The status button acts by state: FINISHED plays the file, STARTED or WAITING stops the
         * task, ERROR or STOPPED starts it again with this holder as callback, and any other state
         * is ignored.
         */
        @Event(R.id.view_course_status_conver)
        private void toggleEvent(View view) {
            DownloadState state = downloadInfo.getState();
            switch (state) {
                case FINISHED:
                    CourseNavigator.play(DownloadActivity.this, downloadInfo);
                    break;
                case STARTED:
                case WAITING:
                    downloadManager.stopDownload(downloadInfo);
                    break;
                case ERROR:
                case STOPPED:
                    try {
                        downloadManager.startDownload(
                                downloadInfo.getVideoId(),
                                downloadInfo.getUrl(),
                                downloadInfo.getLabel(),
                                downloadInfo.getTitle(),
                                downloadInfo.getImageUrl(),
                                downloadInfo.getAuthorName(),
                                downloadInfo.getFileSavePath(),
                                downloadInfo.isAutoResume(),
                                downloadInfo.isAutoRename(),
                                this);
                    } catch (DbException ex) {
                        Toast.makeText(x.app(), "添加下载失败", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void update(DownloadInfo downloadInfo) {
            super.update(downloadInfo);
            refresh();
        }

        @Override
        public void onWaiting() {
            refresh();
        }

        @Override
        public void onStarted() {
            refresh();
        }

        @Override
        public void onLoading(long total, long current) {
            refresh();
        }

        @Override
        public void onSuccess(File result) {
            refresh();
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            refresh();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            refresh();
        }

        /**
         * Applies the checkbox rules in a fixed order, where each later rule overrides the earlier
         * ones: membership in deleteInfoList first, then selectAll forces checked, then
         * cancelselectAll forces unchecked. For example, with selectAll true a task not in the
         * list still shows checked.
         */
        public void refresh() {
            tvtitle.setText(downloadInfo.getTitle());
            tvteacherName.setText(downloadInfo.getAuthorName());

            if (canEdit) {
                download_course_del_check.setVisibility(View.VISIBLE);
            } else {
                download_course_del_check.setVisibility(View.GONE);
            }

            if (deleteInfoList == null || deleteInfoList.size() == 0) {
                download_course_del_check.setChecked(false);
            } else {
                if (deleteInfoList.contains(downloadInfo)) {
                    download_course_del_check.setChecked(true);
                } else {
                    download_course_del_check.setChecked(false);
                }
            }

            if (selectAll) {
                download_course_del_check.setChecked(true);
            }

            if (cancelselectAll) {
                download_course_del_check.setChecked(false);
            }


            // Shows current and total size through byteToM, each followed by M, as current M/total
            // M. The ERROR and FINISHED cases below overwrite this text.
            tvprogress.setText(ParamsUtil.byteToM(downloadInfo.getCurrent()).concat("M/")
                    .concat(ParamsUtil.byteToM(downloadInfo
                            .getFileLength()))
                    .concat("M"));

            // A null image URL is passed as an empty string.
            new ImageLoader.Builder(rlroot.getContext(), imgicon, downloadInfo.getImageUrl() == null ? "" : downloadInfo.getImageUrl())
                    .scaleType(ScalingUtils.ScaleType.CENTER_CROP).load();

            // Default status image; the state switch below replaces it, or clears it for FINISHED
            // and unknown states.
            view_course_status_conver.setImageResource(R.drawable.download_download_btn_normal);

            progressBar.setProgress(downloadInfo.getProgress());

            // Tapping a row checkbox returns control to the per-row choices. setChecked(false) on
            // the select-all box can fire its listener, which sets cancelselectAll to true; the
            // next two lines then set both flags back to false.
            download_course_del_check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    select_all_checkbox.setChecked(false);
                    selectAll = false;
                    cancelselectAll = false;
                }
            });

            // Installed again on every refresh and replaces the previous listener. Checking adds
            // the task once, skipping duplicates; unchecking removes it; both then repaint the
            // whole list.
            download_course_del_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        if (!deleteInfoList.contains(downloadInfo)) {
                            deleteInfoList.add(downloadInfo);
                        }

                    } else {
                        deleteInfoList.remove(downloadInfo);
                    }

                    downloadListAdapter.notifyDataSetChanged();
                }
            });

            // Maps the state to the progress bar, the icon beside the progress text and the status
            // button image; only FINISHED and unknown states hide the bar.
            DownloadState state = downloadInfo.getState();
            switch (state) {
                case WAITING:
                    progressBar.setVisibility(View.VISIBLE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_download_icon, 0, 0, 0);
                    view_course_status_conver.setImageResource(R.drawable.download_loading_btn_normal);
                    break;
                case STARTED:
                    progressBar.setVisibility(View.VISIBLE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_download_icon, 0, 0, 0);
                    view_course_status_conver.setImageResource(R.drawable.download_download_btn_normal);
                    break;
                case ERROR:
                    progressBar.setVisibility(View.VISIBLE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_fail_icon, 0, 0, 0);
                    tvprogress.setText("下载失败");
                    view_course_status_conver.setImageResource(R.drawable.download_retry_btn_normal);
                    break;
                case STOPPED:
                    progressBar.setVisibility(View.VISIBLE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_download_icon, 0, 0, 0);
                    view_course_status_conver.setImageResource(R.drawable.download_pause_btn_normal);
                    break;
                case FINISHED:
                    progressBar.setVisibility(View.GONE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_finish_icon, 0, 0, 0);
                    tvprogress.setText(ParamsUtil.byteToM(downloadInfo.getFileLength()).concat("M"));
                    view_course_status_conver.setImageBitmap(null);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    tvprogress.setCompoundDrawablesWithIntrinsicBounds(R.drawable.download_list_fail_icon, 0, 0, 0);
                    view_course_status_conver.setImageBitmap(null);
                    break;
            }
        }
    }


    /**
     * Converts each non-null legacy record with successful status into a FINISHED DownloadInfo
     * with auto-rename on and auto-resume off, then stores it in the new manager. Records with any
     * other status are skipped but are still cleared along with the rest.
     */
    public void updateOldVersion() {

        List<com.lorrorex.courser.bean.DownloadInfo> downloadInfoList = LegacyDownloadDao.queryDownloadInfoList();
        if (downloadInfoList != null) {
            boolean migrationFailed = false;
            for (com.lorrorex.courser.bean.DownloadInfo downloadInfo : downloadInfoList) {
                if (downloadInfo != null && downloadInfo.getStatus() == LegacyDownloadDao.STATUS_SUCCESSFUL) {
                    DownloadInfo newDownload = new DownloadInfo();
                    newDownload.setVideoId(downloadInfo.getVideoId());
                    newDownload.setUrl(downloadInfo.getDownloadUrl());
                    newDownload.setImageUrl(downloadInfo.getImageUrl());
                    newDownload.setTitle(downloadInfo.getTitle());
                    newDownload.setAuthorName(downloadInfo.getAuthorName());
                    newDownload.setAutoRename(true);
                    newDownload.setAutoResume(false);
                    // The label is the URL text after its last slash, for example a/b/c.mp4 gives
                    // c.mp4, and a URL with no slash gives the whole URL.
                    newDownload.setLabel(downloadInfo.getDownloadUrl().substring(downloadInfo.getDownloadUrl().lastIndexOf('/') + 1, downloadInfo.getDownloadUrl().length()));
                    newDownload.setFileSavePath(downloadInfo.getVideoFilePath());
                    newDownload.setState(DownloadState.FINISHED);
                    newDownload.setFileLength(downloadInfo.getFileSize());
                    newDownload.setCurrent(downloadInfo.getCurrentSize());
                    // The legacy flag is text, and Boolean.parseBoolean gives true only for "true"
                    // in any letter case, so null or any other value becomes false.
                    newDownload.setExtSDcard(Boolean.parseBoolean(downloadInfo.getExtSDcard()));
                    // A record that fails here is logged, and the legacy list is then kept.
                    try {
                        DownloadManager.getInstance().updateOldVersionDownloadInfo(newDownload);
                    } catch (DbException e) {
                        e.printStackTrace();
                        migrationFailed = true;
                    }
                }
            }

            // Cleared only when every record migrated; a null query result leaves the
            // legacy store untouched.
            if (!migrationFailed) {
                LegacyDownloadDao.clearDownloadInfoList();
            }
        }
    }

}
