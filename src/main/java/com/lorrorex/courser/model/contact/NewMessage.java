/*
 * Message or push notification model that JSON fills through Gson and that moves between Android
 * components as a Parcelable. The profile can arrive under two key spellings, so two fields hold
 * it and getUserProfile picks one. Boolean flags are stored as inverted 0/1 integers for
 * parceling. The parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and the two must change together.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import io.rong.common.ParcelUtils;

public class NewMessage implements Parcelable {
    public String type;
    public String subType;

    public String title;
    public String content;


    public String onContent;

    public int id;
    public boolean offOn;

    public int isteacher;

    /**
     * The JSON keys "userprofile" and "userProfile" differ only in case, so each is bound to its
     * own field and either spelling can be filled.
     */
    @SerializedName("userprofile")
    private UserProfile userprofile;

    @SerializedName("userProfile")
    private UserProfile userProfile;

    /**
     * Prefers the camel-case field and falls back to the lowercase one; when both are null the
     * final return yields null.
     */
    public UserProfile getUserProfile() {
        if (userProfile != null) {
            return userProfile;
        }

        if (userprofile != null) {
            return userprofile;
        }

        return userProfile;
    }

    public void setUserprofile(UserProfile userprofile) {
        this.userprofile = userprofile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    /**
     * Inverted mapping: true stores 0 and false stores 1.
     */
    public void setIsteacher(boolean isteacher){
        if (isteacher){
            this.isteacher=0;
        }else{
            this.isteacher=1;
        }
    }


    public String scheme;

    public String contentReply;
    public String oriContent;

    public int postID;
    public int commentID;

    /**
     * Parses the time string as a long; an empty or null string gives 0, and non-numeric text
     * throws NumberFormatException.
     */
    public long getTime() {
        if (!TextUtils.isEmpty(time)) {
            return Long.valueOf(time);
        }
        return 0;
    }

    public String time;

    public String imageUrl;


    public int localDBID;
    public int status;
    public int offOnInt;
    /**
     * Derives offOnInt from offOn with the same inversion as setIsteacher (true gives 0, false
     * gives 1) and stores it in the field as well as returning it.
     */
    public int getOffOnInt(){
        if (offOn){
            offOnInt=0;
        }else{
            offOnInt=1;
        }
        return offOnInt;
    }
    /**
     * TYPE_SUB_COURSE_TEACHER_COMMENT and TYPE_SUB_COFFE_HOUSE_CLASS_POST share the value
     * "courseComment", so subType alone cannot tell them apart; type has to be checked too.
     */
    public interface MsgConstants {

        String MESSAGE_TYPE_SYSTEM = "systemMessage";
        String MESSAGE_TYPE_COURSE_COMMENT = "courseMessage";
        String MESSAGE_TYPE_COFFEE = "coffeeMessage";


        String TYPE_SUB_COURSE_TEACHER_COMMENT = "courseComment";


        String PUSH_TYPE_SUB_CLASS_NOTICE = "notice";
        String PUSH_TYPE_SUB_CLASS_REMINDER = "courseRemind";


        String TYPE_SUB_COFFE_HOUSE_POST = "post";
        String TYPE_SUB_COFFE_HOUSE_POST_COMMENT = "postComment";
        String TYPE_SUB_COFFE_HOUSE_CLASS_POST = "courseComment";
        String TYPE_SUB_POST_PRODUCT = "productComment";

        String TYPE_SUB_TEXT_IMAGE = "imageText";

        String TYPE_SUB_PRAISE_POST = "praisePost";

        String TYPE_SUB_PRAISE_POST_COMMENT = "praiseComment";
    }

    public NewMessage() {
    }

    /**
     * Reads in the same order writeToParcel writes: strings, ints, then both profiles, status,
     * localDBID and offOnInt. offOn itself is not restored, so it stays false after unparceling.
     */
    protected NewMessage(Parcel in) {
        this.type = in.readString();
        this.subType = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.onContent = in.readString();
        this.id = in.readInt();
        this.scheme = in.readString();
        this.contentReply = in.readString();
        this.oriContent = in.readString();
        this.postID = in.readInt();
        this.commentID = in.readInt();
        this.isteacher = in.readInt();
        this.time = in.readString();
        this.imageUrl = in.readString();
        this.userProfile = in.readParcelable(UserProfile.class.getClassLoader());
        this.userprofile = in.readParcelable(UserProfile.class.getClassLoader());
        this.status=in.readInt();
        this.localDBID=in.readInt();
        this.offOnInt=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes offOnInt as currently stored, not through getOffOnInt, so it carries whatever
        // value the field last held.
        ParcelUtils.writeToParcel(dest,this.type);
        ParcelUtils.writeToParcel(dest,this.subType);
        ParcelUtils.writeToParcel(dest,this.title);
        ParcelUtils.writeToParcel(dest,this.content);
        ParcelUtils.writeToParcel(dest,this.onContent);
        ParcelUtils.writeToParcel(dest,this.id);
        ParcelUtils.writeToParcel(dest,this.scheme);
        ParcelUtils.writeToParcel(dest,this.contentReply);
        ParcelUtils.writeToParcel(dest,this.oriContent);
        ParcelUtils.writeToParcel(dest,this.postID);
        ParcelUtils.writeToParcel(dest,this.commentID);
        ParcelUtils.writeToParcel(dest,this.isteacher);
        ParcelUtils.writeToParcel(dest,this.time);
        ParcelUtils.writeToParcel(dest,this.imageUrl);
        ParcelUtils.writeToParcel(dest,this.userProfile);
        ParcelUtils.writeToParcel(dest,this.userprofile);
        ParcelUtils.writeToParcel(dest,this.status);
        ParcelUtils.writeToParcel(dest,this.localDBID);
        ParcelUtils.writeToParcel(dest,this.offOnInt);
    }

    /**
     * Rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<NewMessage> CREATOR = new Creator<NewMessage>() {
        @Override
        public NewMessage createFromParcel(Parcel source) {
            return new NewMessage(source);
        }

        @Override
        public NewMessage[] newArray(int size) {
            return new NewMessage[size];
        }
    };
}
