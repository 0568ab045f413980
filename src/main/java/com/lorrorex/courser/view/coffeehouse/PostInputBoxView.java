/*
 * Comment and reply input for a post, offering text, inline expressions, or a voice clip recorded
 * in a dialog. The mode buttons switch among text, expression and voice modes, and
 * updateInputState enables sending when there is text, or a recording in voice mode. send checks
 * the text and shows a progress dialog; in voice mode with a recording it uploads the file with
 * OkHttp, and the result comes back as an EventBus event. On success sendWritten posts a comment,
 * or a reply when a target comment is set, through the Volley request queue. EventBus registration
 * and request cancelling follow attach and detach, and setPost must be called before a comment is
 * sent.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.myprogress.ProgressUtils;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileData;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.fragment.cafe.PublishBulletinFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostAudioInfo;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyData;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.model.contact.PublishPostReplyData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.courser.view.widget.ExpressionView;
import com.lorrorex.courser.view.widget.VoiceRecorderView;
import com.lorrorex.ra.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import de.greenrobot.event.EventBus;

/**
 * 帖子的评论/回复输入框：文字、表情或一段录音。录音先上传，再发评论或回复。
 * 默认评论帖子，showInput给出评论时回复该评论（再给出回复时回复那条回复）。
 */
public class PostInputBoxView extends FrameLayout {

    /** 输入面板显示或收起的回调 */
    public interface PanelListener {
        void onPanelVisibilityChanged(boolean visible);
    }

    /**
     * Limit on the trimmed text length, checked in send; also the starting value of the counter
     * text.
     */
    static int maxTextLength = 200;

    private static final int MODE_TEXT = 1;

    private static final int MODE_EXPRESSION = 2;

    static final int MODE_VOICE = 3;

    /**
     * One client shared by every input box, with 30 second connect, read and write timeouts for
     * voice uploads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS).build();

    final EditText inputEdit;

    final View inputFrame;

    final View clearButton;

    final View sendButton;

    final TextView textCountView;

    final View expressionButton;

    final View keyboardButton;

    final ExpressionView expressionView;

    final View voiceButton;

    final View voiceKeyboardButton;

    final View panelContainer;

    final View voicePanel;

    final View voiceRecordView;

    final TextView voicePlayView;

    final View voiceDeleteView;

    final InputMethodManager inputMethodManager;

    final Dialog voiceDialog;

    private final VoiceRecorderView voiceRecorder;

    /**
     * Receives recorder events from the dialog's recorder view; clearVoice also calls it directly.
     */
    private final VoiceRecorderCallback recorderCallback = new VoiceRecorderCallback(this);

    /**
     * Current mode, one of the three MODE constants; send attaches audio only in voice mode.
     */
    int inputMode = MODE_TEXT;

    PanelListener panelListener;

    /**
     * Supplies post_id for the comment URL, so it must be set before a comment is sent.
     */
    Post post;

    /** 回复所在评论及其回复列表（回复更多页用） */
    PostReplyData replyTarget;

    /**
     * When null, sendWritten posts a comment on the post; otherwise a reply under this comment.
     */
    PostCommentInfo repliedComment;

    /**
     * Set only when replying to a reply; adds the replied user to the reply.
     */
    PostReplyInfo repliedReply;

    /** 已录好的语音 */
    UploadFileData recordedVoice;

    /** 正在发送的评论 */
    PostCommentInfo pendingComment;

    private Dialog progressDialog;

    /**
     * Trimmed text saved by send, because sendWritten may run later, after the upload event
     * arrives.
     */
    private String pendingText;

    public PostInputBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_input_box, this);
        inputEdit = (EditText) findViewById(R.id.post_input_edit);
        inputFrame = findViewById(R.id.post_input_frame);
        clearButton = findViewById(R.id.post_input_clear);
        sendButton = findViewById(R.id.post_input_send);
        textCountView = (TextView) findViewById(R.id.post_input_count);
        expressionButton = findViewById(R.id.post_input_expression);
        keyboardButton = findViewById(R.id.post_input_keyboard);
        expressionView = (ExpressionView) findViewById(R.id.post_input_expression_view);
        voiceButton = findViewById(R.id.post_input_voice);
        voiceKeyboardButton = findViewById(R.id.post_input_voice_keyboard);
        panelContainer = findViewById(R.id.post_input_panel);
        voicePanel = findViewById(R.id.post_input_voice_panel);
        voiceRecordView = findViewById(R.id.post_input_voice_record);
        voicePlayView = (TextView) findViewById(R.id.post_input_voice_play);
        voiceDeleteView = findViewById(R.id.post_input_voice_delete);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The recorder lives in its own untitled dialog, created once and shown from the record
        // button.
        voiceDialog = new Dialog(context);
        voiceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        voiceDialog.setContentView(R.layout.dialog_voice_recorder);
        voiceRecorder = (VoiceRecorderView) voiceDialog.findViewById(R.id.voice_recorder_view);
        voiceRecorder.setVoiceRecorderListener(recorderCallback);
        voiceDialog.findViewById(R.id.voice_recorder_close).setOnClickListener(new VoiceDialogDismissListener(this));

        // Starts disabled; updateInputState enables it once there is something to send.
        sendButton.setEnabled(false);
        textCountView.setText(String.valueOf(maxTextLength));
        inputEdit.addTextChangedListener(new InputTextWatcher(this));
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        expressionView.setExpressionListener(new ExpressionInputListener(this));
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v);
            }
        };
        // All buttons share one listener, and onButtonClick tells them apart by identity.
        for (View button : new View[]{clearButton, sendButton, expressionButton, keyboardButton, voiceButton,
                voiceKeyboardButton, voiceRecordView, voicePlayView, voiceDeleteView}) {
            button.setOnClickListener(clickListener);
        }
    }

    private void onButtonClick(View v) {
        if (v == sendButton) {
            send();
        } else if (v == clearButton) {
            DialogUtils.dialogMessage(getContext(), null, getContext().getString(R.string.post_input_clear_tip),
                    new ConfirmDialogListener(this));
        } else if (v == expressionButton) {
            inputMode = MODE_EXPRESSION;
            // Panel and keyboard changes are posted, so they run after this click handler returns.
            post(new HideKeyboardRunnable(this));
            voiceButton.setVisibility(View.VISIBLE);
            voiceKeyboardButton.setVisibility(View.GONE);
            post(new ShowEditRunnable(this));
        } else if (v == keyboardButton || v == voiceKeyboardButton) {
            inputMode = MODE_TEXT;
            expressionView.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            expressionButton.setVisibility(View.VISIBLE);
            voiceKeyboardButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            // Leaving voice mode keeps any recording, but send ignores it outside voice mode.
            post(new HideVoiceInputRunnable(this));
            inputEdit.requestFocus();
            post(new ShowKeyboardRunnable(this));
            updateInputState();
        } else if (v == voiceButton) {
            inputMode = MODE_VOICE;
            post(new HideKeyboardRunnable(this));
            expressionView.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
            expressionButton.setVisibility(View.VISIBLE);
            post(new ShowRecordingRunnable(this));
            updateInputState();
        } else if (v == voiceRecordView) {
            // Opens the recorder dialog; the recording becomes recordedVoice through
            // setPublishState.
            voiceDialog.show();
        } else if (v == voicePlayView) {
            playVoice();
        } else if (v == voiceDeleteView) {
            // Confirmation and reset are left to the recorder view.
            voiceRecorder.confirmReset();
        }
    }

    public void setPost(Post post) {
        this.post = post;
    }

    /**
     * 回复更多页：默认回复这条评论
     */
    public void setReplyTarget(PostReplyData replyTarget) {
        this.replyTarget = replyTarget;
        // Replies then default to this comment; clearInput returns to the same target.
        setTarget(replyTarget.comment, null);
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    /**
     * 打开输入：comment为null时评论帖子，否则回复这条评论
     */
    public void showInput(PostCommentInfo comment) {
        showInput(comment, null);
    }

    /**
     * 打开输入回复评论comment下的回复reply（reply为null时回复评论本身）
     */
    public void showInput(PostCommentInfo comment, PostReplyInfo reply) {
        setTarget(comment, reply);
        inputEdit.requestFocus();
        post(new ShowKeyboardRunnable(this));
    }

    private void setTarget(PostCommentInfo comment, PostReplyInfo reply) {
        repliedComment = comment;
        repliedReply = reply;
        // The hint names the replied reply's author first, then the comment's author, and
        // otherwise uses the plain hint.
        String name = reply != null ? reply.user_name : comment != null ? comment.user_name : null;
        inputEdit.setHint(name == null ? getContext().getString(R.string.post_input_hint)
                : getContext().getString(R.string.post_input_reply_hint, name));
    }

    /**
     * 发送成功后清空：文字、录音，回到评论帖子
     */
    public void clearInput() {
        inputEdit.setText("");
        if (recordedVoice != null) {
            clearVoice();
        }
        // After sending, the target goes back to the reply page's comment, or to the post when
        // there is none.
        setTarget(replyTarget != null ? replyTarget.comment : null, null);
        restoreInput();
    }

    private void send() {
        // Trimmed before the length check, so surrounding spaces do not count, and whitespace-only
        // text counts as empty.
        String text = inputEdit.getText().toString().trim();
        if (text.length() > maxTextLength) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.post_input_too_long,
                    ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        // A recording is sent only in voice mode, so a clip kept after switching back to text is
        // left out.
        boolean withVoice = inputMode == MODE_VOICE && recordedVoice != null;
        // With nothing to send it returns before disabling the button or showing progress.
        if (text.isEmpty() && !withVoice) {
            return;
        }
        // Stays disabled while sending; the upload failure handler enables it again.
        sendButton.setEnabled(false);
        pendingText = text;
        progressDialog = DialogUtils.dialogSigleProgress(getContext(), false);
        if (withVoice) {
            uploadVoice();
        } else {
            sendWritten(null);
        }
    }

    private void uploadVoice() {
        File file = new File(recordedVoice.filePath);
        // Single multipart form field named "file" with the file's own name and an AMR audio type.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/amr"), file)).build();
        okhttp3.Request request = new okhttp3.Request.Builder().url(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()))
                .post(ProgressUtils.wrapRequestBody(body, new ProgressLogListener(this))).build();
        // Asynchronous; the callback is given the same recordedVoice object, which the completion
        // handler matches by identity.
        httpClient.newCall(request).enqueue(new UploadFileCallback(this, recordedVoice, getContext()));
    }

    public void onEventMainThread(UploadFileCompletedEvent event) {
        // Compared by reference, so an event for an older recording or another view's upload is
        // ignored.
        if (recordedVoice != null && event.uploadFileData == recordedVoice) {
            sendWritten(recordedVoice.audioData);
        }
    }

    public void onEventMainThread(UploadFileFailedEvent event) {
        // Matched by file path rather than object, unlike the completion handler.
        if (recordedVoice != null && recordedVoice.filePath.equals(event.filePath)) {
            dismissProgress();
            ToastManager.getInstance().showToastCenter(getContext(), R.string.post_input_upload_failed,
                    ToastManager.TOAST_TYPE.ERROR);
            sendButton.setEnabled(true);
        }
    }

    /**
     * 发评论或回复
     */
    private void sendWritten(PostAudioInfo audio) {
        String sessionId = SignInUser.getInstance().getSessionId();
        Map<String, String> params = new HashMap<String, String>();
        params.put("text_content", pendingText);
        if (audio != null) {
            // Audio goes to the server as a JSON string in a form field, not as a separate part.
            params.put("audio_content", new Gson().toJson(audio));
        }
        // No target comment means a new comment on the post. The local copy is kept in
        // pendingComment, with owner set and the time in whole seconds.
        if (repliedComment == null) {
            pendingComment = new PostCommentInfo();
            pendingComment.text_content = pendingText;
            pendingComment.audio_content = audio;
            pendingComment.user_name = SignInUser.getInstance().getUserName();
            pendingComment.owner = true;
            pendingComment.post_time = System.currentTimeMillis() / 1000;
            // Tagged with this view, so onDetachedFromWindow cancels it along with other requests
            // from this view.
            RequestManager.add(new GsonRequest<PublishPostReplyData>(Request.Method.POST,
                    String.format(ApiUrls.POST_COMMENT_URL, post.post_id, sessionId), PublishPostReplyData.class,
                    params, new PublishPostListener(this), new PostInputErrorListener(this)), this);
            return;
        }
        PostReplyInfo reply = new PostReplyInfo();
        reply.text_content = pendingText;
        reply.user_name = SignInUser.getInstance().getUserName();
        // The replied user id goes to the server only when replying to a reply; replying to a
        // comment leaves it out.
        if (repliedReply != null) {
            reply.replied_user_id = repliedReply.user_id;
            reply.replied_user_name = repliedReply.user_name;
            params.put("replied_user_id", String.valueOf(repliedReply.user_id));
        }
        reply.audio_content = audio;
        RequestManager.add(new GsonRequest<PublishPostReplyData>(Request.Method.POST,
                String.format(ApiUrls.COMMENT_REPLY_URL, repliedComment.comment_id, sessionId), PublishPostReplyData.class,
                params, new PostReplyResponseListener(this, reply), new PostReplyErrorListener(this)), this);
    }

    private void playVoice() {
        // Works as a toggle: if the shared player is playing anything it stops, otherwise the
        // recording starts.
        if (VoicePlayerUtils.getInstance().isPlaying()) {
            VoicePlayerUtils.getInstance().stop();
            return;
        }
        VoicePlayerUtils.getInstance().play(recordedVoice.filePath, new VoicePlayerUtils.VoicePlayerListener() {
            @Override
            public void onVoicePlayerCompleted() {
            }

            @Override
            public void onVoicePlayerError(int what) {
                ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error,
                        ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }

    private void clearVoice() {
        // Resets the recorder, returns it to Init, and runs the same path as a cancelled
        // recording.
        voiceRecorder.resetRecord();
        voiceRecorder.setState(VoiceRecorderView.VoiceRecorderState.Init);
        recorderCallback.onRecordCancelled(null);
    }

    /**
     * 录音状态：Ready时记下录好的语音，Init时丢弃
     */
    void setPublishState(PublishBulletinFragment.PublishState state) {
        if (state == PublishBulletinFragment.PublishState.Ready) {
            // Built from the recorder's file and time, ready for uploadVoice; fileType is fixed to
            // "amr".
            recordedVoice = new UploadFileData();
            recordedVoice.fileType = "amr";
            recordedVoice.filePath = voiceRecorder.getRecordFile();
            recordedVoice.audioData = new PostAudioInfo();
            // Record time divided by 1000 with integer truncation, e.g. 5800 gives 5; the play
            // label shows this value.
            recordedVoice.audioData.duration = voiceRecorder.getRecordTime() / 1000;
            voicePlayView.setText(getContext().getString(R.string.post_input_voice_play,
                    DateTimeUtils.formatSeconds(recordedVoice.audioData.duration)));
        } else if (state == PublishBulletinFragment.PublishState.Init) {
            // Init drops the recording, so send no longer attaches audio.
            recordedVoice = null;
        }
    }

    void onVoiceCleared() {
        VoicePlayerUtils.getInstance().stop();
        // Posted, so the send button is updated after the current recorder callback returns.
        post(new UpdateInputStateRunnable(this));
    }

    /**
     * 有文字，或语音模式下有录音时才能发送
     */
    void updateInputState() {
        // Checks the untrimmed text, so spaces alone enable the button, though send then returns
        // without sending.
        sendButton.setEnabled(!TextUtils.isEmpty(inputEdit.getText().toString())
                || (inputMode == MODE_VOICE && recordedVoice != null));
    }

    void setExpression(String expression) {
        // Selection offsets can be -1 when there is none; they are clamped to 0.
        int start = Math.max(inputEdit.getSelectionStart(), 0);
        int end = Math.max(inputEdit.getSelectionEnd(), 0);
        // min and max handle a selection made backwards; an empty selection makes this an insert
        // at the cursor.
        inputEdit.getText().replace(Math.min(start, end), Math.max(start, end), expression);
    }

    boolean needsThumbnail(String fileType) {
        // Case-insensitive match on "png" or "jpg" only.
        return "png".equalsIgnoreCase(fileType) || "jpg".equalsIgnoreCase(fileType);
    }

    /**
     * 上传时会话失效等：结束等待，可重新发送（在上传线程里调用）
     */
    void registerUpExceedEvnet(UploadFileData uploadFileData) {
        // Dismissal goes through this view's queue and re-enabling through the application's main
        // handler, since the caller is not on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
            }
        });
        CourserApplication.getMainHandler().post(new PostInputEnableRunnable(this));
    }

    /**
     * 发评论结束后收起面板和键盘，回到文字输入
     */
    void restoreInput() {
        inputMode = MODE_TEXT;
        expressionView.setVisibility(View.GONE);
        keyboardButton.setVisibility(View.GONE);
        expressionButton.setVisibility(View.VISIBLE);
        voiceKeyboardButton.setVisibility(View.GONE);
        voiceButton.setVisibility(View.VISIBLE);
        // Posted like the button handlers, so panels and keyboard close after the current event.
        post(new HideVoiceInputRunnable(this));
        post(new HideKeyboardRunnable(this));
        updateInputState();
    }

    /**
     * 回复结束：丢掉已发的录音，回到文字输入
     */
    void onReplyCompleted() {
        if (recordedVoice != null) {
            clearVoice();
        }
        restoreInput();
    }

    void dismissProgress() {
        // Safe to call more than once; the field is cleared so a later send makes a new dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so upload events reach a view that is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        // Cancels every request tagged with this view, then stops playback and closes both dialogs
        // before detaching.
        RequestManager.cancel(this);
        VoicePlayerUtils.getInstance().stop();
        voiceDialog.dismiss();
        dismissProgress();
        super.onDetachedFromWindow();
    }
}
