/*
 * Hosts a DownloadingFragment and shows a storage line above it, which is filled from two sources.
 * At creation a single-thread executor runs StorageSizeLoader, which measures the main folder size
 * and free external memory off the UI thread and posts a StorageTextUpdater through handler.
 * Later, DownloadCacheEvent posts from EventBus either refill the line with the event's own title
 * and show it, or hide it. storageSpaceText and storageSpaceTitle are package-visible so those
 * helper runnables can reach them, and both are set in onCreate before the executor starts. A
 * kicked-offline event shows a dialog that cannot be cancelled, and its button leaves the screen.
 */
package com.lorrorex.courser.activity.download;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.DownloadCacheEvent;
import com.lorrorex.courser.bean.KickedOfflineByOtherClientEvent;
import com.lorrorex.courser.fragment.download.DownloadingFragment;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载界面
 */
public class DownloadCourseActivity extends BaseActivity {

    private BaseFragment downloadFragment;

    TextView storageSpaceText;
    String storageSpaceTitle;
    /**
     * Created while the activity is built on the main thread, so StorageSizeLoader can post view
     * updates back to that thread from the executor thread.
     */
    Handler handler = new Handler();
    private ExecutorService executor;
    private Runnable storageTask = new StorageSizeLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_download_layout);

        downloadFragment = new DownloadingFragment();
        // onEvent(DownloadCacheEvent) has no MainThread suffix, so EventBus calls it on the
        // posting thread. That is why both branches post their update to the view.
        EventBus.getDefault().register(this);
        storageSpaceText = (TextView) findViewById(R.id.downloadfragment_storage_space_textview);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, downloadFragment)
                .commitAllowingStateLoss();

        storageSpaceTitle = getResources().getString(R.string.download_course_storage_space_title);


        // One worker thread, so the folder scan stays off the UI thread; onDestroy shuts it down,
        // which refuses new tasks but lets a running scan finish.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(storageTask);
    }

    public void onEvent(DownloadCacheEvent downloadCacheEvent) {
        if (downloadCacheEvent == null) {
            return;
        }

        if (downloadCacheEvent.isVisibility()) {
            storageSpaceText.post(new CacheEventTextUpdater(this, downloadCacheEvent));
        } else {
            storageSpaceText.post(new Runnable() {
                @Override
                public void run() {
                    storageSpaceText.setVisibility(View.GONE);
                }
            });
        }
    }


    public void onEventMainThread(KickedOfflineByOtherClientEvent event) {
        // When dialogSigleButtonMessage returns null, no dialog appears and the activity stays
        // open.
        ConfirmDialog mDialog = DialogUtils.dialogSigleButtonMessage(this, getString(R.string.status_sign_in_other_device_content), "", new ExitAfterConfirmListener(this));
        if (mDialog != null) {
            // Neither back nor an outside tap closes the dialog, so the way out is its button,
            // which runs ExitAfterConfirmListener.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment learns of back first, but the key is then passed to super in every
            // case, so the fragment cannot consume it.
            downloadFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, DownloadCacheEvent posts no longer reach this activity.
        EventBus.getDefault().unregister(this);
        executor.shutdown();
    }
}
