/*
 * Holds a user's profile as the server returns it and passes it between Android components as a
 * Parcelable. Identity is user_id alone, so equals and hashCode ignore every other field. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them, so the two
 * must always change together.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料；登录接口同时返回session_id
 */
public class UserProfile extends ContractBase implements Parcelable {

    public String user_id;
    // 对外显示的用户号
    public String display_uid;
    public String user_name;
    public String name;
    public String chat_name;
    public UserIcon user_icon;
    public int sex;
    public String province;
    public String city;
    public String school;
    // 年级，10起
    public int grade;
    // 科目，1起
    public int subject;
    // 0学生 1老师 2管理员（助教）
    public int role;
    public int teacher_id;
    public String teacher_name;
    public int userIdentifyLabel;
    public int diamond_balance;
    public String session_id;
    // 生日，秒
    public long user_birthday;
    // 心情
    public String mood;

    /**
     * Role 0 is a student; any other value, teachers included, is not.
     */
    public boolean isStudent() {
        return role == 0;
    }

    public boolean isAdmin() {
        return role == 2;
    }

    /**
     * 同一个user_id就是同一个用户（粉丝、助教列表里按它查找）
     */
    @Override
    public boolean equals(Object o) {
        // Returns false when either user_id is null, so a profile without an id is not even equal
        // to itself.
        return o instanceof UserProfile && user_id != null && user_id.equals(((UserProfile) o).user_id);
    }

    @Override
    public int hashCode() {
        // Keeps the equals contract: equal user_ids give equal hashes, and a null id hashes to 0.
        return user_id == null ? 0 : user_id.hashCode();
    }

    public UserProfile() {
    }

    /**
     * Reads in writeToParcel's order; a new field must go at the same position in both, or later
     * values shift into the wrong fields.
     */
    protected UserProfile(Parcel in) {
        user_id = in.readString();
        display_uid = in.readString();
        user_name = in.readString();
        name = in.readString();
        chat_name = in.readString();
        // The icon is read with UserIcon's class loader so that its own Parcelable creator can be
        // found.
        user_icon = in.readParcelable(UserIcon.class.getClassLoader());
        sex = in.readInt();
        province = in.readString();
        city = in.readString();
        school = in.readString();
        grade = in.readInt();
        subject = in.readInt();
        role = in.readInt();
        teacher_id = in.readInt();
        teacher_name = in.readString();
        userIdentifyLabel = in.readInt();
        diamond_balance = in.readInt();
        session_id = in.readString();
        user_birthday = in.readLong();
        mood = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(display_uid);
        dest.writeString(user_name);
        dest.writeString(name);
        dest.writeString(chat_name);
        dest.writeParcelable(user_icon, flags);
        dest.writeInt(sex);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(school);
        dest.writeInt(grade);
        dest.writeInt(subject);
        dest.writeInt(role);
        dest.writeInt(teacher_id);
        dest.writeString(teacher_name);
        dest.writeInt(userIdentifyLabel);
        dest.writeInt(diamond_balance);
        dest.writeString(session_id);
        dest.writeLong(user_birthday);
        dest.writeString(mood);
    }

    /**
     * Android uses CREATOR to rebuild profiles, and arrays of them, from a Parcel.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
}
