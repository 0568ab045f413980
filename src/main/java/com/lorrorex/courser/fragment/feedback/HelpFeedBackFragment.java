/*
 * Builds a categorized feedback form for the type given in the arguments: server tags for that
 * type, a title, a description, a discovery time and up to three screenshots, all posted together
 * by submit. Screenshots waiting in picturePaths are uploaded one at a time through a shared
 * OkHttp client each time refreshPictures runs. Each finished screenshot moves into the
 * index-aligned lists photoPaths and uploadedPhotos. Completion arrives as an EventBus event, and
 * failure goes through markUploadFailed on the main thread; both end in onUploadEnded, which
 * clears the in-flight path and starts the next upload. submit checks tags and one required field,
 * then posts only uploadedPhotos.
 */
package com.lorrorex.courser.fragment.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.feedback.HelpFeedBackActivity;
import com.lorrorex.courser.activity.myprogress.ProgressUtils;
import com.lorrorex.courser.adapter.shared.FeedBackPhotoAdapter;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileData;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.FeedBackTypeTagBean;
import com.lorrorex.courser.model.contact.FeedBackTypeTagData;
import com.lorrorex.courser.model.contact.HelpFeedBackData;
import com.lorrorex.courser.model.contact.HelpFeedBackResultData;
import com.lorrorex.courser.model.contact.HelpFeedBackTypeTagModel;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.course.feedback.TagItem;
import com.lorrorex.courser.view.course.feedback.TagSelectListener;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.TwoTextViewWithArrowUseAttrs;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import de.greenrobot.event.EventBus;

/**
 * 分类反馈：服务器给的标签（最多选五个）、标题（视频/直播/商品名）、描述、发现时间、最多三张截图（选好就上传）。
 * 选了“其他”标签时描述必填，否则标题必填。
 */
public class HelpFeedBackFragment extends BaseFragment {

    /** 提交的进度 */
    public enum FeedBackState {
        /**
         * Posting blocks submit, while Editing and PostFailed allow it; screenshot uploads do not
         * change this state.
         */
        Editing, Posting, PostFailed
    }

    /**
     * Type ids are matched against type_id in showTags and sent as the basis type.
     */
    public static final int TYPE_MEDIA = 1;

    public static final int TYPE_LIVE = 2;

    public static final int TYPE_COMMODITY = 3;

    public static final int TYPE_OTHER = 4;

    /** 课程页的频道反馈，同文稿点播 */
    public static final int FEEDBACK_TYPE_VIDEO = TYPE_MEDIA;

    private static final int MAX_PHOTOS = 3;

    private static final int REQUEST_CAMERA = 1;

    static final int REQUEST_BROWSER = 2;

    private static final int REQUEST_STORAGE = 3;

    /**
     * One client shared by every instance, so its timeouts (30 s connect, 60 s read and write)
     * apply to all screenshot uploads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    /**
     * Title budget: the count view starts at 30 minus the prefilled title length, e.g. a
     * 12-character title shows 18.
     */
    final int maxTitleLength = 30;

    final int maxContentLength = 500;

    /** 上传好的截图的本地路径，与uploadedPhotos一一对应 */
    final List<String> photoPaths = new ArrayList<String>();

    /**
     * Holds the server image data for the entry of photoPaths at the same index; both lists grow
     * and shrink together, and submit sends this list as JSON.
     */
    final List<ImageInfo> uploadedPhotos = new ArrayList<ImageInfo>();

    /** 转正好、等着上传的截图 */
    final List<String> picturePaths = new ArrayList<String>();

    /**
     * Uploads that have started but not yet finished or failed; completion and failure both remove
     * the entry, and a completion whose entry is already gone is ignored.
     */
    private final List<UploadFileData> uploadFiles = new ArrayList<UploadFileData>();

    /**
     * Backing list of TagAdapter; showTags replaces its contents.
     */
    private final List<TagItem> tags = new ArrayList<TagItem>();

    TagAdapter tagAdapter;

    /**
     * When nonzero, it freezes the tag list in showTags, lets submit go past the tag check, and
     * makes back ask before leaving.
     */
    int selectedTagCount;

    /**
     * Decides which field submit requires: the description when true, the title otherwise.
     */
    boolean otherTagSelected;

    EditText titleEdit;

    TextView titleCountView;

    EditText contentEdit;

    TextView contentCountView;

    TwoTextViewWithArrowUseAttrs timeSelectView;

    /**
     * Null until a time is picked; submit then sends an empty string.
     */
    String selectedTime;

    Dialog progressDialog;

    String pendingUploadType;

    /**
     * Path of the upload in flight, or null; while it is set, refreshPictures starts nothing, so
     * only one upload runs at a time.
     */
    String pendingFilePath;

    private FeedBackState state = FeedBackState.Editing;

    private int type;

    /**
     * When this is 0 or less, an empty target id is sent.
     */
    private int videoId;

    private FeedBackPhotoAdapter photoAdapter;

    private File cameraFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getInt gives 0 when the key is missing.
        type = getArguments().getInt(HelpFeedBackActivity.FEED_BACK_TYPE);
        videoId = getArguments().getInt(HelpFeedBackActivity.VIDEO_ID);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_help_feed_back, container, false);
        ((HeadBar) root.findViewById(R.id.help_feedback_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                if (action == HeadBar.HeadBarAction.Right) {
                    submit();
                } else if (action == HeadBar.HeadBarAction.Back) {
                    onBackPressed();
                }
            }
        });
        tagAdapter = new TagAdapter();
        GridView tagGrid = (GridView) root.findViewById(R.id.help_feedback_tags);
        tagGrid.setAdapter(tagAdapter);
        final TagSelectListener tagListener = new HelpFeedBackTagListener(this);
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagListener.onTagSelected(position, tags.get(position));
            }
        });
        titleEdit = (EditText) root.findViewById(R.id.help_feedback_title);
        titleEdit.setText(getArguments().getString(HelpFeedBackActivity.TITLE));
        titleCountView = (TextView) root.findViewById(R.id.help_feedback_title_count);
        titleCountView.setText(String.valueOf(maxTitleLength - titleEdit.length()));
        titleEdit.addTextChangedListener(new HelpFeedBackTitleWatcher(this));
        contentEdit = (EditText) root.findViewById(R.id.help_feedback_content);
        contentCountView = (TextView) root.findViewById(R.id.help_feedback_content_count);
        contentCountView.setText(String.valueOf(maxContentLength));
        contentEdit.addTextChangedListener(new HelpFeedBackContentWatcher(this));
        contentEdit.setOnEditorActionListener(new HelpFeedBackEditorActionListener(this));
        timeSelectView = (TwoTextViewWithArrowUseAttrs) root.findViewById(R.id.help_feedback_time);
        timeSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dialogNewDateTimeWheelView(hostActivity, new HelpFeedBackDateTimeListener(HelpFeedBackFragment.this));
            }
        });
        photoAdapter = new FeedBackPhotoAdapter(hostActivity, photoPaths, MAX_PHOTOS, new HelpFeedBackPhotoListener(this));
        ((GridView) root.findViewById(R.id.help_feedback_photos)).setAdapter(photoAdapter);
        // The first call uses whatever GlobalData already holds; the call after the response
        // redraws from GlobalData again, and both calls do nothing once a tag is selected.
        showTags();
        new HelpFeedBackTypeTagModel(hostActivity).HelpFeedBackTypeTag(new Response.Listener<FeedBackTypeTagData>() {
            @Override
            public void onResponse(FeedBackTypeTagData data) {
                new FeedBackTypeTagListener(HelpFeedBackFragment.this).handleTypeTags(data);
                showTags();
            }
        }, new FeedBackErrorListener(this));
        return root;
    }

    /**
     * 没选标签时按服务器给的（或上次存下的）标签重新显示
     */
    private void showTags() {
        FeedBackTypeTagData data = GlobalData.getInstance().getFeedBackTypeTagData();
        // Returning while a tag is selected keeps a late response from wiping the user's choice;
        // missing data leaves the current list as it is.
        if (selectedTagCount > 0 || data == null || data.body.basis_type_list == null) {
            return;
        }
        tags.clear();
        for (FeedBackTypeTagBean.FeedBackTypeTag basisType : data.body.basis_type_list) {
            // Lists only tags of the basis type whose type_id equals this screen's type, e.g. type
            // 2 keeps only entries with type_id 2.
            if (basisType.type_id == type && basisType.tag_list != null) {
                for (FeedBackTypeTagBean.FeedBackTag tag : basisType.tag_list) {
                    tags.add(new TagItem(tag.tag_id, tag.title));
                }
            }
        }
        tagAdapter.refresh();
    }

    void showTagLimitTip() {
        showToast(R.string.help_feedback_tag_limit, ToastManager.TOAST_TYPE.ATTENTION);
    }

    /**
     * 没选“其他”时标题必填
     */
    void checkTitleInput() {
        // The text is trimmed, so a title made of spaces still gets the error, and a non-empty
        // title clears it with null.
        titleEdit.setError(titleEdit.getText().toString().trim().isEmpty() ? getString(R.string.help_feedback_title_empty) : null);
    }

    /**
     * 选了“其他”时描述必填
     */
    void checkContentInput() {
        contentEdit.setError(contentEdit.getText().toString().trim().isEmpty() ? getString(R.string.help_feedback_content_empty) : null);
    }

    void onEditorDone() {
        ((InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    /**
     * 点了添加截图：不满三张时选拍照或相册
     */
    void addPhoto() {
        // Counts uploaded and waiting screenshots, e.g. two uploaded and one waiting already reach
        // the limit of three.
        if (photoPaths.size() + picturePaths.size() >= MAX_PHOTOS) {
            showToast(getString(R.string.feedback_photo_limit, MAX_PHOTOS), ToastManager.TOAST_TYPE.ATTENTION);
        } else {
            DialogUtils.dialogTwoSelectView(hostActivity, R.string.publish_bulletin_take_photo,
                    R.string.publish_bulletin_pick_photo, new HelpFeedBackSelectorListener(this));
        }
    }

    void onFirstOptionSelected() {
        // The File is kept so the camera result can be rotated from the same path.
        cameraFile = new File(FilePathManager.getSoftMainPath() + "screenshot_" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)), REQUEST_CAMERA);
    }

    void onSecondOptionSelected() {
        startActivityForResult(new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*"), REQUEST_STORAGE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            ImageUtils.rotateImage(cameraFile.getPath(), new PictureCameraRotateListener(this));
        } else if (requestCode == REQUEST_STORAGE && data != null && "file".equals(data.getData().getScheme())) {
            ImageUtils.rotateImage(data.getData().getPath(), new PictureAlbumFileRotateListener(this));
        } else if (requestCode == REQUEST_STORAGE && data != null) {
            File file = new File(FilePathManager.getSoftMainPath() + "screenshot_" + System.currentTimeMillis() + ".jpg");
            try {
                FileUtil.copyUri(hostActivity, data.getData(), file);
                ImageUtils.rotateImage(file.getPath(), new PictureAlbumCopyRotateListener(this));
            } catch (IOException e) {
                showToast(R.string.publish_bulletin_photo_error, ToastManager.TOAST_TYPE.ERROR);
            }
        } else if (requestCode == REQUEST_BROWSER && data != null) {
            List<String> kept = new ArrayList<String>();
            for (PhotoItem item : (List<PhotoItem>) data.getSerializableExtra("photolist")) {
                kept.add(item.imagePath);
            }
            // Walks backwards so that removing index i leaves the lower indices valid, and removes
            // from both lists at i to keep them paired; e.g. [a, b, c] with kept [a, c] drops b
            // and its image.
            for (int i = photoPaths.size() - 1; i >= 0; i--) {
                if (!kept.contains(photoPaths.get(i))) {
                    photoPaths.remove(i);
                    uploadedPhotos.remove(i);
                }
            }
            refreshPhotos();
        }
    }

    void refreshPhotos() {
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 逐张上传等着的截图，一次一张
     */
    void refreshPictures() {
        // Runs one upload at a time: this returns while an upload is in flight, and onUploadEnded
        // calls it again for the next.
        if (pendingFilePath != null || picturePaths.isEmpty()) {
            return;
        }
        // Queue order: the oldest waiting screenshot goes first.
        String path = picturePaths.remove(0);
        UploadFileData file = new UploadFileData();
        file.filePath = path;
        // Takes the extension after the last dot, e.g. "jpg", which is used both to find the entry
        // again and in the part's media type "image/jpg".
        file.fileType = path.substring(path.lastIndexOf('.') + 1);
        // Starts as empty image data; on success it is moved into uploadedPhotos.
        file.imageData = new ImageInfo();
        uploadFiles.add(file);
        pendingFilePath = path;
        pendingUploadType = file.fileType;
        // A new dialog is shown for each upload; onUploadEnded dismisses the current one before
        // the next upload starts.
        progressDialog = DialogUtils.dialogSigleProgress(hostActivity, false);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", new File(path).getName(),
                RequestBody.create(MediaType.parse("image/" + file.fileType), new File(path))).build();
        // The body is wrapped for progress reporting, and the callback gets the path and type so
        // that a failure can be matched against pendingFilePath.
        okhttp3.Request request = new okhttp3.Request.Builder().url(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()))
                .post(ProgressUtils.wrapRequestBody(body, new HelpFeedBackProgressListener(this))).build();
        // enqueue delivers its callback on an OkHttp thread, not the main thread.
        httpClient.newCall(request).enqueue(new UploadFileCallback(this, path, file.fileType));
    }

    /**
     * Matches on both type and path, and returns null once the upload has ended and its entry was
     * removed.
     */
    static UploadFileData findUploadFileData(HelpFeedBackFragment fragment, String type, String path) {
        for (UploadFileData data : fragment.uploadFiles) {
            if (TextUtils.equals(data.fileType, type) && TextUtils.equals(data.filePath, path)) {
                return data;
            }
        }
        return null;
    }

    boolean needsThumbnail(String type) {
        // Case is ignored: "PNG" gives true, while "jpeg" gives false.
        return "png".equalsIgnoreCase(type) || "jpg".equalsIgnoreCase(type);
    }

    public void onEventMainThread(UploadFileCompletedEvent event) {
        // remove returns false for an entry already handled, so a repeated event adds nothing; the
        // two appends keep photoPaths and uploadedPhotos index-aligned.
        if (event.uploadFileData != null && uploadFiles.remove(event.uploadFileData)) {
            photoPaths.add(event.uploadFileData.filePath);
            uploadedPhotos.add(event.uploadFileData.imageData);
            onUploadEnded();
        }
    }

    public void onEventMainThread(UploadFileFailedEvent event) {
        // Only the upload in flight is handled; the lookup can return null, and removing null from
        // uploadFiles then changes nothing.
        if (TextUtils.equals(event.filePath, pendingFilePath)) {
            markUploadFailed(this, findUploadFileData(this, event.fileType, event.filePath));
        }
    }

    /**
     * 一张截图上传失败（可在上传线程里调用）：丢掉它，接着传下一张
     */
    static void markUploadFailed(final HelpFeedBackFragment fragment, final UploadFileData data) {
        // Posting to the main handler moves the list change, the toast and the next upload onto
        // the main thread, whatever thread calls this.
        CourserApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                fragment.uploadFiles.remove(data);
                fragment.showToast(R.string.publish_bulletin_upload_failed, ToastManager.TOAST_TYPE.ERROR);
                // The failed screenshot is dropped, not queued again, and the next waiting one
                // starts.
                fragment.onUploadEnded();
            }
        });
    }

    private void onUploadEnded() {
        // Cleared before refreshPictures, because refreshPictures returns early while
        // pendingFilePath is set.
        pendingFilePath = null;
        pendingUploadType = null;
        dismissProgress();
        refreshPhotos();
        refreshPictures();
    }

    /**
     * 提交：至少一个标签；选了“其他”时描述必填，否则标题必填
     */
    private void submit() {
        if (state == FeedBackState.Posting) {
            return;
        }
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        // At least one tag is required before either field is checked.
        if (selectedTagCount == 0) {
            showToast(R.string.help_feedback_tag_empty, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        // Only one field is required in each case, e.g. with "other" selected an empty title is
        // allowed but an empty description is refused.
        if (otherTagSelected ? content.isEmpty() : title.isEmpty()) {
            if (otherTagSelected) {
                checkContentInput();
            } else {
                checkTitleInput();
            }
            showToast(otherTagSelected ? R.string.help_feedback_content_empty : R.string.help_feedback_title_empty,
                    ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        StringBuilder ids = new StringBuilder();
        StringBuilder names = new StringBuilder();
        for (TagItem tag : tags) {
            if (tag.selected) {
                // Selected tags are joined in grid order, e.g. ids 3 and 7 named "Lag" and "Sound"
                // give "3,7" and "Lag,Sound".
                ids.append(ids.length() == 0 ? "" : ",").append(tag.id);
                names.append(names.length() == 0 ? "" : ",").append(tag.text);
            }
        }
        HelpFeedBackData feedback = HelpFeedBackData.getInstance();
        feedback.clearValue();
        feedback.putSingleParame(HelpFeedBackData.USER_ID, SignInUser.getInstance().getUserId());
        feedback.putSingleParame(HelpFeedBackData.BASIS_TYPE, String.valueOf(type));
        feedback.putSingleParame(HelpFeedBackData.BASIS_TAG_IDS, ids.toString());
        feedback.putSingleParame(HelpFeedBackData.CONTENT_LIST, names.toString());
        feedback.putSingleParame(HelpFeedBackData.TARGET_NAME, title);
        // A missing or non-positive video id sends an empty target id.
        feedback.putSingleParame(HelpFeedBackData.TARGET_ID, videoId > 0 ? String.valueOf(videoId) : "");
        feedback.putSingleParame(HelpFeedBackData.DETAIL, content);
        feedback.putSingleParame(HelpFeedBackData.DISCOVER_TIME, selectedTime == null ? "" : selectedTime);
        // Only finished uploads are sent; screenshots still waiting or uploading are left out.
        feedback.putSingleParame(HelpFeedBackData.IMAGE, new Gson().toJson(uploadedPhotos));
        // 取不到的设备信息（为null）不发
        Map<String, String> params = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : feedback.getMap().entrySet()) {
            if (entry.getValue() != null) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // The state changes only after validation passes, so a refused submit leaves the form
        // editable.
        updateState(FeedBackState.Posting);
        progressDialog = DialogUtils.dialogSigleProgress(hostActivity, false);
        // Tagged with this so that onExitConfirmed and onDestroy can cancel the request.
        RequestManager.add(new GsonRequest<HelpFeedBackResultData>(Request.Method.POST, String.format(ApiUrls.HELP_FEEDBACK_URL,
                SignInUser.getInstance().getSessionId()), HelpFeedBackResultData.class, params,
                new HelpFeedBackResponseListener(this), new HelpFeedBackErrorListener(this)), this);
    }

    void onFeedbackPosted(HelpFeedBackResultData result) {
        dismissProgress();
        updateState(FeedBackState.Editing);
        showToast(R.string.feedback_sent, ToastManager.TOAST_TYPE.DONE);
        hostActivity.finish();
    }

    void showError(String message) {
        updateState(FeedBackState.PostFailed);
        dismissProgress();
        // An empty or null message falls back to the generic failure text.
        showToast(TextUtils.isEmpty(message) ? getString(R.string.feedback_failed) : message, ToastManager.TOAST_TYPE.ERROR);
    }

    void updateState(FeedBackState state) {
        this.state = state;
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 写了东西或选了标签、截图时先问是否放弃
     */
    @Override
    public boolean onBackPressed() {
        // The title is not checked, so a title prefilled from the arguments does not trigger the
        // prompt on its own; content is not trimmed here, so spaces alone do.
        if (selectedTagCount == 0 && photoPaths.isEmpty() && contentEdit.length() == 0) {
            hostActivity.finish();
        } else {
            DialogUtils.dialogMessage(hostActivity, null, getString(R.string.feedback_exit_tip), new HelpFeedBackDialogListener(this));
        }
        // Always returns true, so the host never handles back itself.
        return true;
    }

    void onExitConfirmed() {
        RequestManager.cancel(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters what onCreate registered, so events stop for the whole fragment.
        EventBus.getDefault().unregister(this);
        RequestManager.cancel(this);
        super.onDestroy();
    }

    /** 标签宫格，选中的标签变色 */
    class TagAdapter extends ArrayAdapter<TagItem> {

        TagAdapter() {
            // Backed by tags, so changes made by showTags appear after refresh.
            super(hostActivity, R.layout.item_feedback_tag, tags);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates item_feedback_tag with no text view id, so the layout's root
            // must be a TextView for this cast.
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setText(tags.get(position).text);
            // The selected state drives both the view's selected flag and its text colour.
            view.setSelected(tags.get(position).selected);
            view.setTextColor(getContext().getResources().getColor(tags.get(position).selected
                    ? R.color.page_title_selected_color : R.color.page_title_normal_color));
            return view;
        }

        void refresh() {
            notifyDataSetChanged();
        }
    }
}
