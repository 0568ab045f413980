/*
 * Runs a guide after registration in up to three steps that share guideStep and the per-step
 * fields. The next button builds parameters for the current step (nickname, region or grade), and
 * submit posts them to the profile-update endpoint behind a loading dialog, with helper listeners
 * handling the result. An avatar takes its own path: a camera or gallery result ends up in
 * cameraFile, that file is uploaded, and onAvatarUploaded submits the returned url as user_icon.
 * Both skip and back open a confirmation dialog, and reportSkip then opens the main screen and the
 * supplementary info screen.
 */
package com.lorrorex.courser.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SchoolDataProvider;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.FileUploadRequest;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 注册后的引导：第1步头像和昵称，第2步地区，第3步年级；每步提交成功后进入下一步，
 * 完成后到“我”页。可随时跳过。
 */
public class RegisterGuideActivity extends FragmentActivity {

    /**
     * A fixed file in the external cache dir; gallery picks are copied into it, and this same file
     * is uploaded for both result codes.
     */
    File cameraFile;

    /**
     * Set only when the region container opens the wheel dialog.
     */
    int clickedViewId;

    /**
     * Current step, starting at 1; next() picks the parameters from it, and any value other than 1
     * or 2 is treated as the grade step.
     */
    int guideStep = 1;

    View firstStepLayout;

    View secondStepLayout;

    View thirdStepLayout;

    View stepExtraView;

    TextView nextButton;

    EditText nicknameEditText;

    TextView suggestedNameTip;

    String suggestedName;

    List<String> regionList;

    TextView regionTextView;

    /**
     * Stays null until a region is chosen; step 2 refuses to submit while it is null.
     */
    String selectedRegion;

    private ImageView avatarView;

    private RadioGroup gradeGroup;

    /**
     * Shared by submit and the avatar upload, and closed through hideLoading.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_guide);
        cameraFile = new File(getExternalCacheDir(), "guide_avatar.jpg");
        firstStepLayout = findViewById(R.id.guide_first_step);
        secondStepLayout = findViewById(R.id.guide_second_step);
        thirdStepLayout = findViewById(R.id.guide_third_step);
        stepExtraView = findViewById(R.id.guide_skip);
        nextButton = (TextView) findViewById(R.id.guide_next);
        suggestedNameTip = (TextView) findViewById(R.id.guide_suggested_tip);
        regionTextView = (TextView) findViewById(R.id.guide_region_text);
        gradeGroup = (RadioGroup) findViewById(R.id.guide_grade_group);
        avatarView = (ImageView) findViewById(R.id.guide_avatar);
        nicknameEditText = (EditText) findViewById(R.id.guide_nickname);
        nicknameEditText.addTextChangedListener(new RegisterGuideNicknameWatcher(this));
        // The watcher is added before this line, so it also sees the prefilled user name.
        nicknameEditText.setText(SignInUser.getInstance().getUserName());

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.guide_avatar:
                        DialogUtils.dialogTwoSelectView(RegisterGuideActivity.this, R.string.profile_take_photo,
                                R.string.profile_pick_photo, new RegisterGuideAvatarClickListener(RegisterGuideActivity.this));
                        break;
                    case R.id.guide_region_container:
                        clickedViewId = v.getId();
                        DialogUtils.dialogCustomWheelView(RegisterGuideActivity.this, regionList,
                                regionList.indexOf(selectedRegion), new RegisterGuideRegionWheelListener(RegisterGuideActivity.this));
                        break;
                    case R.id.guide_skip:
                        onBackPressed();
                        break;
                    // Any other clicked id, in practice guide_next, submits the current step.
                    default:
                        next();
                        break;
                }
            }
        };
        // All four views share the one listener and are told apart by id.
        for (int id : new int[]{R.id.guide_avatar, R.id.guide_region_container, R.id.guide_skip, R.id.guide_next}) {
            findViewById(id).setOnClickListener(clickListener);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any step asks about skipping instead of closing the screen.
        DialogUtils.dialogMessage(this, getString(R.string.guide_skip_tip), "", new RegisterGuideSkipDialogListener(this));
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancel(this);
        super.onDestroy();
    }

    /**
     * 提交当前这一步
     */
    private void next() {
        HashMap<String, String> params = new HashMap<String, String>();
        if (guideStep == 1) {
            // The nickname is sent as typed; an empty field is not blocked here.
            params.put("user_name", nicknameEditText.getText().toString());
        } else if (guideStep == 2) {
            if (selectedRegion == null) {
                showToast(R.string.guide_region_empty_tip, ToastManager.TOAST_TYPE.ATTENTION);
                return;
            }
            params.put("province", selectedRegion);
        } else {
            // The grade sent is the checked button's position plus 10, e.g. the third button
            // (index 2) sends "12"; initThirdStep reverses the same offset.
            int index = gradeGroup.indexOfChild(findViewById(gradeGroup.getCheckedRadioButtonId()));
            params.put("grade", String.valueOf(index + 10));
        }
        submit(params);
    }

    private void submit(HashMap<String, String> params) {
        // A dialog that is already showing is reused, e.g. the one from the avatar upload when
        // onAvatarUploaded calls submit, so only one dialog is open at a time.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = DialogUtils.dialogSigleProgress(this, false);
        }
        // The params map also goes to the success listener, which can then tell which fields were
        // sent.
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params,
                new RegisterGuideSubmitListener(this, params), new RegisterGuideErrorListener(this)), this);
    }

    void initSecondStep() {
        // The province list loaded here feeds the region wheel.
        regionList = SchoolDataProvider.getInstance().loadProvinces(this);
    }

    /**
     * 选中已有的年级，没有时选第一个
     */
    void initThirdStep() {
        // Example: a stored grade of 12 selects child 2; a value below 10, or past the last
        // button, selects the first button.
        int index = SignInUser.getInstance().getUserGrade() - 10;
        gradeGroup.check(gradeGroup.getChildAt(index >= 0 && index < gradeGroup.getChildCount() ? index : 0).getId());
    }

    /**
     * 上报跳过时所在的步骤，然后到“我”页，上面是补充资料
     */
    void reportSkip(HashMap<String, String> params) {
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, params, new Response.Listener<ContractBase>() {
            @Override
            public void onResponse(ContractBase response) {
                // Runs on any server response, successful or not; only network errors go to the
                // separate listener.
                CourseNavigator.navigateToMain(RegisterGuideActivity.this, MenuType.Me);
                // Started after the main screen, so it opens on top of it.
                startActivity(new Intent(RegisterGuideActivity.this, RegisterSupplyInfoActivity.class));
                finish();
            }
        }, new RegisterGuideNetErrorListener(this)), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 100 and 101 with RESULT_OK go on; a cancelled pick or any other code
        // is ignored.
        if (resultCode != RESULT_OK || (requestCode != 100 && requestCode != 101)) {
            return;
        }
        try {
            // For 101 the picked content is copied into cameraFile; for 100 the file is uploaded
            // as it is.
            if (requestCode == 101) {
                FileUtil.copyUri(this, data.getData(), cameraFile);
            }
        } catch (IOException e) {
            // A failed copy hides any loading dialog and shows the upload-failed toast, and
            // nothing is uploaded.
            onAvatarUploadFailed();
            return;
        }
        loadingDialog = DialogUtils.dialogSigleProgress(this, false);
        RequestManager.add(new FileUploadRequest(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()),
                cameraFile, new RegisterGuideAvatarUploadListener(this), new RegisterGuideErrorListener(this)), this);
    }

    /**
     * 头像已上传，再把地址提交到资料
     */
    void onAvatarUploaded(String url) {
        // The uploaded image is shown at once, with the default avatar as the placeholder, before
        // the profile update is sent.
        ImageRender.getInstance().setImage(avatarView, url, AppUtils.getDefaultAvatar(0));
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_icon", url);
        // submit reuses the upload's loading dialog if it is still showing.
        submit(params);
    }

    void onAvatarUploadFailed() {
        hideLoading();
        showToast(R.string.profile_avatar_upload_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void onSubmitFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void saveField(String key, String value) {
        // Writes one field into the locally held user profile.
        SignInUser.getInstance().updateUserInfo(key, value);
    }

    void hideLoading() {
        // Does nothing when no dialog exists or it has already been closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    void showToast(int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, resId, type);
    }

    void showErrorMessage(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, text, type);
    }
}
