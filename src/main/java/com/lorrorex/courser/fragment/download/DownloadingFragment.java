/*
 * Shows the unfinished downloads, lets the user start or pause them all, and lets them select rows
 * and delete them. onCreateView wires the views, registers with the EventBus, starts a
 * single-thread executor for storage measurement and asks the server for the valid video ids. The
 * helper Runnables and listeners read the fragment's package fields (adapter, downloadInfos,
 * handler, executor, ready) directly. They change views by posting dataLoadTask, startButtonTask
 * and cacheSizeTask to handler. The adapter's selected-id list drives the delete-button count and
 * the select-all checkbox.
 */
package com.lorrorex.courser.fragment.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.adapter.download.DownloadingAdapter;
import com.lorrorex.courser.bean.CancelDownloadEvent;
import com.lorrorex.courser.bean.DownloadCacheEvent;
import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.bean.DownloadInfo;
import com.lorrorex.courser.db.LegacyDownloadDao;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.VideoAllIds;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.providers.DownloadProvider;
import com.lorrorex.courser.service.DownloadManagerService;
import com.lorrorex.courser.util.DeviceUtils;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Deprecation warnings are silenced for calls such as Resources.getColor(int).
 */
@SuppressWarnings("deprecation")
public class DownloadingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null until onCreateView runs; DownloadListLoader checks for that before using it.
     */
    DownloadingAdapter adapter;

    private ListView listView;
    /*
     * 存储空间大小标题
     */
    String storageTitle;
    private TextView startAllTextView;
    private View startAllView;
    /**
     * Latest unfinished downloads, replaced on every DownloadListLoader run and then handed to the
     * adapter.
     */
    List<DownloadInfo> downloadInfos;
    private View delEditView, cancelDelEditView;
    private CheckBox selectAllCheckBox;
    private TextView selectedDelTextView;
    private View selectAllLayout;
    /**
     * Header holding the edit and cancel links; shown only while the list has rows.
     */
    View headerDelEditLayout;
    /**
     * new Handler() binds to the Looper of the thread that builds the fragment; every view change
     * from the helper classes is posted here.
     */
    Handler handler = new Handler();
    /**
     * Single-thread executor for storage measurement. It is shut down in onDestroyView, after
     * which DownloadEventHandler posts cacheSizeTask to handler instead.
     */
    ExecutorService executor;
    /**
     * Gates entering delete mode in onClick; set at the end of onCreateView and again after each
     * video-id response.
     */
    boolean ready = false;
    /**
     * One shared instance serves every size refresh; field initialisers run before onCreateView,
     * so it exists when the executor first runs it.
     */
    Runnable cacheSizeTask = new CacheSizeTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup content = (ViewGroup) inflater.inflate(R.layout.fragment_download_downloadingfragment, null);
        startAllTextView = (TextView) content.findViewById(R.id.downloadingfragment_all_start_textview);
        listView = (ListView) content.findViewById(R.id.downloadingfragment_listview);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new DownloadingAdapter(getHostActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
        startAllView = content.findViewById(R.id.downloadingfragment_all_start);
        startAllView.setOnClickListener(this);
        initErrorView(content);
        // The load is only queued, so it runs after this method has assigned headerDelEditLayout
        // and the other views it touches.
        handler.post(dataLoadTask);
        // Registration comes before the event posted at the end, so this fragment also receives
        // that success DownloadEvent.
        EventBus.getDefault().register(this);
        delEditView = content.findViewById(R.id.header_del_edit_text);
        delEditView.setOnClickListener(this);
        cancelDelEditView = content.findViewById(R.id.header_cancel_del_edit_text);
        cancelDelEditView.setOnClickListener(this);
        selectAllCheckBox = (CheckBox) content.findViewById(R.id.select_all_checkbox);
        selectAllCheckBox.setOnClickListener(this);
        selectedDelTextView = (TextView) content.findViewById(R.id.selected_del_tv);
        selectedDelTextView.setOnClickListener(this);
        selectAllLayout = content.findViewById(R.id.select_all_rl);
        headerDelEditLayout = content.findViewById(R.id.header_del_edit_Rl);
        updateStartButton();
        storageTitle = getResources().getString(R.string.download_course_storage_space_title);
        executor = Executors.newSingleThreadExecutor();
        executor.execute(cacheSizeTask);
        // Starts the server id check; the list then fills from its response, from its error, or at
        // once when offline.
        loadData();
        hideErrorView();
        // Reaches onEventMainThread, whose DownloadEventHandler reloads the list, the start button
        // and the storage sizes.
        EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), LegacyDownloadDao.STATUS_SUCCESSFUL));
        ready = true;
        return content;
    }

    Runnable startButtonTask = new StartButtonRefresher(this);

    /**
     * Deletes each file in the download folder whose path matches no stored download's video path.
     * The stored list is queried again for each file.
     */
    public void clearOrphanDownloadFiles() {
        if (FilePathManager.getDownloadPath(true) != null) {
            File dir = new File(FilePathManager.getDownloadPath(true));
            if (dir != null && dir.exists() && dir.isDirectory()) {
                File[] files = dir.listFiles();
                for (int j = 0; j < files.length; j++) {
                    String filePath = files[j].getPath();
                    boolean isOrphan = true;
                    for (DownloadInfo info : LegacyDownloadDao.getAllDownloadInfos()) {
                        String targetPath = info.getVideoFilePath();
                        // Matching is by exact path string, so a file stored under any other
                        // spelling of the same path counts as an orphan.
                        if (filePath != null && filePath.equals(targetPath)) {
                            isOrphan = false;
                            break;
                        }
                    }
                    if (isOrphan) {
                        files[j].delete();
                    }
                }
            }
        }
    }

    /**
     * Same matching as clearOrphanDownloadFiles, applied to the folder from
     * getDownloadPath(false).
     */
    public void clearOrphanCacheFiles() {
        File dir = new File(FilePathManager.getDownloadPath(false));
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int j = 0; j < files.length; j++) {
                String filePath = files[j].getPath();
                boolean isOrphan = true;
                for (DownloadInfo info : LegacyDownloadDao.getAllDownloadInfos()) {
                    String targetPath = info.getVideoFilePath();
                    if (filePath != null && filePath.equals(targetPath)) {
                        isOrphan = false;
                        break;
                    }
                }
                if (isOrphan) {
                    files[j].delete();
                }
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. Only events keyed with the download service's
     * simple class name pass, and the handling moves to ThreadPoolManager.
     */
    public void onEventMainThread(DownloadEvent event) {
        if (event != null && DownloadManagerService.class.getSimpleName().equals(event.getEventKey())) {
            ThreadPoolManager.getInstance().addAsyncTask(new DownloadEventHandler(this, event));
        }
    }

    //删除功能的事件
    public void onEvent(CancelDownloadEvent event) {
        // Events keyed with this fragment's class name toggle one id. With isDel set, the id is
        // added if absent; with isDel cleared, it is removed if present. Repeating either event
        // changes nothing.
        if (event != null && DownloadingFragment.class.getSimpleName().equals(event.getEventKey())) {
            if (adapter.getSelectedIds().contains(event.getVideoId()) || !event.isDel()) {
                if (adapter.getSelectedIds().contains(event.getVideoId()) && !event.isDel()) {
                    adapter.getSelectedIds().remove(event.getVideoId());
                }
            } else {
                adapter.getSelectedIds().add(event.getVideoId());
            }
            updateDeleteButton();
            // Example: with 3 rows and 3 selected ids the box is ticked. After one removal, 2 of
            // 3, it is unticked and the selection is left alone.
            if (adapter.getData() != null && adapter.getSelectedIds().size() == adapter.getData().size()) {
                setAllSelected(true);
            } else {
                setAllSelected(false);
            }
        }
    }

    /**
     * Selecting all fills the list from the unfinished rows shown.
     * Passing false only unticks the box and leaves the selection alone.
     */
    public void setAllSelected(boolean isAll) {
        // Ticking rebuilds the selection in row order from the adapter data, so ids of rows no
        // longer shown are dropped.
        if (isAll) {
            if (adapter.getData() != null) {
                adapter.getSelectedIds().clear();
                for (int index = 0; index < adapter.getData().size(); index++) {
                    adapter.getSelectedIds().add(adapter.getData().get(index).getVideoId());
                }
            }
        }
        selectAllCheckBox.setChecked(isAll);
    }

    @Override
    protected void loadData() {
        fetchVideoIds();
    }

    private void fetchVideoIds() {
        // Offline, the server step is skipped and the list loads straight from the database.
        if (NetworkUtils.isConnected(CourserApplication.getContext())) {
            Response.Listener<VideoAllIds> listener = new VideoIdsResponseListener(this);
            Response.ErrorListener errorListener = new VideoIdsErrorListener(this);
            String url = String.format(ApiUrls.VIDEO_ALL_IDS_URL, SignInUser.getInstance().getSessionId());
            // Both listeners end by posting dataLoadTask, so the list reloads whatever the
            // request's outcome.
            RequestManager.add(new GsonRequest(Request.Method.GET, url, VideoAllIds.class, null, listener, errorListener), this);
        } else if (handler != null) {
            handler.post(dataLoadTask);
        }
    }

    /**
     * Picks the pause or play icon and label from LegacyDownloadDao.isDownloading(); does nothing
     * before the text view is found.
     */
    final void updateStartButton() {
        if (startAllTextView != null) {
            if (LegacyDownloadDao.isDownloading()) {
                startAllTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_cache_pause_selector, 0, 0, 0);
                startAllTextView.setText(R.string.course_courseview_all_pause_text);
            } else {
                startAllTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.my_cache_play_selector, 0, 0, 0);
                startAllTextView.setText(R.string.course_courseview_all_start_text);
            }
        }
    }

    Runnable dataLoadTask = new DownloadListLoader(this);

    @Override
    public void onDestroyView() {
        // Unregistering stops EventBus calls into views being torn down. After the shutdown, size
        // refreshes fall back to the handler.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        executor.shutdown();
    }

    @Override
    public void onDestroy() {
        GlobalData.getInstance().setToDownload(false);
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_del_edit_text:
                // Entering delete mode swaps the edit link for cancel, shows the select bar,
                // clears the selection and redraws the rows in delete mode.
                if (ready) {
                    setEditMode(false);
                    updateEditLayout(true);
                    clearSelection();
                    adapter.setDeleteMode(true);
                    adapter.notifyDataSetChanged();
                    CourseNavigator.sendCommand(getHostActivity(), 1003);
                }
                break;
            case R.id.header_cancel_del_edit_text:
                // The selection is cleared first so the count and the checkbox reset before the
                // rows redraw.
                clearSelection();
                setEditMode(true);
                updateEditLayout(false);
                adapter.setDeleteMode(false);
                adapter.notifyDataSetChanged();
                break;
            case R.id.select_all_checkbox:
                if (selectAllCheckBox.isChecked()) {
                    // setAllSelected fills the selection from the visible rows. clearSelection then
                    // empties it, and the loop refills it from the visible rows only. The checkbox
                    // is settled by updateDeleteButton below.
                    setAllSelected(true);
                    clearSelection();
                    if (adapter.getData() != null) {
                        for (int index = 0; index < adapter.getData().size(); index++) {
                            adapter.getSelectedIds().add(adapter.getData().get(index).getVideoId());
                        }
                    }
                } else {
                    clearSelection();
                }
                adapter.notifyDataSetChanged();
                updateDeleteButton();
                break;
            case R.id.selected_del_tv:
                // DeleteConfirmListener acts only on the first item; the second dismisses.
                new AlertDialog.Builder(getHostActivity()).setItems(new String[]{"删除", "取消"}, new DeleteConfirmListener(this)).create().show();
                break;
            case R.id.downloadingfragment_all_start:
                GlobalData.getInstance().setDownloadCourse(null);
                // While downloads run, the button sends command 1003, otherwise COMMAND_START_ALL;
                // the list reload is queued either way.
                if (LegacyDownloadDao.isDownloading()) {
                    CourseNavigator.sendCommand(getHostActivity(), 1003);
                } else {
                    CourseNavigator.sendCommand(getHostActivity(), DownloadManagerService.COMMAND_START_ALL);
                }
                handler.post(dataLoadTask);
                break;
            default:
                break;
        }
    }

    /**
     * Empties the selection in place and refreshes the delete button and the checkbox; callers
     * redraw the rows themselves.
     */
    public void clearSelection() {
        if (adapter.getSelectedIds() != null) {
            adapter.getSelectedIds().clear();
        }
        updateDeleteButton();
    }

    /**
     * true shows the edit link and hides cancel, and false does the reverse, so entering delete
     * mode passes false.
     */
    public void setEditMode(boolean isEditMode) {
        delEditView.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        cancelDelEditView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Unlike CacheSizeTask, this measures storage on the calling thread before posting the event
     * with the inverse of isEditMode. Only in edit mode does the list get a bottom margin that
     * clears the select bar. The delete-label and checkbox logic that follows matches
     * updateDeleteButton.
     */
    public void updateEditLayout(boolean isEditMode) {
        selectAllLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        String softMemory = FileUtil.getAutoFileOrFilesSize(FilePathManager.getSoftMainPath());
        long phoneMemory = DeviceUtils.getAvailableExternalMemorySize();
        EventBus.getDefault().post(DownloadCacheEvent.build(storageTitle, softMemory, phoneMemory, !isEditMode));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float; the cast truncates, so 48.7 becomes 48.
        int topMargins = (int) getResources().getDimension(R.dimen.view_shared_headbar_height);
        int bottomMargins = (int) getResources().getDimension(R.dimen.down_load_bottom_view_height);
        if (isEditMode) {
            layoutParams.setMargins(0, topMargins, 0, bottomMargins);
            listView.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(0, topMargins, 0, 0);
            listView.setLayoutParams(layoutParams);
        }
        if (adapter.getSelectedIds().size() > 0) {
            selectedDelTextView.setEnabled(true);
            selectedDelTextView.setText("删除" + "(" + adapter.getSelectedIds().size() + ")");
            selectedDelTextView.setTextColor(getResources().getColor(R.color.post_card_attribute_blue_color));
        } else {
            selectedDelTextView.setEnabled(false);
            selectedDelTextView.setText("删除");
            selectedDelTextView.setTextColor(getResources().getColor(R.color.chatroom_fans_dialog_grante_disabled));
        }
        if (adapter.getData() != null && adapter.getSelectedIds().size() == adapter.getData().size()){
            setAllSelected(true);
        } else {
            setAllSelected(false);
        }
    }

    /**
     * Two selected ids give an enabled "删除(2)" label; zero gives the disabled bare label.
     * Select-all is ticked only when the selected count equals the row count. An empty list with
     * nothing selected therefore counts as all selected.
     */
    public void updateDeleteButton() {
        if (adapter.getSelectedIds() != null && adapter.getSelectedIds().size() > 0) {
            selectedDelTextView.setEnabled(true);
            selectedDelTextView.setText("删除" + "(" + adapter.getSelectedIds().size() + ")");
            selectedDelTextView.setTextColor(getResources().getColor(R.color.post_card_attribute_blue_color));
        } else {
            selectedDelTextView.setEnabled(false);
            selectedDelTextView.setText("删除");
            selectedDelTextView.setTextColor(getResources().getColor(R.color.chatroom_fans_dialog_grante_disabled));
        }
        if (adapter.getData() != null && adapter.getSelectedIds().size() == adapter.getData().size()){
            setAllSelected(true);
        } else {
            setAllSelected(false);
        }
    }

    /**
     * Each id is collected and removed from the selection only after the loop, so the indexed list
     * does not shrink mid-loop. Ids whose delete fails are removed from the selection too.
     */
    public void deleteSelected() {
        List<String> temp = new ArrayList<String>();
        for (int index = 0; index < adapter.getSelectedIds().size(); index++) {
            deleteDownload(adapter.getSelectedIds().get(index));
            temp.add(adapter.getSelectedIds().get(index));
        }
        adapter.getSelectedIds().removeAll(temp);
        temp.clear();
    }

    private void deleteDownload(String id) {
        deleteDownload(id, true);
    }

    /**
     * Looks up the record by numeric id and does nothing if it is missing. After a successful
     * database delete it removes the DownloadProvider entry, deletes the video files, toasts if
     * asked and posts a delete event.
     */
    void deleteDownload(String id, boolean toast) {
        DownloadInfo model = LegacyDownloadDao.getDownloadInfo(Integer.parseInt(id));
        if (model != null) {
            if (LegacyDownloadDao.deleteDownloadInfo(id)) {
                DownloadProvider dm = new DownloadProvider(getHostActivity().getContentResolver(), getHostActivity().getPackageName());
                dm.removeDownload(model.getDownloadId());
                String path = model.getVideoFilePath();
                // A file error is only logged; the record is already gone, so the delete still
                // counts as done.
                try {
                    FileUtil.deleteFolderFile(path, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (toast) {
                    showToast(R.string.download_delete_success_tip, ToastManager.TOAST_TYPE.DONE);
                }
                CourserApplication.getMainHandler().post(new CourserDeleteEventPoster(this, id));
                // Deleting a running download is followed by command 1003 and then
                // COMMAND_START_ALL; other statuses send neither.
                if (model.getStatus() == LegacyDownloadDao.STATUS_RUNNING) {
                    CourseNavigator.sendCommand(hostActivity, 1003);
                    CourseNavigator.sendCommand(hostActivity, DownloadManagerService.COMMAND_START_ALL);
                }
            } else {
                if (toast) {
                    showToast(R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        }
    }
}
