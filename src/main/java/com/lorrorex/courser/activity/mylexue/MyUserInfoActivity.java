/*
 * Shows and edits the signed-in user's profile, which is held by SignInUser. loadProfile fetches
 * the profile and stores it. refreshViews redraws every row from the stored profile, also on each
 * onResume, so edits made in pages opened from here show on return. Taps on a row go through
 * onItemClick, which opens another page or a wheel dialog. The wheel, birthday and avatar paths
 * lead to updateUserInfo, whose success listener receives the same params and this activity, and
 * updateLocalUserInfo then writes a key and redraws. Sign-out clears the stored profile and cached
 * data, then closes the screen.
 */
package com.lorrorex.courser.activity.mylexue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.courser.activity.user.EditMoodActivity;
import com.lorrorex.courser.activity.user.RegisterAndLoginActivity;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UploadAvatarResult;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.FileUploadRequest;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.file.FileUtil;
import com.lorrorex.courser.view.widget.TwoTextViewWithArrowUseAttrs;
import com.lorrorex.courser.view.widget.ViewClickCallback;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 个人资料：头像、昵称、性别、生日、年级、文理科、学校、心情，绑定手机、修改密码和退出登录
 */
public class MyUserInfoActivity extends FragmentActivity {

    /**
     * One fixed file in the external cache directory. For request 100 it is uploaded as it is; for
     * 101 the picked image is first copied into it. Each pick overwrites it.
     */
    File photoFile;

    /**
     * Recorded on every tap, before any dialog opens. A single wheelListener serves the gender,
     * grade and subject wheels.
     */
    int selectedItemId;

    List<String> genders;

    /**
     * Index into genders, taken from profile.sex in refreshViews. It falls back to 0 when sex is
     * out of range.
     */
    int genderIndex;

    TwoTextViewWithArrowUseAttrs genderItem;

    private List<String> grades;

    private List<String> subjects;

    private ImageView avatarView;

    private TwoTextViewWithArrowUseAttrs nicknameItem;

    private TwoTextViewWithArrowUseAttrs birthdayItem;

    private TwoTextViewWithArrowUseAttrs gradeItem;

    private TwoTextViewWithArrowUseAttrs majorItem;

    private TwoTextViewWithArrowUseAttrs schoolItem;

    private TwoTextViewWithArrowUseAttrs moodItem;

    private final UserInfoWheelListener wheelListener = new UserInfoWheelListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_user_info);
        photoFile = new File(getExternalCacheDir(), "avatar.jpg");
        genders = Arrays.asList(getResources().getStringArray(R.array.profile_genders));
        grades = Arrays.asList(getResources().getStringArray(R.array.profile_grades));
        subjects = Arrays.asList(getResources().getStringArray(R.array.profile_subjects));
        avatarView = (ImageView) findViewById(R.id.mylexue_avatar_image);
        nicknameItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexue_nickname_item);
        genderItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexue_gender_item);
        birthdayItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexue_birthday_item);
        gradeItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexuefragment_grade_item);
        majorItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexuefragment_major_item);
        schoolItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexue_school_item);
        moodItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.mylexue_mood_item);
        ViewClickCallback itemClick = new ViewClickCallback() {
            @Override
            public void onViewClick(View v) {
                onItemClick(v.getId());
            }
        };
        // All nine rows share one callback that sends the row id to onItemClick; the avatar row
        // and sign-out use their own listeners.
        for (int id : new int[]{R.id.mylexue_nickname_item, R.id.mylexue_gender_item, R.id.mylexue_birthday_item,
                R.id.mylexuefragment_grade_item, R.id.mylexuefragment_major_item, R.id.mylexue_school_item,
                R.id.mylexue_mood_item, R.id.mylexue_bind_phone_item, R.id.mylexue_password_item}) {
            ((TwoTextViewWithArrowUseAttrs) findViewById(id)).setViewClickCallback(itemClick);
        }
        findViewById(R.id.mylexue_avatar_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dialogTwoSelectView(MyUserInfoActivity.this, R.string.profile_take_photo,
                        R.string.profile_pick_photo, new AvatarPickerClickListener(MyUserInfoActivity.this));
            }
        });
        findViewById(R.id.mylexue_sign_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-out only clears local data; no request is sent here.
                SignInUser.getInstance().clearUserProfile();
                CommonResponseHandler.clearCachedData();
                finish();
            }
        });
        // onResume runs after this, so the cached profile is shown first and the fetched one
        // replaces it when it arrives.
        loadProfile();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshViews();
    }

    @Override
    protected void onDestroy() {
        RequestManager.cancel(this);
        super.onDestroy();
    }

    /**
     * 从服务器取最新资料
     */
    private void loadProfile() {
        GsonRequest<UserProfile> request = new GsonRequest<UserProfile>(String.format(ApiUrls.USER_PROFILE_URL,
                SignInUser.getInstance().getSessionId()), UserProfile.class, new Response.Listener<UserProfile>() {
            @Override
            public void onResponse(UserProfile response) {
                // The profile is stored only when handleStatus does not take the response and
                // isSeccuss is true; otherwise the cached profile stays.
                if (!CommonResponseHandler.handleStatus(MyUserInfoActivity.this, response.status, response.error_info)
                        && response.isSeccuss()) {
                    SignInUser.getInstance().setUserProfile(response);
                    refreshViews();
                }
            }
        }, new UserInfoErrorListener(this));
        RequestManager.add(request, this);
    }

    private void onItemClick(int id) {
        selectedItemId = id;
        UserProfile profile = SignInUser.getInstance().getUserProfile();
        // Birthday, grade and subject need the profile for the dialog's starting value, so without
        // a profile these taps do nothing. Gender uses genderIndex, and the other rows only open
        // pages.
        if (profile == null && (id == R.id.mylexue_birthday_item || id == R.id.mylexuefragment_grade_item
                || id == R.id.mylexuefragment_major_item)) {
            return;
        }
        switch (id) {
            case R.id.mylexue_nickname_item:
                openAccountPage(RegisterAndLoginActivity.TYPE_MODIFY_NICKNAME);
                break;
            case R.id.mylexue_gender_item:
                DialogUtils.dialogCustomWheelView(this, genders, genderIndex, wheelListener);
                break;
            case R.id.mylexue_birthday_item:
                DialogUtils.dialogDataTimerWheelView(this, profile.user_birthday, new BirthdayWheelListener(this));
                break;
            case R.id.mylexuefragment_grade_item:
                // Grade is stored with an offset of 10, so grade 10 gives index 0 and grade 12
                // gives index 2. Subject has an offset of 1, so subject 1 gives index 0.
                DialogUtils.dialogCustomWheelView(this, grades, profile.grade - 10, wheelListener);
                break;
            case R.id.mylexuefragment_major_item:
                DialogUtils.dialogCustomWheelView(this, subjects, profile.subject - 1, wheelListener);
                break;
            case R.id.mylexue_school_item:
                openAccountPage(RegisterAndLoginActivity.TYPE_MODIFY_SCHOOL);
                break;
            case R.id.mylexue_mood_item:
                startActivity(new Intent(this, EditMoodActivity.class));
                break;
            case R.id.mylexue_bind_phone_item:
                openAccountPage(RegisterAndLoginActivity.TYPE_BIND_PHONE);
                break;
            // The default case covers the password row, the only one of the nine ids without its
            // own case.
            default:
                startActivity(new Intent(this, ModifyPasswordActivity.class));
                break;
        }
    }

    private void openAccountPage(int type) {
        Intent intent = new Intent(this, RegisterAndLoginActivity.class);
        intent.putExtra(RegisterAndLoginActivity.TYPE_KEY, type);
        startActivity(intent);
    }

    private void refreshViews() {
        UserProfile profile = SignInUser.getInstance().getUserProfile();
        if (profile == null) {
            return;
        }
        // Example with three genders: sex 1 gives index 1, and sex 7 falls back to 0. The gender
        // text below uses the same bound but shows an empty string instead.
        genderIndex = profile.sex < genders.size() ? profile.sex : 0;
        ImageRender.getInstance().setImage(avatarView, profile.user_icon == null ? null : profile.user_icon.url,
                AppUtils.getDefaultAvatar(profile.sex));
        nicknameItem.setRightText(profile.user_name);
        genderItem.setRightText(profile.sex < genders.size() ? genders.get(profile.sex) : "");
        // The birthday is in seconds and becomes milliseconds for Date. A value of 0 or less shows
        // an empty text. The date is formatted in the device's default time zone.
        birthdayItem.setRightText(profile.user_birthday > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                .format(new Date(profile.user_birthday * 1000)) : "");
        gradeItem.setRightText(itemText(grades, profile.grade - 10));
        majorItem.setRightText(itemText(subjects, profile.subject - 1));
        schoolItem.setRightText(profile.school);
        moodItem.setRightText(profile.mood);
    }

    private static String itemText(List<String> items, int index) {
        // Guards both ends: a grade of 9 gives index -1, and any index of size() or more also
        // gives "".
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for requests 100 and 101 with RESULT_OK continue; all other results are
        // ignored.
        if (resultCode != RESULT_OK || (requestCode != 100 && requestCode != 101)) {
            return;
        }
        try {
            // For a gallery pick, the content Uri is copied into photoFile so that both sources
            // upload the same file; data must be non-null here.
            if (requestCode == 101) {
                FileUtil.copyUri(this, data.getData(), photoFile);
            }
        } catch (IOException e) {
            // If the copy fails, the generic failure toast is shown and no upload starts.
            onRequestFailed();
            return;
        }
        RequestManager.add(new FileUploadRequest(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()),
                photoFile, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                UploadAvatarResult result;
                try {
                    // The upload returns raw text, so it is parsed here; malformed JSON shows the
                    // avatar failure toast.
                    result = new Gson().fromJson(response, UploadAvatarResult.class);
                } catch (JsonParseException e) {
                    showToast(getString(R.string.profile_avatar_upload_failed), ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                if (!CommonResponseHandler.handleStatus(MyUserInfoActivity.this, result.status, result.error_info)) {
                    if (result.isSeccuss()) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        // The uploaded file's URL becomes the user_icon field in a second request,
                        // the profile update.
                        params.put("user_icon", result.fileURL);
                        updateUserInfo(params);
                    } else {
                        showToast(getString(R.string.profile_avatar_upload_failed), ToastManager.TOAST_TYPE.ERROR);
                    }
                }
            }
        }, new UserInfoErrorListener(this)), this);
    }

    /**
     * 性别改变时提交
     */
    void onGenderChanged(boolean changed) {
        // false means the choice did not change; otherwise genderIndex, which must already hold
        // the new choice, is sent as sex.
        if (changed) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("sex", String.valueOf(genderIndex));
            updateUserInfo(params);
        }
    }

    /**
     * 提交修改的资料，成功后逐项改本地资料
     */
    void updateUserInfo(HashMap params) {
        // The same params map is the POST body and is given to the success listener, which
        // receives this activity, so the sent values can be applied locally.
        GsonRequest<ContractBase> request = new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.PROFILE_UPDATE_URL, SignInUser.getInstance().getSessionId()), ContractBase.class,
                params, new UserInfoUpdateResponseListener(this, params), new UserInfoErrorListener(this));
        RequestManager.add(request, this);
    }

    void updateLocalUserInfo(String key, String value) {
        SignInUser.getInstance().updateUserInfo(key, value);
        // Each local change is drawn at once from the updated SignInUser profile.
        refreshViews();
    }

    void onRequestFailed() {
        showToast(getString(R.string.api_common_failed_tip), ToastManager.TOAST_TYPE.ERROR);
    }

    void showToast(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, text, type);
    }
}
