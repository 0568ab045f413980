/*
 * Shows a web page at the story share URL above a text box, lets the user pick one video, uploads
 * it with a progress bar, and then submits the story with the uploaded video's address. The pick
 * button stays disabled until setStk supplies a token. The picked content is first copied on a
 * background thread into a local file and then posted as a multipart form to the host activity's
 * upload URL. OkHttp callbacks run off the main thread, so results are posted back through the
 * main handler. A successful upload stores fileURL in videoUrl and enables submit, and a
 * successful submit finishes the host activity.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.myprogress.MyProgressActivity;
import com.lorrorex.courser.activity.myprogress.ProgressUtils;
import com.lorrorex.courser.activity.myprogress.UploadProgressListener;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.StorySubmitModel;
import com.lorrorex.courser.model.contact.DataBase;
import com.lorrorex.courser.model.contact.UploadPictureFileResult;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * 我的故事：活动网页下面写文案、选一段视频带进度上传（凭令牌stk），再提交故事
 */
public class WebUploadFileFragment extends BaseFragment {

    /**
     * Request code that marks the video picker's result in onActivityResult.
     */
    private static final int REQUEST_VIDEO = 1;

    /**
     * One client is shared by every instance of this fragment; the 10-minute read and write
     * timeouts leave room for a large video body, while connecting is limited to 30 seconds.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(10, TimeUnit.MINUTES).writeTimeout(10, TimeUnit.MINUTES).build();

    /**
     * Null until setStk runs; both the upload form and the submit parameters send it as "stk".
     */
    private String stk;

    /**
     * Null until an upload succeeds; submit sends whatever value it holds at that moment as
     * "video".
     */
    private String videoUrl;

    private View pickButton;

    private View submitButton;

    private ProgressBar progressBar;

    private EditText storyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_upload_file, container, false);
        ((WebView) root.findViewById(R.id.story_webview)).loadUrl(GlobalData.getInstance().getStoryShareUrl());
        storyText = (EditText) root.findViewById(R.id.story_text);
        progressBar = (ProgressBar) root.findViewById(R.id.story_upload_progress);
        pickButton = root.findViewById(R.id.story_upload_pick);
        submitButton = root.findViewById(R.id.story_submit);
        // setStk may run before the view exists, so a token that arrived earlier enables the
        // button here; otherwise setStk enables it later.
        pickButton.setEnabled(stk != null);
        pickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        return root;
    }

    /**
     * 令牌到了才能上传
     */
    public void setStk(String stk) {
        this.stk = stk;
        // Before onCreateView the button does not exist yet; in that case the stk != null check in
        // onCreateView enables it.
        if (pickButton != null) {
            pickButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without an intent.
        if (requestCode != REQUEST_VIDEO || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final Uri uri = data.getData();
        // Only the part after the last slash of the URI's last path segment is kept, e.g. a
        // segment "video/123" gives a file "123" under the soft main path.
        final File file = new File(FilePathManager.getSoftMainPath() + new File(uri.getLastPathSegment()).getName());
        // Reading the content can be slow, so the copy runs off the main thread and only the
        // outcome is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean copied;
                try {
                    FileUtil.copyUri(hostActivity, uri, file);
                    copied = true;
                } catch (IOException e) {
                    copied = false;
                }
                final boolean ok = copied;
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may be destroyed before the copy ends, and then the buttons
                        // must not be touched.
                        if (getView() == null) {
                            return;
                        }
                        if (!ok) {
                            showToast(R.string.story_upload_failed, ToastManager.TOAST_TYPE.ERROR);
                            return;
                        }
                        upload(file);
                    }
                });
            }
        }).start();
    }

    /**
     * 上传视频，进度条跟着走；成功后可以提交
     */
    private void upload(File file) {
        // Both buttons stay off while an upload runs; onUploaded re-enables pick always, but
        // submit only on success.
        pickButton.setEnabled(false);
        submitButton.setEnabled(false);
        progressBar.setProgress(0);
        // Form fields: the token, two fixed fields sent exactly as written, and the file under its
        // own name as application/octet-stream.
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("stk", stk).addFormDataPart("ftp", "2").addFormDataPart("dfls", "")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        // The host must be a MyProgressActivity; its upload URL is a format string whose
        // placeholder receives the session id.
        String url = String.format(((MyProgressActivity) hostActivity).getUploadUrl(), SignInUser.getInstance().getSessionId());
        // The wrapped body reports bytes written from the upload thread, so each report is posted
        // to the main thread before the bar is touched.
        Request request = new Request.Builder().url(url).post(ProgressUtils.wrapRequestBody(body, new UploadProgressListener() {
            @Override
            public void onProgress(final long bytesWritten, final long contentLength, boolean done) {
                CourserApplication.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. 2,500,000 of 10,000,000 bytes gives 100 * 2,500,000 / 10,000,000 =
                        // 25; the multiplication stays in long arithmetic until the cast, so large
                        // files do not overflow.
                        progressBar.setProgress((int) (100 * bytesWritten / contentLength));
                    }
                });
            }
        })).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is treated like an unreadable reply: a null result, which
                // leads to the failure toast.
                onUploaded(null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                UploadPictureFileResult result;
                try {
                    // A body that is not valid JSON for UploadPictureFileResult becomes null and
                    // takes the same path as a network failure.
                    result = new Gson().fromJson(response.body().string(), UploadPictureFileResult.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                onUploaded(result);
            }
        });
    }

    private void onUploaded(final UploadPictureFileResult result) {
        CourserApplication.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The upload can finish after the view is gone, and then nothing is updated.
                if (getView() == null) {
                    return;
                }
                // Pick is re-enabled on every outcome, so the user can choose another video after
                // a failure.
                pickButton.setEnabled(true);
                if (result != null && result.isSeccuss()) {
                    videoUrl = result.fileURL;
                    submitButton.setEnabled(true);
                } else if (result == null || !CommonResponseHandler.handleStatus(hostActivity, result.status, result.error_info)) {
                    showToast(R.string.story_upload_failed, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        });
    }

    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("stk", stk);
        params.put("stxt", storyText.getText().toString().trim());
        // No images are sent with this story; the field is an empty string.
        params.put("imgs", "");
        params.put("video", videoUrl);
        // Disabled to block a second submit; it is enabled again on a network error or an
        // unhandled status, but not after a status the handler took care of.
        submitButton.setEnabled(false);
        new StorySubmitModel().storySubmit(params, new Response.Listener<DataBase>() {
            @Override
            public void onResponse(DataBase data) {
                // Only rpco 200 counts as success; the host activity is then closed.
                if (data.rpco == 200) {
                    showToast(R.string.story_submitted, ToastManager.TOAST_TYPE.DONE);
                    hostActivity.finish();
                } else if (!CommonResponseHandler.handleStatus(hostActivity, 0, data.rpco, data.msg)) {
                    submitButton.setEnabled(true);
                    showToast(data.msg, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error re-enables submit and shows the generic failure toast.
                submitButton.setEnabled(true);
                showToast(R.string.story_upload_failed, ToastManager.TOAST_TYPE.ERROR);
            }
        });
    }
}
