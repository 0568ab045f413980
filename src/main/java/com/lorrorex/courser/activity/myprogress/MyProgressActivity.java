/*
 * Screen that hosts a WebUploadFileFragment and talks to the server about uploads. On creation it
 * stores the incoming share URL, shows the fragment and starts an auth check whose listener fills
 * in the stk token. That token is then sent with multipart uploads through the shared
 * OkHttpClient, whose request body is wrapped so written bytes are reported, and with story
 * submissions made through StorySubmitModel. Listener classes in the same package read and write
 * the package-private fields stk and uploadFragment.
 */
package com.lorrorex.courser.activity.myprogress;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.mylexue.WebUploadFileFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.CheckAuthModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.StorySubmitModel;
import com.lorrorex.ra.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MyProgressActivity extends BaseActivity {

    private Button orderListButton;

    private Button secondButton;

    private ProgressBar uploadProgressBar;

    private ProgressBar downloadProgressBar;

    /**
     * Set in onCreate before checkAuth runs; auth listeners call setStk on it, so it has to exist
     * before any auth response arrives.
     */
    WebUploadFileFragment uploadFragment;

    /**
     * Shared by every instance; each timeout is 1000 minutes, so slow large transfers are not cut
     * off early. addProgressInterceptor builds a derived client from it rather than changing this
     * one.
     */
    private static final OkHttpClient httpClient =
            new OkHttpClient.Builder().connectTimeout(1000, TimeUnit.MINUTES)
                    .readTimeout(1000, TimeUnit.MINUTES)
                    .writeTimeout(1000, TimeUnit.MINUTES)
                    .build();
    /**
     * Auth token from the last successful auth check; null until a listener sets it, and sent as
     * the stk field of uploads and submissions.
     */
    String stk;
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffeehouse_publish_bulletinactivity);
        // May be null when the intent lacks the extra; the value is handed to GlobalData as it is.
        shareUrl = getIntent().getStringExtra("shareUrl");
        GlobalData.getInstance().setStoryShareUrl(shareUrl);
        uploadFragment = new WebUploadFileFragment();
        // commitAllowingStateLoss lets the commit go through even after the activity state has
        // been saved, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, uploadFragment).commitAllowingStateLoss();
        // Runs after uploadFragment is assigned because CheckAuthListener writes the token into
        // it.
        checkAuth();
    }

    public void checkAuth() {
        CheckAuthModel authModel = new CheckAuthModel();

        authModel.checkAuth(new CheckAuthListener(MyProgressActivity.this), new CheckAuthErrorListener(MyProgressActivity.this));
    }

    private void bindOrderListButton() {
        orderListButton = (Button)findViewById(R.id.btMyOrderList);
        orderListButton.setOnClickListener(new OrderListClickListener(this));
    }

    /**
     * Fetches a test document from ApiUrls.HOST; the client is rebuilt with a ProgressInterceptor
     * so NoopProgressListener receives read progress, and DownloadCallback gets the outcome.
     */
    private void downloadDocument()  {

        ProgressListener listener = new LogProgressListener(this);
        ResponseProgressListener responseListener = new NoopProgressListener(this);

        Request request = new Request.Builder()
                .url(ApiUrls.HOST + "/test/1.doc")
                .build();

        ProgressUtils.addProgressInterceptor(httpClient, responseListener)
                .newCall(request)
                .enqueue(new DownloadCallback(this));
    }

    /**
     * Posts the file at path as a multipart form with the stk token, ftp set to 2 and an empty
     * dfls; the file is attached twice, once as the file field under its own name and once as the
     * another part with a fixed filename and octet-stream type.
     */
    void uploadFile(String path) {

        File file = new File(path);
        UploadProgressListener listener = new LogUploadProgressListener(this);

        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("stk", stk)
                .addFormDataPart("ftp", "2")
                .addFormDataPart("dfls", "")
                .addFormDataPart("file", file.getName(), RequestBody.create(null, file)) .addPart(

                        Headers.of("Content-Disposition",
                                "form-data; name=\"another\";filename=\"another.dex\"")

                        ,RequestBody.create(

                                MediaType.parse("application/octet-stream")

                                , file))

                .build();

        // The session id fills the %s of the upload URL, and the + "" turns a null id into the
        // text null. The multipart body is wrapped so LogUploadProgressListener sees bytes as they
        // are written.
        Request request = new Request.Builder()
                .url(String.format(getUploadUrl(), SignInUser.getInstance().getSessionId() + ""))
                .post(ProgressUtils.wrapRequestBody(multipartBody, listener))
                .build();

        // Uses the shared client directly, so no response progress interceptor is added;
        // UploadCallback receives the outcome on an OkHttp background thread.
        httpClient.newCall(request)
                .enqueue(new UploadCallback(this));
    }

    /**
     * Returns a format string; callers must supply the session id for the %s placeholder.
     */
    public String getUploadUrl() {
        return ApiUrls.HOST + "/activity/v1/uploadFile?sid=%s";
    }

    /**
     * Sends the current stk with fixed text, image and video values through StorySubmitModel;
     * StorySubmitListener and StorySubmitErrorListener get the result.
     */
    public void submitStory() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("stk", stk);
        params.put("stxt", "用户文案");
        params.put("imgs", "图片url列表");
        params.put("video", "视频url");

        StorySubmitModel storySubmitModel = new StorySubmitModel();

        storySubmitModel.storySubmit(params, new StorySubmitListener(this), new StorySubmitErrorListener(this));
    }
}
