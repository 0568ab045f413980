/*
 * Builds a post from text, photos and one voice recording, uploads each file in turn, then
 * publishes the post. uploadFiles is the shared queue: its leading entries match photoPaths index
 * for index, and any audio entry sits after them. submitPost starts uploadNext, which sends the
 * first file not yet marked successful through OkHttp and returns. Each UploadFileCompletedEvent
 * from the EventBus calls uploadNext again, and once no file is left it calls post, which sends
 * the form through Volley. The draft is saved to per-user preferences on pause, restored when the
 * view is built and erased after a successful post.
 */
package com.lorrorex.courser.fragment.cafe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.lorrorex.courser.activity.myprogress.ProgressUtils;
import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.bean.AddDataEvent;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileData;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.PostAudioInfo;
import com.lorrorex.courser.model.contact.PublishPostReplyData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.view.widget.VoiceRecorderView;
import com.lorrorex.courser.view.widget.albumphotopicker.PhotoItem;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
 * 发帖：文字、图片和一段录音。发表时先逐个上传文件，全部成功后再发帖；未发出的内容作为草稿保留。
 */
public class PublishBulletinFragment extends BaseFragment {

    /** 录音的状态 */
    public enum PublishState {
        /**
         * Init means no recording is attached, and every other state shows the voice view instead
         * of the record button; only Playing shows elapsed seconds.
         */
        Init, Ready, Playing, PlayFinish
    }

    /** 发表的进度 */
    public enum PublishStep {
        /**
         * submitPost ignores taps during Uploading and Posting, and runs again from Editing or
         * PostFailed.
         */
        Editing, Uploading, Posting, PostFailed
    }

    /**
     * These request codes are told apart in onActivityResult; the browser result carries the
     * photos to keep in a "photolist" extra.
     */
    private static final int REQUEST_CAMERA = 0;

    private static final int REQUEST_STORAGE = 1;

    static final int REQUEST_BROWSER = 2;

    /**
     * This is the preferences file name; keys inside it are prefixed with the user id plus "_", so
     * each signed-in user has a separate draft.
     */
    private static final String DRAFT_PREFS = "publish_bulletin_draft";

    /**
     * One static client is shared by every instance for multipart uploads, with a 30 s connect
     * timeout and 60 s read and write timeouts.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build();

    EditText contentEditText;

    TextView playTimeText;

    /**
     * These are the grid's photo paths, in the same order as the image entries at the front of
     * uploadFiles.
     */
    final List<String> photoPaths = new ArrayList<String>();

    /** 待上传的文件：图片与photoPaths一一对应，录音在最后 */
    final List<UploadFileData> uploadFiles = new ArrayList<UploadFileData>();

    /**
     * This is the path of the file being uploaded; failure events for any other path are ignored.
     */
    String currentFilePath;

    String currentFileType;

    PublishState voiceState = PublishState.Init;

    /**
     * Set to 0 when playback starts, and displayed only while the state is Playing.
     */
    int playedSeconds;

    /**
     * This is the recording's length in whole seconds, set by addVoice, saved in the draft and
     * used to size the playback countdown.
     */
    int totalDuration;

    /**
     * handleUploadFailure posts through this handler, so that the state change and toast run on
     * the handler's thread rather than the upload thread.
     */
    final Handler timerHandler = new PublishBulletinTimerHandler(this);

    /**
     * This progress dialog is shown by submitPost and dismissed on upload failure, post error or
     * success.
     */
    Dialog postingDialog;

    Dialog voiceRecordDialog;

    private PublishStep publishStep = PublishStep.Editing;

    private VoiceRecorderView voiceRecorder;

    private PhotoAlbumAdapter photoAdapter;

    private AddPhotoAlbumView photoAlbumView;

    private View recordButton;

    private View voiceView;

    /**
     * The timer exists only while playing; any state change other than Playing cancels it and sets
     * it to null.
     */
    private CountDownTimer playTimer;

    private SharedPreferences draftPrefs;

    /** 最近一张拍照或选取的图片在本地的副本 */
    private String lastPhotoFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be open before onCreateView, because loadDraft reads them there.
        draftPrefs = hostActivity.getSharedPreferences(DRAFT_PREFS, Context.MODE_PRIVATE);
        photoAdapter = new PhotoAlbumAdapter(hostActivity);
        // The adapter is built once per fragment instance, so it outlives view recreation;
        // onCreateView attaches it to the grid.
        photoAdapter.setActionListener(new PublishBulletinPhotoListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_coffeehouse_publish_bulletin, container, false);
        HeadBar headBar = (HeadBar) root.findViewById(R.id.publish_bulletin_headbar);
        headBar.setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                // The right head-bar action publishes, and any other action goes through the same
                // confirm-on-back path as the back key.
                if (action == HeadBar.HeadBarAction.Right) {
                    submitPost();
                } else {
                    onBackPressed();
                }
            }
        });
        contentEditText = (EditText) root.findViewById(R.id.publish_bulletin_content);
        contentEditText.setOnEditorActionListener(new PublishBulletinEditorActionListener(this));
        photoAlbumView = (AddPhotoAlbumView) root.findViewById(R.id.publish_bulletin_photos);
        photoAlbumView.setAdapter(photoAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.AlbumViewListener() {
            @Override
            public void onAddClick() {
                DialogUtils.dialogTwoSelectView(hostActivity, R.string.publish_bulletin_take_photo,
                        R.string.publish_bulletin_pick_photo, new PublishBulletinClickListener(PublishBulletinFragment.this));
            }
        });
        recordButton = root.findViewById(R.id.publish_bulletin_record);
        voiceView = root.findViewById(R.id.publish_bulletin_voice);
        playTimeText = (TextView) root.findViewById(R.id.publish_bulletin_voice_time);

        // The recorder dialog is rebuilt with each view and dismissed in onDestroyView.
        voiceRecordDialog = new Dialog(hostActivity);
        voiceRecordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        voiceRecordDialog.setContentView(R.layout.dialog_voice_recorder);
        voiceRecorder = (VoiceRecorderView) voiceRecordDialog.findViewById(R.id.voice_recorder_view);
        voiceRecorder.setVoiceRecorderListener(new PublishBulletinVoiceRecorderListener(this));

        // One listener serves all five clickable views and dispatches on the view id.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.publish_bulletin_record:
                        voiceRecordDialog.show();
                        break;
                    case R.id.voice_recorder_close:
                        voiceRecordDialog.dismiss();
                        break;
                    case R.id.publish_bulletin_voice_play:
                        if (voiceState == PublishState.Playing) {
                            stopPlayback();
                        } else {
                            startPlayback();
                        }
                        break;
                    case R.id.publish_bulletin_voice_delete:
                        // Deleting goes through the recorder's own confirmation instead of
                        // dropping the upload entry here.
                        voiceRecorder.confirmReset();
                        break;
                    case R.id.publish_bulletin_clear:
                        DialogUtils.dialogMessage(hostActivity, null, getString(R.string.publish_bulletin_clear_tip),
                                new PublishBulletinClearTextDialogListener(PublishBulletinFragment.this));
                        break;
                    default:
                        break;
                }
            }
        };
        for (View view : new View[]{recordButton, voiceRecordDialog.findViewById(R.id.voice_recorder_close),
                root.findViewById(R.id.publish_bulletin_voice_play), root.findViewById(R.id.publish_bulletin_voice_delete),
                root.findViewById(R.id.publish_bulletin_clear)}) {
            view.setOnClickListener(clickListener);
        }
        // loadDraft runs last because it writes into the edit text, the photo grid and the voice
        // views found above.
        loadDraft();
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView; upload events are
        // delivered only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is stopped before saving, so the saved draft reflects a recording in the
        // PlayFinish state.
        if (voiceState == PublishState.Playing) {
            stopPlayback();
        }
        saveDraft();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // This cancels the Volley post request, which post() tags with this fragment.
        RequestManager.cancel(this);
        voiceRecordDialog.dismiss();
        super.onDestroyView();
    }

    /**
     * 有内容时先问是否放弃
     */
    @Override
    public boolean onBackPressed() {
        // Whitespace-only text counts as empty, so the screen closes at once when there is neither
        // text nor a queued file; otherwise a confirm dialog is shown.
        if (contentEditText.getText().toString().trim().isEmpty() && uploadFiles.isEmpty()) {
            hostActivity.finish();
        } else {
            DialogUtils.dialogMessage(hostActivity, null, getString(R.string.publish_bulletin_exit_tip),
                    new PublishBulletinExitDialogListener(this));
        }
        // Always returns true, so the host never handles the back key itself.
        return true;
    }

    void takePicture() {
        // No output URI is passed, so the result arrives as a small Bitmap under the "data" extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void pickFromStorage() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_STORAGE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or missing intent returns before the grid is refreshed.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        try {
            if (requestCode == REQUEST_CAMERA) {
                // The bitmap is written as JPEG at quality 90; newPhotoFile sets lastPhotoFile,
                // which addPhoto then reads.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                OutputStream out = new FileOutputStream(newPhotoFile());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
                addPhoto(lastPhotoFile);
            } else if (requestCode == REQUEST_STORAGE) {
                // The picked content is copied into the app's own folder, so the path stays
                // readable when the draft is reloaded.
                addPhoto(copyPhoto(data.getData()));
            } else if (requestCode == REQUEST_BROWSER) {
                List<String> kept = new ArrayList<String>();
                for (PhotoItem item : (List<PhotoItem>) data.getSerializableExtra("photolist")) {
                    kept.add(item.imagePath);
                }
                // This walks backwards so that removals don't shift indices still to be checked,
                // and it removes the same index from uploadFiles because images lead that list.
                // Example: photos [a,b,c], kept [a,c], voice at index 3: b is removed from both
                // lists at index 1, and the voice moves to index 2, still last.
                for (int i = photoPaths.size() - 1; i >= 0; i--) {
                    if (!kept.contains(photoPaths.get(i))) {
                        photoPaths.remove(i);
                        uploadFiles.remove(i);
                    }
                }
            }
        } catch (IOException e) {
            // A failed copy or write shows a toast, and the grid is still refreshed below.
            showToast(R.string.publish_bulletin_photo_error, ToastManager.TOAST_TYPE.ERROR);
        }
        updatePhotoGrid();
    }

    private File newPhotoFile() {
        // The file name is "photo_" followed by the current milliseconds and ".jpg", placed in the
        // app's main folder.
        lastPhotoFile = FilePathManager.getSoftMainPath() + "photo_" + System.currentTimeMillis() + ".jpg";
        return new File(lastPhotoFile);
    }

    /**
     * The URI's stream is copied to a new local file in 8 KB chunks, and the path set by
     * newPhotoFile is returned. The nested finally blocks close both streams even when reading or
     * writing throws.
     */
    private String copyPhoto(Uri uri) throws IOException {
        InputStream in = hostActivity.getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(newPhotoFile());
            try {
                byte[] buffer = new byte[8192];
                // The loop ends as soon as read returns 0 or -1.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return lastPhotoFile;
    }

    private void addPhoto(String path) {
        UploadFileData data = new UploadFileData();
        // The type is the text after the last dot: "photo_1.jpg" gives "jpg"; a path with no dot
        // gives the whole path.
        data.fileType = path.substring(path.lastIndexOf('.') + 1);
        data.filePath = path;
        data.imageData = new ImageInfo();
        photoPaths.add(path);
        // Inserting at the new photo's index puts the image after the earlier images and before
        // the voice entry: [img0, voice] becomes [img0, img1, voice]. This only holds while the
        // image entries at the front match photoPaths exactly.
        uploadFiles.add(photoPaths.size() - 1, data);
    }

    void updatePhotoGrid() {
        photoAdapter.setData(photoPaths);
        photoAlbumView.refresh();
    }

    /**
     * 发表：文字不能为空；先上传未上传的文件
     */
    void submitPost() {
        // This stops a second tap from starting a parallel upload chain.
        if (publishStep == PublishStep.Uploading || publishStep == PublishStep.Posting) {
            return;
        }
        // Text is required; photos or a recording alone cannot be posted.
        if (contentEditText.getText().toString().trim().isEmpty()) {
            showToast(R.string.publish_bulletin_empty_tip, ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        if (voiceState == PublishState.Playing) {
            stopPlayback();
        }
        postingDialog = DialogUtils.dialogSigleProgress(hostActivity, false);
        uploadNext();
    }

    private void uploadNext() {
        // Files are scanned in queue order, images before voice. Only the first one not marked
        // successful is sent, and the method returns at once, so one upload runs at a time. After
        // a PostFailed retry, files already marked successful are skipped. An empty queue goes
        // straight to post.
        for (UploadFileData data : uploadFiles) {
            if (!data.isSuccess) {
                setPublishStep(this, PublishStep.Uploading);
                currentFilePath = data.filePath;
                currentFileType = data.fileType;
                File file = new File(data.filePath);
                // The part's media type is "audio/amr" for the recording and "image/" plus the
                // extension otherwise, for example "image/jpg".
                MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(data.isAudioData() ? "audio/amr" : "image/" + data.fileType), file)).build();
                okhttp3.Request request = new okhttp3.Request.Builder().url(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()))
                        .post(ProgressUtils.wrapRequestBody(body, new PublishBulletinProgressListener(this))).build();
                // The callback gets the path and type, which let findUploadFileData match results
                // back to their entry.
                httpClient.newCall(request).enqueue(new PublishBulletinUploadCallback(this, data.filePath, data.fileType));
                return;
            }
        }
        post();
    }

    private void post() {
        setPublishStep(this, PublishStep.Posting);
        Map<String, String> params = new HashMap<String, String>();
        params.put("text_content", contentEditText.getText().toString().trim());
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        // Image infos are collected in queue order. Audio info is serialized to JSON under
        // "audio_content", and "image_content" is added only when there is at least one image.
        for (UploadFileData data : uploadFiles) {
            if (data.isImageData()) {
                images.add(data.imageData);
            } else if (data.isAudioData()) {
                params.put("audio_content", new Gson().toJson(data.audioData));
            }
        }
        if (!images.isEmpty()) {
            params.put("image_content", new Gson().toJson(images));
        }
        // The request is tagged with this fragment, so onDestroyView's RequestManager.cancel(this)
        // can drop it.
        RequestManager.add(new GsonRequest<PublishPostReplyData>(Request.Method.POST,
                String.format(ApiUrls.PUBLISH_POST_URL, SignInUser.getInstance().getSessionId()), PublishPostReplyData.class,
                params, new PublishBulletinPostListener(this, hostActivity), new PublishBulletinPostErrorListener(this)), this);
    }

    /**
     * Completion events continue the chain only if they refer to an entry in this queue and an
     * upload is still in progress, so a late event after a failure does not restart it.
     */
    public void onEventMainThread(UploadFileCompletedEvent event) {
        if (uploadFiles.contains(event.uploadFileData) && publishStep == PublishStep.Uploading) {
            uploadNext();
        }
    }

    public void onEventMainThread(UploadFileFailedEvent event) {
        if (publishStep == PublishStep.Uploading && TextUtils.equals(event.filePath, currentFilePath)) {
            handleUploadFailure(this, findUploadFileData(this, event.fileType, event.filePath));
        }
    }

    /**
     * Returns the first entry whose type and path both match, or null when none does.
     */
    static UploadFileData findUploadFileData(PublishBulletinFragment fragment, String fileType, String filePath) {
        for (UploadFileData data : fragment.uploadFiles) {
            if (TextUtils.equals(data.fileType, fileType) && TextUtils.equals(data.filePath, filePath)) {
                return data;
            }
        }
        return null;
    }

    /**
     * 上传失败（可在上传线程里调用）：停在失败，可重新发表
     */
    static void handleUploadFailure(final PublishBulletinFragment fragment, UploadFileData uploadFileData) {
        // This may run on the upload thread, so the UI work is posted to the handler.
        fragment.timerHandler.post(new Runnable() {
            @Override
            public void run() {
                // PostFailed re-enables submitPost.
                setPublishStep(fragment, PublishStep.PostFailed);
                fragment.dismissPostingDialog();
                fragment.showToast(R.string.publish_bulletin_upload_failed, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * The new post is broadcast with this class's simple name as its source. clearDraft runs
     * before finish, so the saveDraft triggered by onPause stores an emptied draft.
     */
    static void onPostReplySuccess(PublishBulletinFragment fragment, PublishPostReplyData data) {
        fragment.dismissPostingDialog();
        fragment.showToast(R.string.publish_bulletin_post_done, ToastManager.TOAST_TYPE.DONE);
        EventBus.getDefault().post(AddDataEvent.build(PublishBulletinFragment.class.getSimpleName(), data.post));
        fragment.clearDraft();
        fragment.hostActivity.setResult(Activity.RESULT_OK);
        fragment.hostActivity.finish();
    }

    /**
     * Two server status codes get their own messages, and every other status gets the general
     * failure toast.
     */
    static void onPostError(PublishBulletinFragment fragment, int status) {
        setPublishStep(fragment, PublishStep.PostFailed);
        fragment.dismissPostingDialog();
        if (status == ContractBase.STATUS_POST_ILLEGAL_CHARACTER) {
            fragment.showToast(R.string.coffeehouse_comment_illegal_title, ToastManager.TOAST_TYPE.ERROR);
        } else if (status == ContractBase.STATUS_POST_GAG) {
            fragment.showToast(R.string.coffeehouse_publish_bulletin_post_error_publish_post_forbidden,
                    ToastManager.TOAST_TYPE.ERROR);
        } else {
            fragment.showToast(R.string.publish_bulletin_post_failed, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    static void setPublishStep(PublishBulletinFragment fragment, PublishStep step) {
        fragment.publishStep = step;
    }

    private void dismissPostingDialog() {
        if (postingDialog != null && postingDialog.isShowing()) {
            postingDialog.dismiss();
        }
    }

    /**
     * Returns true only for "png" or "jpg" in any case, so "jpeg" gives false.
     */
    boolean isThumbnailType(String fileType) {
        return "png".equalsIgnoreCase(fileType) || "jpg".equalsIgnoreCase(fileType);
    }

    /**
     * 录音状态：Ready时把录音加入待上传（替换原有的），Init时去掉
     */
    static void setPublishState(PublishBulletinFragment fragment, PublishState state) {
        // Leaving Playing stops the countdown.
        if (state != PublishState.Playing && fragment.playTimer != null) {
            fragment.playTimer.cancel();
            fragment.playTimer = null;
        }
        // Ready and Init both drop every audio entry; Ready then appends the new recording, so
        // replacing a recording never leaves two in the queue. Playing and PlayFinish keep the
        // queue as it is.
        if (state == PublishState.Ready || state == PublishState.Init) {
            for (int i = fragment.uploadFiles.size() - 1; i >= 0; i--) {
                if (fragment.uploadFiles.get(i).isAudioData()) {
                    fragment.uploadFiles.remove(i);
                }
            }
        }
        if (state == PublishState.Ready) {
            // The recorder's time is divided by 1000 with truncation, so 5800 becomes 5 seconds.
            fragment.addVoice(fragment.voiceRecorder.getRecordFile(), fragment.voiceRecorder.getRecordTime() / 1000);
        }
        fragment.voiceState = state;
        fragment.refreshVoiceState();
    }

    /**
     * The recording is appended at the end, after all images, and its length becomes
     * totalDuration.
     */
    private void addVoice(String path, int seconds) {
        UploadFileData voice = new UploadFileData();
        voice.fileType = "amr";
        voice.filePath = path;
        voice.audioData = new PostAudioInfo();
        voice.audioData.duration = seconds;
        uploadFiles.add(voice);
        totalDuration = seconds;
    }

    /**
     * Returns the first audio entry, or null when there is none.
     */
    private UploadFileData findVoice() {
        for (UploadFileData data : uploadFiles) {
            if (data.isAudioData()) {
                return data;
            }
        }
        return null;
    }

    /**
     * 录音区：没有录音时显示录音按钮，否则显示播放进度
     */
    void refreshVoiceState() {
        // The label reads elapsed/total, and elapsed is forced to 0 unless the state is Playing.
        boolean hasVoice = voiceState != PublishState.Init;
        recordButton.setVisibility(hasVoice ? View.GONE : View.VISIBLE);
        voiceView.setVisibility(hasVoice ? View.VISIBLE : View.GONE);
        int shown = voiceState == PublishState.Playing ? playedSeconds : 0;
        playTimeText.setText(DateTimeUtils.formatSeconds(shown) + "/" + DateTimeUtils.formatSeconds(totalDuration));
    }

    private void startPlayback() {
        // The counter is reset before the state change, so the refresh inside setPublishState
        // shows 0.
        playedSeconds = 0;
        setPublishState(this, PublishState.Playing);
        VoicePlayerUtils.getInstance().play(findVoice().filePath, new PublishBulletinVoicePlayerListener(this));
        // The timer starts only if the state is still Playing once play returns.
        if (voiceState == PublishState.Playing) {
            // The countdown runs for the recording length plus 500 ms and ticks every second: 5 s
            // gives 5500 ms. The long literal keeps the product from overflowing int.
            playTimer = new PublishBulletinCountDownTimer(this, totalDuration * 1000L + 500, 1000);
            playTimer.start();
        }
    }

    void stopPlayback() {
        // The player is stopped first; PlayFinish then cancels the timer and refreshes the label.
        VoicePlayerUtils.getInstance().stop();
        setPublishState(this, PublishState.PlayFinish);
    }

    private void loadDraft() {
        String prefix = SignInUser.getInstance().getUserId() + "_";
        contentEditText.setText(draftPrefs.getString(prefix + "text", ""));
        // Photo paths are stored joined by newlines, and an entry is restored only if its file
        // still exists.
        for (String path : draftPrefs.getString(prefix + "photos", "").split("\n")) {
            if (new File(path).isFile()) {
                addPhoto(path);
            }
        }
        // The recording is restored as Ready directly, without setPublishState, which would read
        // the recorder instead of the saved values.
        String voice = draftPrefs.getString(prefix + "voice", null);
        if (voice != null && new File(voice).isFile()) {
            addVoice(voice, draftPrefs.getInt(prefix + "voice_seconds", 0));
            voiceState = PublishState.Ready;
        }
        updatePhotoGrid();
        refreshVoiceState();
    }

    private void saveDraft() {
        String prefix = SignInUser.getInstance().getUserId() + "_";
        UploadFileData voice = findVoice();
        // The text is saved untrimmed. Writing a null voice path through the editor removes that
        // key, and apply writes asynchronously.
        draftPrefs.edit().putString(prefix + "text", contentEditText.getText().toString())
                .putString(prefix + "photos", TextUtils.join("\n", photoPaths))
                .putString(prefix + "voice", voice == null ? null : voice.filePath)
                .putInt(prefix + "voice_seconds", totalDuration).apply();
    }

    /**
     * 放弃编辑的内容，草稿也删除
     */
    void clearDraft() {
        // Resets text, photos, queue, recorder and voice view, then deletes all four draft keys
        // for the current user.
        contentEditText.setText("");
        photoPaths.clear();
        uploadFiles.clear();
        updatePhotoGrid();
        voiceRecorder.resetRecord();
        voiceRecorder.setState(VoiceRecorderView.VoiceRecorderState.Init);
        voiceState = PublishState.Init;
        refreshVoiceState();
        String prefix = SignInUser.getInstance().getUserId() + "_";
        draftPrefs.edit().remove(prefix + "text").remove(prefix + "photos").remove(prefix + "voice")
                .remove(prefix + "voice_seconds").apply();
    }
}
