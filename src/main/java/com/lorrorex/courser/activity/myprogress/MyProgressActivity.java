package com.lorrorex.courser.activity.myprogress;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ProgressBar;

import c.ag;
import c.al;
import c.am;
import c.an;
import c.as;
import c.au;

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

    WebUploadFileFragment uploadFragment;

    private static final an httpClient =
            new an.a_2().a(1000, TimeUnit.MINUTES)
                    .b(1000, TimeUnit.MINUTES)
                    .c(1000, TimeUnit.MINUTES)
                    .c();
    String stk;
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffeehouse_publish_bulletinactivity);
        shareUrl = getIntent().getStringExtra("shareUrl");
        GlobalData.getInstance().setStoryShareUrl(shareUrl);
        uploadFragment = new WebUploadFileFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, uploadFragment).commitAllowingStateLoss();
        checkAuth2();
    }

    public void checkAuth2() {
        CheckAuthModel authModel = new CheckAuthModel();

        authModel.checkAuth(new CheckAuthListener(MyProgressActivity.this), new CheckAuthErrorListener(MyProgressActivity.this));
    }

    private void bindOrderListButton() {
        orderListButton = (Button)findViewById(R.id.btMyOrderList);
        orderListButton.setOnClickListener(new OrderListClickListener(this));
    }

    private void downloadDocument()  {

        ProgressListener listener = new LogProgressListener(this);
        ResponseProgressListener responseListener = new NoopProgressListener(this);

        as request = new as.a_2()
                .a(ApiUrls.HOST + "/test/1.doc")
                .d();

        ProgressUtils.addProgressInterceptor(httpClient, responseListener)
                .a(request)
                .a(new DownloadCallback(this));
    }

    void uploadFile(String path) {

        File file = new File(path);
        UploadProgressListener listener = new LogUploadProgressListener(this);

        am multipartBody = new am.a_2()
                .a(am.e)
                .a("stk", stk)
                .a("ftp", "2")
                .a("dfls", "")
                .a("file", file.getName(), au.a(null, file)) .a(

                        ag.a("Content-Disposition",
                                "form-data; name=\"another\";filename=\"another.dex\"")

                        ,au.a(

                                al.a("application/octet-stream")

                                , file))

                .a();

        as request = new as.a_2()
                .a(String.format(getUploadUrl(), SignInUser.getInstance().getSessionId() + ""))
                .a(ProgressUtils.wrapRequestBody(multipartBody, listener))
                .d();

        httpClient.a(request)
                .a(new UploadCallback(this));
    }

    public String getUploadUrl() {
        return ApiUrls.HOST + "/activity/v1/uploadFile?sid=%s";
    }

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
