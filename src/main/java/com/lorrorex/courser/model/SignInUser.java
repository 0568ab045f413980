/*
 * Holds the signed-in user's profile in memory and mirrors it as Gson JSON in a private
 * SharedPreferences file, so the constructor can restore it after a restart. Changes to the
 * profile go through saveUserProfile, which rewrites the whole JSON with apply. Signed in means a
 * held profile with a non-empty session id, and the getters return null or 0 when no profile is
 * held. A separate string of subject ids lives in the same file and is removed together with the
 * profile on sign-out.
 */
package com.lorrorex.courser.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.ra.R;

/**
 * 当前登录用户：资料和session id，保存在SharedPreferences里，重启后仍在登录状态
 */
public class SignInUser {

    private static final String PREFS_NAME = "sign_in_user";
    private static final String KEY_PROFILE = "user_profile";
    private static final String KEY_THREE_SUBJECTS = "user_three_subjects";

    private static SignInUser instance;

    /**
     * Private preferences file that keeps the profile across restarts.
     */
    private final SharedPreferences prefs;

    private UserProfile userProfile;

    private SignInUser() {
        prefs = CourserApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // When no JSON is stored, userProfile stays null, which every getter treats as signed out.
        String json = prefs.getString(KEY_PROFILE, null);
        if (json != null) {
            userProfile = new Gson().fromJson(json, UserProfile.class);
        }
    }

    public static synchronized SignInUser getInstance() {
        if (instance == null) {
            instance = new SignInUser();
        }
        return instance;
    }

    public static String getDefaultUserName() {
        return CourserApplication.getContext().getString(R.string.defult_user_name);
    }

    /**
     * 登录或资料更新后保存；新资料不带session_id时沿用当前的
     */
    public void setUserProfile(UserProfile profile) {
        // profile must not be null. An update that omits session_id keeps the current one, so
        // refreshing the profile does not make isSignIn turn false.
        if (TextUtils.isEmpty(profile.session_id) && userProfile != null) {
            profile.session_id = userProfile.session_id;
        }
        userProfile = profile;
        saveUserProfile();
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * 退出登录
     */
    public void clearUserProfile() {
        userProfile = null;
        // Both keys are removed in one edit. apply writes them asynchronously, while the in-memory
        // profile is already null.
        prefs.edit().remove(KEY_PROFILE).remove(KEY_THREE_SUBJECTS).apply();
    }

    public boolean isSignIn() {
        // A profile with an empty session id counts as signed out.
        return userProfile != null && !TextUtils.isEmpty(userProfile.session_id);
    }

    public String getSessionId() {
        return userProfile == null ? null : userProfile.session_id;
    }

    public String getUserId() {
        return userProfile == null ? null : userProfile.user_id;
    }

    public String getDisplayUid() {
        return userProfile == null ? null : userProfile.display_uid;
    }

    public String getUserName() {
        return userProfile == null ? null : userProfile.user_name;
    }

    public String getChatName() {
        return userProfile == null ? null : userProfile.chat_name;
    }

    public String getUserCity() {
        return userProfile == null ? null : userProfile.city;
    }

    /**
     * Returns 0 when no profile is held, as the other int getters do.
     */
    public int getUserGrade() {
        return userProfile == null ? 0 : userProfile.grade;
    }

    public int getUserSubject() {
        return userProfile == null ? 0 : userProfile.subject;
    }

    public int getTeacherId() {
        return userProfile == null ? 0 : userProfile.teacher_id;
    }

    public int getUserIdentifyLabel() {
        return userProfile == null ? 0 : userProfile.userIdentifyLabel;
    }

    /**
     * Ignored when signed out; otherwise the new balance is saved at once.
     */
    public void setUserDiamondBalance(int balance) {
        if (userProfile != null) {
            userProfile.diamond_balance = balance;
            saveUserProfile();
        }
    }

    /**
     * 用户选的科目id，逗号分隔；首页科目排序用过一次后清空
     */
    public String getUserThreeSubjects() {
        return prefs.getString(KEY_THREE_SUBJECTS, null);
    }

    public void setUserThreeSubjects(String ids) {
        prefs.edit().putString(KEY_THREE_SUBJECTS, ids).apply();
    }

    /**
     * 资料修改成功后改本地的一项，key为接口的字段名；user_icon的值是头像地址
     */
    public void updateUserInfo(String key, String value) {
        // Patches one field by going through JSON: the profile becomes a tree, the key is
        // overwritten, and the tree is parsed back into a new UserProfile.
        if (userProfile != null) {
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(userProfile).getAsJsonObject();
            // user_icon is an object on the profile, so the address is wrapped as {"url": value}
            // instead of being set as a plain string.
            if ("user_icon".equals(key)) {
                JsonObject icon = new JsonObject();
                icon.addProperty("url", value);
                json.add(key, icon);
            } else {
                json.addProperty(key, value);
            }
            // A key that matches no UserProfile field is dropped by Gson when parsing back, so the
            // profile is only saved again, unchanged.
            userProfile = gson.fromJson(json, UserProfile.class);
            saveUserProfile();
        }
    }

    /**
     * Serializes the whole profile on every change, and apply does not block the caller.
     */
    private void saveUserProfile() {
        prefs.edit().putString(KEY_PROFILE, new Gson().toJson(userProfile)).apply();
    }
}
