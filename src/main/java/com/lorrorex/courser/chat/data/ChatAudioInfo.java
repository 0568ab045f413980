/*
 * Holds one audio chat attachment: its remote url and length, plus the local file path and
 * download status kept on this device. The local path is worked out lazily from the url's last
 * path segment under the audio directory, then cached in localFilePath. It travels three ways:
 * getJSONObject writes all four fields, Gson sees only the @Expose fields url and length, and an
 * Android Parcel carries all four in a fixed order.
 */
package com.lorrorex.courser.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.lorrorex.courser.util.file.FilePathManager;

import io.rong.common.ParcelUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAudioInfo implements Parcelable {
    //音频文件下载状态：正在进行
    public static final int AUDIO_STATUS_INPROGRESS = 0;
    //音频文件下载状态：下载完成
    public static final int AUDIO_STATUS_FINISH = 1;
    //音频文件下载状态：下载失败
    public static final int AUDIO_STATUS_ERROR = 2;

    //语音URL
    @Expose
    public String url;
    //长度
    @Expose
    public float length;
    //本地存储地址
    public String localFilePath;
    //本地存储状态 0正在下载 1 下载完成 2 下载失败
    public int status;

    /**
     * 获取音频文件名
     */
    public String getUrlFileName() {
        // Returns null when url is null or empty. Otherwise it returns the text after the last
        // '/', e.g. "a/b/c.amr" gives "c.amr". A url with no '/' gives lastIndexOf -1, so the
        // start is 0 and the whole url comes back.
        String fileName = null;
        if (!TextUtils.isEmpty(url)) {
            fileName = url.substring(url.lastIndexOf('/') + 1, url.length());
        }
        return fileName;
    }

    /**
     * 获取下载到本地的音频文件路径
     */
    public String getLocalFilePath() {
        // A path that is already set, from the parcel or from an earlier call, wins. It is only
        // derived once, and only when the url yields a non-empty file name; otherwise it stays
        // null or empty.
        if (TextUtils.isEmpty(localFilePath)) {
            String fileName = this.getUrlFileName();
            if (!TextUtils.isEmpty(fileName)) {
                this.localFilePath = FilePathManager.getAudioPath() + fileName;
            }
        }
        return localFilePath;
    }

    /**
     * 转为JSON对象
     */
    public JSONObject getJSONObject() throws JSONException {
        // localFilePath and status are written here even though Gson would skip them, since they
        // lack @Expose.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", url);
        jsonObject.put("length", length);
        jsonObject.put("localFilePath", localFilePath);
        jsonObject.put("status", status);
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order url, length, localFilePath, status must match the reads in
        // ChatAudioInfo(Parcel); a field added to one side must go in at the same position on the
        // other.
        ParcelUtils.writeToParcel(dest, url);
        ParcelUtils.writeToParcel(dest, length == length ? Float.valueOf(length) : Float.valueOf(length) == null ? null : Float.valueOf(length));
        ParcelUtils.writeToParcel(dest, localFilePath);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(status));
    }

    public ChatAudioInfo() {
    }

    public ChatAudioInfo(Parcel in) {
        url = ParcelUtils.readFromParcel(in);
        length = (ParcelUtils.readFloatFromParcel(in));
        localFilePath = ParcelUtils.readFromParcel(in);
        status = (ParcelUtils.readIntFromParcel(in));
    }

    public static final Parcelable.Creator<ChatAudioInfo> CREATOR = new Parcelable.Creator<ChatAudioInfo>() {
        public ChatAudioInfo createFromParcel(Parcel source) {
            return new ChatAudioInfo(source);
        }

        public ChatAudioInfo[] newArray(int size) {
            return new ChatAudioInfo[size];
        }
    };

}
