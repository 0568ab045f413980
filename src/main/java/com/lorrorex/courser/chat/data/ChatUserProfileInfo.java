/*
 * Carries the sender profile attached to each chat message. createNewUserProfile takes a snapshot
 * of the signed-in user's UserProfile from SignInUser, choosing the name by fallback and turning
 * empty location fields into empty strings. toUserProfile maps the other way, copying only
 * non-empty strings. The profile is serialized three ways: Gson over the @Expose fields,
 * getJSONObject, which also writes the local tid, and a Parcel, where writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lorrorex.courser.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.UserIcon;
import com.lorrorex.courser.model.contact.UserProfile;

import io.rong.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天用户信息
 */
public class ChatUserProfileInfo implements Parcelable {
    //学生
    public static final int CHAT_USER_ROLE_STUDENT = 0;
    //老师
    public static final int CHAT_USER_ROLE_TEACHER = 1;
    //管理员
    public static final int CHAT_USER_ROLE_ADMIN = 2;

    // 姓名
    @Expose
    public String name;
    /*
    *  角色   0学生角色
    *           1老师角色
    *           2管理员角色
    */
    @Expose
    public int role;
    /**
     * 老师ID
     */
    @Expose
    public int teacher_id;
    /**
     * 性别
     */
    @Expose
    public int sex;
    /**
     * 省份
     */
    @Expose
    public String province;
    /**
     * 城市
     */
    @Expose
    public String city;
    /**
     * 学校
     */
    @Expose
    public String school;
    /**
     * 管理员别名
     */
    @Expose
    public String chat_name;
    /**
     * 图标
     */
    @Expose
    public UserIcon icon;
    /**
     * 老师姓名
     */
    @Expose
    public String teacher_name;

    //透传唯一ID
    public String tid;

    public static ChatUserProfileInfo createNewUserProfile() {
        // The profile is dereferenced below without a null check, so this method requires a
        // signed-in user whose profile is loaded.
        UserProfile userProfile = SignInUser.getInstance().getUserProfile();
        ChatUserProfileInfo info = new ChatUserProfileInfo();
        //设置姓名 1.user_name  2.name  3.SignInUser默认名字
        if (!TextUtils.isEmpty(userProfile.user_name)) {
            info.name = userProfile.user_name;
        } else if (!TextUtils.isEmpty(userProfile.name)) {
            info.name = userProfile.name;
        }
        // This check is separate from the chain above, so the default name also applies when both
        // source names are empty.
        if (TextUtils.isEmpty(info.name)) {
            info.name = SignInUser.getDefaultUserName();
        }
        //设置省份
        if (!TextUtils.isEmpty(userProfile.province)) {
            info.province = userProfile.province;
        } else {
            info.province = "";
        }
        //设置城市
        if (!TextUtils.isEmpty(userProfile.city)) {
            info.city = userProfile.city;
        } else {
            info.city = "";
        }
        //设置学校
        if (!TextUtils.isEmpty(userProfile.school)) {
            info.school = userProfile.school;
        } else {
            info.school = "";
        }
        //设置图标
        if (userProfile.user_icon != null) {
            // icon and chat_name stay null when the source is null; an empty chat_name is still
            // copied.
            info.icon = userProfile.user_icon;
        }
        //设置别名
        if (userProfile.chat_name != null) {
            info.chat_name = userProfile.chat_name;
        }
        //设置角色
        info.role = userProfile.role;
        //设置性别
        info.sex = userProfile.sex;
        //设置老师ID
        info.teacher_id = userProfile.teacher_id;
        //设置老师姓名
        info.teacher_name = userProfile.teacher_name;
        // tid is never set here, so a newly created profile has a null tid.
        return info;
    }

    /**
     * icon is written only when it is present. Null string fields end up with no key, because
     * org.json drops a key that is put with a null value. tid is included even though Gson would
     * skip it.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("role", role);
        jsonObject.put("sex", sex);
        jsonObject.put("province", province);
        jsonObject.put("city", city);
        jsonObject.put("school", school);
        jsonObject.put("chat_name", chat_name);
        jsonObject.put("teacher_id", teacher_id);
        if (icon != null) {
            jsonObject.put("icon", icon.getJSONObject());
        }
        jsonObject.put("teacher_name", teacher_name);
        jsonObject.put("tid", tid);
        return jsonObject;
    }

    /**
     * 从聊天用户信息转为用户信息
     */
    public UserProfile toUserProfile() {
        // A non-empty name fills both user_name and name. Empty strings leave the UserProfile
        // defaults untouched, tid is not carried over, and role, sex and teacher_id are always
        // copied.
        UserProfile userProfile = new UserProfile();
        if (!TextUtils.isEmpty(name)) {
            userProfile.user_name = name;
            userProfile.name = name;
        }
        if (!TextUtils.isEmpty(province)) {
            userProfile.province = province;
        }
        if (!TextUtils.isEmpty(city)) {
            userProfile.city = city;
        }
        if (!TextUtils.isEmpty(school)) {
            userProfile.school = school;
        }
        if (icon != null) {
            userProfile.user_icon = icon;
        }
        if (!TextUtils.isEmpty(chat_name)) {
            userProfile.chat_name = chat_name;
        }
        if (!TextUtils.isEmpty(teacher_name)) {
            userProfile.teacher_name = teacher_name;
        }
        userProfile.role = role;
        userProfile.sex = sex;
        userProfile.teacher_id = teacher_id;
        return userProfile;
    }

    /**
     * 判断是否是老师角色
     */
    public boolean isRoleTeacher() {
        return this.role == CHAT_USER_ROLE_TEACHER;
    }

    /**
     * 判断是否是学生角色
     */
    public boolean isStudent() {
        return this.role == CHAT_USER_ROLE_STUDENT;
    }

    /**
     * 判断是否是管理员角色
     */
    public boolean isAdmin() {
        return this.role == CHAT_USER_ROLE_ADMIN;
    }

    @Override
    public String toString() {
        return "ChatUserProfileInfo{" +
                "name='" + name + '\'' +
                ", role=" + role +
                ", sex=" + sex +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", school='" + school + '\'' +
                ", chat_name='" + chat_name + '\'' +
                ", teacher_id=" + teacher_id +
                ", icon=" + icon +
                ", teacher_name='" + teacher_name + '\'' +
                ", tid='" + tid + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order name, role, teacher_id, sex, province, city, school, chat_name, teacher_name,
        // icon, tid must match the reads in ChatUserProfileInfo(Parcel) one for one.
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, role);
        ParcelUtils.writeToParcel(dest, teacher_id);
        ParcelUtils.writeToParcel(dest, sex);
        ParcelUtils.writeToParcel(dest, province);
        ParcelUtils.writeToParcel(dest, city);
        ParcelUtils.writeToParcel(dest, school);
        ParcelUtils.writeToParcel(dest, chat_name);
        ParcelUtils.writeToParcel(dest, teacher_name);
        ParcelUtils.writeToParcel(dest, icon);
        ParcelUtils.writeToParcel(dest, tid);
    }

    public ChatUserProfileInfo() {
    }

    public ChatUserProfileInfo(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        role = (ParcelUtils.readIntFromParcel(in));
        teacher_id = (ParcelUtils.readIntFromParcel(in));
        sex = (ParcelUtils.readIntFromParcel(in));
        province = ParcelUtils.readFromParcel(in);
        city = ParcelUtils.readFromParcel(in);
        school = ParcelUtils.readFromParcel(in);
        chat_name = ParcelUtils.readFromParcel(in);
        teacher_name = ParcelUtils.readFromParcel(in);
        // icon is read back with its class so the UserIcon object is rebuilt; the read happens in
        // the same slot as the write.
        icon = ParcelUtils.readFromParcel(in,UserIcon.class);
        tid = ParcelUtils.readFromParcel(in);
    }

    public static final Parcelable.Creator<ChatUserProfileInfo> CREATOR = new Parcelable.Creator<ChatUserProfileInfo>() {
        public ChatUserProfileInfo createFromParcel(Parcel source) {
            return new ChatUserProfileInfo(source);
        }

        public ChatUserProfileInfo[] newArray(int size) {
            return new ChatUserProfileInfo[size];
        }
    };
}
