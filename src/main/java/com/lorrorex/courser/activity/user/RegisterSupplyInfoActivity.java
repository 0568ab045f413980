/*
 * Lets a newly registered user optionally add an avatar, gender, province and city, and school,
 * then posts only the items they actually chose. Gender and area come from wheel pickers. The
 * shared wheelListener checks clickedViewId to decide which row an OK press fills. The avatar is
 * taken by camera or picked from the gallery into one cache file and uploaded, and the returned
 * URL is kept. The school is read from GlobalData in onResume after the school screen returns.
 * submitInfo builds the request map, and onSaveSucceeded copies the same map into SignInUser
 * before closing.
 */
package com.lorrorex.courser.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.GlobalData;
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
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.ConfirmDialog;
import com.lorrorex.courser.view.widget.CustomTwoWheelView;
import com.lorrorex.courser.view.widget.CustomeWheelView;
import com.lorrorex.courser.view.widget.TwoTextViewWithArrowUseAttrs;
import com.lorrorex.courser.view.widget.spinnerwheel.OnWheelChangedListener;
import com.lorrorex.ra.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 补充资料：头像、性别、省市和学校，保存时一起提交选过的项
 */
public class RegisterSupplyInfoActivity extends FragmentActivity {

    /**
     * Id of the row whose picker is open; wheelListener compares it against the gender and area
     * row ids to route an OK press.
     */
    int clickedViewId;

    /**
     * Labels from R.array.profile_genders; a gender's position in this list is the value sent as
     * "sex".
     */
    List<String> genderList;

    List<String> provinceList;

    /**
     * Indexed by the second wheel's position; it may be null or shorter than that position, which
     * the area branch guards against.
     */
    List<String> cityList;

    Dialog areaDialog;

    /**
     * URL returned by the avatar upload; it stays null until an upload succeeds, and only then is
     * "user_icon" sent.
     */
    String selectedAvatar;

    String selectedGender;

    /**
     * Whenever this is non-empty, submitInfo sends selectedCity alongside it, even if the city is
     * "".
     */
    String selectedProvince;

    String selectedCity;

    String selectedSchool;

    final OnWheelChangedListener provinceChangedListener = new RegisterSupplyCityWheelListener(this);

    /**
     * Only the Cancel button closes the screen; any other button leaves the user here.
     */
    final ConfirmDialog.ConfirmListener skipDialogListener = new ConfirmDialog.ConfirmListener() {
        @Override
        public void onButtonClick(ConfirmDialog.DialogButton button) {
            if (button == ConfirmDialog.DialogButton.Cancel) {
                finish();
            }
        }
    };

    /**
     * Every button other than Ok returns early, so the wheel's position is applied only on
     * confirmation.
     */
    final CustomeWheelView.WheelChangeListener wheelListener = new CustomeWheelView.WheelChangeListener() {
        @Override
        public void onButtonClick(CustomeWheelView view, CustomeWheelView.WheelButton button) {
            if (button != CustomeWheelView.WheelButton.Ok) {
                return;
            }
            if (clickedViewId == R.id.register_supply_user_gender) {
                selectedGender = genderList.get(view.getCurrentItem());
                genderItem.setRightText(selectedGender);
            } else if (clickedViewId == R.id.register_supply_user_area && provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(view.getCurrentItem());
                int city = ((CustomTwoWheelView) view).getSecondCurrentItem();
                // An out-of-range or missing city gives "": with three cities and the second wheel
                // at index 5, selectedCity becomes "".
                selectedCity = cityList != null && city < cityList.size() ? cityList.get(city) : "";
                // With an empty city the row shows the province followed by a trailing space.
                areaItem.setRightText(selectedProvince + " " + selectedCity);
            }
        }
    };

    /**
     * One cache file serves both sources: the camera writes into it and a gallery pick is copied
     * into it, so each new pick overwrites the last.
     */
    private File photoFile;

    private ImageView avatarView;

    private TwoTextViewWithArrowUseAttrs genderItem;

    private TwoTextViewWithArrowUseAttrs areaItem;

    private TwoTextViewWithArrowUseAttrs schoolItem;

    /**
     * Kept as a field so onSaveSucceeded applies exactly the keys that were posted.
     */
    private HashMap<String, String> submittedInfo;

    private final RegisterSupplyHeadBarListener headBarListener = new RegisterSupplyHeadBarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_supply_info);
        // Must exist before pickAvatar, because the camera intent is told to write here through
        // EXTRA_OUTPUT.
        photoFile = new File(getExternalCacheDir(), "supply_avatar.jpg");
        // The order of this array fixes the sex codes: the first entry is sent as "0", the second
        // as "1".
        genderList = Arrays.asList(getResources().getStringArray(R.array.profile_genders));
        ((HeadBar) findViewById(R.id.register_supply_headbar)).setOnHeadBarClickListener(headBarListener);
        avatarView = (ImageView) findViewById(R.id.register_supply_avatar);
        genderItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.register_supply_user_gender);
        areaItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.register_supply_user_area);
        schoolItem = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.register_supply_user_school);
        RegisterSupplyClickListener clickListener = new RegisterSupplyClickListener(this);
        // The avatar container and the three rows share one click listener instance.
        for (int id : new int[]{R.id.register_supply_header_container, R.id.register_supply_user_gender,
                R.id.register_supply_user_area, R.id.register_supply_user_school}) {
            findViewById(id).setOnClickListener(clickListener);
        }
        // 只取本界面打开的修改学校界面选的学校，之前（别的账号）选的不带过来
        GlobalData.getInstance().setModifySchool(null);
    }

    /**
     * 从修改学校界面回来时取选定的学校
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate; the value was just cleared there, so the row stays
        // empty until a school is picked.
        if (!TextUtils.isEmpty(GlobalData.getInstance().getModifySchool())) {
            selectedSchool = GlobalData.getInstance().getModifySchool();
            schoolItem.setRightText(selectedSchool);
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the head bar listener, so it takes the same path as
        // the head bar's back action.
        headBarListener.onAction(HeadBar.HeadBarAction.Back);
    }

    @Override
    protected void onDestroy() {
        // Cancels requests queued with this activity as the tag, which covers both the avatar
        // upload and the profile update.
        RequestManager.cancel(this);
        super.onDestroy();
    }

    void pickAvatar() {
        // The first choice launches the camera and the second opens the gallery; any other view id
        // does nothing.
        DialogUtils.dialogTwoSelectView(this, R.string.profile_take_photo, R.string.profile_pick_photo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.view_custom_selector_first) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                    // Request code 100 marks a camera result and 101 a gallery result;
                    // onActivityResult tells them apart by these codes.
                    startActivityForResult(intent, 100);
                } else if (v.getId() == R.id.view_custom_selector_second) {
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 101);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results for other request codes are ignored.
        if (resultCode != RESULT_OK || (requestCode != 100 && requestCode != 101)) {
            return;
        }
        try {
            // The camera has already written photoFile, so only a gallery result needs its content
            // URI copied into the file.
            if (requestCode == 101) {
                FileUtil.copyUri(this, data.getData(), photoFile);
            }
        } catch (IOException e) {
            // A failed copy is reported with the upload-failure toast, and no upload is sent.
            onAvatarUploadFailed();
            return;
        }
        // The upload URL is formatted with the current session id; the result goes to the avatar
        // listener and the error listener.
        RequestManager.add(new FileUploadRequest(String.format(ApiUrls.UPLOAD_FILE_URL, SignInUser.getInstance().getSessionId()),
                photoFile, new RegisterSupplyAvatarUploadListener(this), new RegisterSupplyErrorListener(this)), this);
    }

    void onAvatarUploaded(String url) {
        selectedAvatar = url;
        // The avatar view shows the uploaded URL, with the default avatar as the placeholder.
        ImageRender.getInstance().setImage(avatarView, url, AppUtils.getDefaultAvatar(0));
    }

    void onAvatarUploadFailed() {
        showErrorMessage(getString(R.string.profile_avatar_upload_failed), ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 提交选过的项
     */
    void submitInfo() {
        // Rebuilt on each save, so items cleared since the last attempt are not sent again.
        submittedInfo = new HashMap<String, String>();
        if (!TextUtils.isEmpty(selectedGender)) {
            // Sends the index rather than the label: picking the second gender sends "1".
            submittedInfo.put("sex", String.valueOf(genderList.indexOf(selectedGender)));
        }
        if (!TextUtils.isEmpty(selectedProvince)) {
            submittedInfo.put("province", selectedProvince);
            submittedInfo.put("city", selectedCity);
        }
        if (!TextUtils.isEmpty(selectedSchool)) {
            submittedInfo.put("school", selectedSchool);
        }
        if (selectedAvatar != null) {
            submittedInfo.put("user_icon", selectedAvatar);
        }
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, String.format(ApiUrls.PROFILE_UPDATE_URL,
                SignInUser.getInstance().getSessionId()), ContractBase.class, submittedInfo,
                new RegisterSupplyResultListener(this), new RegisterSupplyNetErrorListener(this)), this);
    }

    /**
     * Applies each posted key and value to SignInUser, so the local profile matches what the
     * server accepted, then closes.
     */
    void onSaveSucceeded() {
        for (String key : submittedInfo.keySet()) {
            SignInUser.getInstance().updateUserInfo(key, submittedInfo.get(key));
        }
        ToastManager.getInstance().showToastCenter(this, R.string.profile_saved, ToastManager.TOAST_TYPE.DONE);
        finish();
    }

    /**
     * The screen stays open, so the user can retry the save with the same selections.
     */
    void onSaveFailed() {
        ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void showErrorMessage(String text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, text, type);
    }
}
