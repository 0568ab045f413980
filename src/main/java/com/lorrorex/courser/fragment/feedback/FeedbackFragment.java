/*
 * Collects a feedback text and up to three photos, then sends them in two stages on submit. First
 * the photos are uploaded one at a time, and then the text and the collected image data are posted
 * as JSON, once every photo has a succeeded UploadRecord. Photos come from the camera or the
 * picker, are rotated, and then reach photoPaths through the rotate listeners; refreshPhotos
 * redraws the album and rechecks the submit button. Upload results return as EventBus events that
 * either continue the chain or stop it. state keeps submit from running twice. Requests are tagged
 * with the fragment, so exit and onDestroy can cancel them.
 */
package com.lorrorex.courser.fragment.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PublishPostReplyData;
import com.lorrorex.courser.network.FileUploadRequest;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 意见反馈：写内容（必填）、最多三张照片（转正后提交时逐张上传），再提交
 */
public class FeedbackFragment extends BaseFragment {

    /** 提交的进度 */
    public enum FeedbackState {
        /**
         * Editing and PostFailed let submit run; Uploading and Posting make it return at once, so
         * a second tap cannot start a parallel upload or post.
         */
        Editing, Uploading, Posting, PostFailed
    }

    /** 一张照片的上传：key为文件类型，成功后带地址和缩略图 */
    public static class UploadRecord {
        /**
         * File extension taken from the path, e.g. "jpg" for "/x/feedback_1.jpg"; together with
         * path it identifies the record in findUploadRecord.
         */
        final String key;
        final String path;
        /**
         * Filled by the addUrl overloads and sent as one element of the images JSON in post.
         */
        final ImageInfo image = new ImageInfo();
        /**
         * uploadNext skips a photo only when this is true, so it must be set before
         * UploadFileCompletedEvent is handled, or the same photo is sent again.
         */
        public boolean succeeded;

        UploadRecord(String key, String path) {
            this.key = key;
            this.path = path;
        }

        public void addUrl(String url) {
            image.url = url;
        }

        public void addUrl(ImageInfo thumbnail) {
            image.thumbnail = thumbnail;
        }
    }

    private static final int MAX_PHOTOS = 3;

    private static final int REQUEST_CAMERA = 1;

    static final int REQUEST_BROWSER = 2;

    private static final int REQUEST_STORAGE = 3;

    /**
     * Caps the content through a LengthFilter and is the starting value shown in the count view.
     */
    final int maxContentLength = 500;

    /**
     * Local paths of rotated photos in display order; the upload loop and post both walk the list
     * in this order.
     */
    final List<String> photoPaths = new ArrayList<String>();

    /**
     * Records outlive failed submits, so a retry resends only photos not yet marked succeeded;
     * records of photos removed later stay here, but post looks up only current paths.
     */
    private final List<UploadRecord> records = new ArrayList<UploadRecord>();

    TextView contentCountView;

    Dialog progressDialog;

    String uploadingKey;

    /**
     * Path of the upload in flight; failure events for any other path are ignored.
     */
    String uploadingPath;

    private FeedbackState state = FeedbackState.Editing;

    private EditText contentEdit;

    private HeadBar headBar;

    private PhotoAlbumAdapter photoAdapter;

    private AddPhotoAlbumView albumView;

    private File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_feedback, container, false);
        headBar = (HeadBar) root.findViewById(R.id.feedback_headbar);
        headBar.setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Right) {
                    submit();
                } else if (action == HeadBar.HeadBarAction.Back) {
                    onBackPressed();
                }
            }
        });
        contentEdit = (EditText) root.findViewById(R.id.feedback_content);
        contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        contentEdit.addTextChangedListener(new FeedbackContentWatcher(this));
        contentEdit.setOnEditorActionListener(new FeedbackEditorActionListener(this));
        contentCountView = (TextView) root.findViewById(R.id.feedback_content_count);
        contentCountView.setText(String.valueOf(maxContentLength));
        photoAdapter = new PhotoAlbumAdapter(hostActivity);
        photoAdapter.setActionListener(new FeedbackPhotoListener(this));
        albumView = (AddPhotoAlbumView) root.findViewById(R.id.feedback_photos);
        albumView.setAdapter(photoAdapter);
        albumView.setOnItemActionListener(new FeedbackAlbumListener(this));
        refreshPhotos();
        return root;
    }

    /**
     * 点了添加照片：不满三张时选拍照或相册
     */
    void handleAlbumChanged() {
        // With three paths already in photoPaths, a further add shows the limit toast instead of
        // the picker.
        if (photoPaths.size() >= MAX_PHOTOS) {
            showToast(getString(R.string.feedback_photo_limit, MAX_PHOTOS), ToastManager.TOAST_TYPE.ATTENTION);
        } else {
            DialogUtils.dialogTwoSelectView(hostActivity, R.string.publish_bulletin_take_photo,
                    R.string.publish_bulletin_pick_photo, new FeedbackSelectorListener(this));
        }
    }

    void takePhoto() {
        // The timestamp keeps file names apart, and the File is kept so the camera result can be
        // rotated from the same path.
        cameraFile = new File(FilePathManager.getSoftMainPath() + "feedback_" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
    }

    void pickPhotoFromStorage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"), REQUEST_STORAGE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers end here, leaving cameraFile and photoPaths unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            ImageUtils.rotateImage(cameraFile.getPath(), new FeedbackCameraRotateListener(this));
        } else if (requestCode == REQUEST_STORAGE && data != null && "file".equals(data.getData().getScheme())) {
            ImageUtils.rotateImage(data.getData().getPath(), new FeedbackAlbumFileRotateListener(this));
        } else if (requestCode == REQUEST_STORAGE && data != null) {
            File file = new File(FilePathManager.getSoftMainPath() + "feedback_" + System.currentTimeMillis() + ".jpg");
            try {
                // On a failed copy the photo is dropped with an error toast, and nothing is added.
                FileUtil.copyUri(hostActivity, data.getData(), file);
                ImageUtils.rotateImage(file.getPath(), new FeedbackAlbumCopyRotateListener(this));
            } catch (IOException e) {
                showToast(R.string.publish_bulletin_photo_error, ToastManager.TOAST_TYPE.ERROR);
            }
        } else if (requestCode == REQUEST_BROWSER && data != null) {
            List<String> kept = new ArrayList<String>();
            for (PhotoItem item : (List<PhotoItem>) data.getSerializableExtra("photolist")) {
                kept.add(item.imagePath);
            }
            // Keeps only paths the browser still returns, e.g. [a, b, c] with a kept list of [a,
            // c] becomes [a, c], in the original order.
            photoPaths.retainAll(kept);
            refreshPhotos();
        }
    }

    void refreshPhotos() {
        photoAdapter.setData(photoPaths);
        albumView.refresh();
        // Photo changes also recheck the submit button, even though the button depends on the
        // content alone.
        onContentChanged();
    }

    /**
     * 内容或照片变了：有内容才能提交
     */
    void onContentChanged() {
        // Whitespace-only text counts as empty, so "   " keeps the button disabled; photos alone
        // never enable it.
        headBar.getRightTextView().setEnabled(contentEdit.getText().toString().trim().length() > 0);
    }

    void onEditorDone() {
        ((InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * 提交：内容不能为空；先上传还没传好的照片
     */
    private void submit() {
        // PostFailed passes this check, so a failed submit can be retried.
        if (state == FeedbackState.Uploading || state == FeedbackState.Posting) {
            return;
        }
        if (contentEdit.getText().toString().trim().isEmpty()) {
            showToast(R.string.feedback_content_empty, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        // The same dialog stays up through every upload and the post; handleUploadFailure,
        // onPostSucceeded and onPostFailed dismiss it.
        progressDialog = DialogUtils.dialogSigleProgress(hostActivity, false);
        uploadNext();
    }

    private void uploadNext() {
        for (String path : photoPaths) {
            // Takes the extension after the last dot; a path without a dot gives lastIndexOf -1,
            // so the whole path becomes the key.
            String key = path.substring(path.lastIndexOf('.') + 1);
            UploadRecord record = findUploadRecord(key, path);
            // The first photo without a succeeded record is uploaded and the loop returns; the
            // completed event calls this again, so photos go one at a time in list order.
            if (record == null || !record.succeeded) {
                if (record == null) {
                    records.add(new UploadRecord(key, path));
                }
                updateState(FeedbackState.Uploading);
                uploadingKey = key;
                uploadingPath = path;
                RequestManager.add(new FileUploadRequest(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()),
                        new File(path), new PictureUploadListener(this, hostActivity, path, key),
                        new PictureUploadErrorListener(this, path, key)), this);
                return;
            }
        }
        // Reached only when every current photo has a succeeded record, which includes the case of
        // no photos at all.
        post();
    }

    private void post() {
        updateState(FeedbackState.Posting);
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        for (String path : photoPaths) {
            // Never null here, because uploadNext created a record for each path before it called
            // post.
            images.add(findUploadRecord(path.substring(path.lastIndexOf('.') + 1), path).image);
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", contentEdit.getText().toString().trim());
        params.put("images", new Gson().toJson(images));
        // Tagging the request with this lets onExitConfirmed and onDestroy cancel it.
        RequestManager.add(new GsonRequest<PublishPostReplyData>(Request.Method.POST, String.format(ApiUrls.FEEDBACK_URL,
                SignInUser.getInstance().getSessionId()), PublishPostReplyData.class, params,
                new PostReplyListener(this, hostActivity), new FeedbackErrorListener(this)), this);
    }

    UploadRecord findUploadRecord(String key, String path) {
        for (UploadRecord record : records) {
            if (TextUtils.equals(record.key, key) && TextUtils.equals(record.path, path)) {
                return record;
            }
        }
        return null;
    }

    boolean needsThumbnail(String key) {
        // Case is ignored, so "JPG" gives true, while "jpeg" gives false.
        return "png".equalsIgnoreCase(key) || "jpg".equalsIgnoreCase(key);
    }

    public void onEventMainThread(UploadFileCompletedEvent event) {
        // Only events for this fragment's own records count, and only while uploading, so a late
        // event after a failure does not restart the chain.
        if (event.uploadRecord != null && records.contains(event.uploadRecord) && state == FeedbackState.Uploading) {
            uploadNext();
        }
    }

    public void onEventMainThread(UploadFileFailedEvent event) {
        // findUploadRecord may return null for an unknown type, but handleUploadFailure does not
        // read the record.
        if (state == FeedbackState.Uploading && TextUtils.equals(event.filePath, uploadingPath)) {
            handleUploadFailure(findUploadRecord(event.fileType, event.filePath));
        }
    }

    void handleUploadFailure(UploadRecord record) {
        // The record stays unsucceeded, so the next submit resumes from this photo and reuses the
        // uploads that already succeeded.
        updateState(FeedbackState.PostFailed);
        dismissProgress();
        showToast(R.string.publish_bulletin_upload_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void onPostSucceeded(PublishPostReplyData data) {
        dismissProgress();
        updateState(FeedbackState.Editing);
        showToast(R.string.feedback_sent, ToastManager.TOAST_TYPE.DONE);
        hostActivity.finish();
    }

    /**
     * 提交失败，可以再提交；status为服务器的状态，-1为没有结果
     */
    void onPostFailed(int status) {
        // PostFailed keeps every succeeded record, so unless the photos change, a retry goes
        // straight to post without uploading again.
        updateState(FeedbackState.PostFailed);
        dismissProgress();
        showToast(R.string.feedback_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void updateState(FeedbackState state) {
        this.state = state;
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 写了内容或选了照片时先问是否放弃
     */
    @Override
    public boolean onBackPressed() {
        // Always returns true, so the host never handles back itself; whitespace-only content with
        // no photos counts as empty and closes at once.
        if (contentEdit.getText().toString().trim().isEmpty() && photoPaths.isEmpty()) {
            hostActivity.finish();
        } else {
            DialogUtils.dialogMessage(hostActivity, null, getString(R.string.feedback_exit_tip), new FeedbackDialogListener(this));
        }
        return true;
    }

    void onExitConfirmed() {
        // Cancels any upload or post still tagged with this fragment.
        RequestManager.cancel(this);
    }

    @Override
    public void onDestroy() {
        // Registration is in onCreate, so it spans the whole fragment life rather than only the
        // life of its views.
        EventBus.getDefault().unregister(this);
        RequestManager.cancel(this);
        super.onDestroy();
    }
}
