/*
 * Describes an icon image by size, remote url, local file path and status, and moves it either
 * through an Android Parcel or as a JSONObject.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import io.rong.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserIcon implements Parcelable{
    /**
     * With a Gson instance that requires Expose, only width, height and url are serialized, while
     * localFilePath and status stay local.
     */
    @Expose
    public int width;
    @Expose
    public int height;
    @Expose
    public String url;
    public String localFilePath;
    public int status;

    /**
     * Values for status; 0, the default, matches neither of them.
     */
    public static final int ICON_STATUS_FINISH = 1;
    public static final int ICON_STATUS_ERROR = 2;

    public UserIcon() {

    }

    /**
     * Reads the five fields in the same order writeToParcel writes them; changing one side alone
     * misaligns everything after it.
     */
    public UserIcon(Parcel in) {
        width = ParcelUtils.readIntFromParcel(in);
        height = ParcelUtils.readIntFromParcel(in);
        url = ParcelUtils.readFromParcel(in);
        localFilePath = ParcelUtils.readFromParcel(in);
        status = ParcelUtils.readIntFromParcel(in);
    }

    /**
     * Unlike the Gson form, this includes all five fields, local path and status too.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("width", width);
        obj.put("height", height);
        obj.put("url", url);
        obj.put("localFilePath", localFilePath);
        obj.put("status", status);
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, width);
        ParcelUtils.writeToParcel(dest, height);
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, localFilePath);
        ParcelUtils.writeToParcel(dest, status);
    }

    public static final Creator<UserIcon> CREATOR = new Creator<UserIcon>() {
        @Override
        public UserIcon createFromParcel(Parcel in) {
            return new UserIcon(in);
        }

        @Override
        public UserIcon[] newArray(int size) {
            return new UserIcon[size];
        }
    };
}
