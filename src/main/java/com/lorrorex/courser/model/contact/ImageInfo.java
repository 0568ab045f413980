/*
 * Image reference used both as a stored row and as a Parcelable passed between Android components.
 * Only url and size are columns. The nested thumbnail travels through parcels and JSON, but it is
 * absent when the image is read back from the database.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片信息：地址、文件大小和缩略图。缩略图不入库。
 */
@DatabaseTable(tableName = "image_info")
public class ImageInfo implements Parcelable {

    @DatabaseField(generatedId = true)
    private int db_id;

    @DatabaseField
    public String url;

    // 原图字节数
    @DatabaseField
    public long size;

    public ImageInfo thumbnail;

    public ImageInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes: url, size, then thumbnail.
     */
    protected ImageInfo(Parcel in) {
        url = in.readString();
        size = in.readLong();
        thumbnail = in.readParcelable(ImageInfo.class.getClassLoader());
    }

    /**
     * 估算占用的字节数，按url和缩略图url计
     */
    public int getByteSize() {
        // Adds the url's byte count in the platform charset to the thumbnail's, recursively. For
        // example, a 40-character ASCII url with a 30-character thumbnail url gives 70; size is
        // not counted.
        int sum = url == null ? 0 : url.getBytes().length;
        sum += thumbnail == null ? 0 : thumbnail.getByteSize();
        return sum;
    }

    /**
     * Builds a JSON object with url and size, plus a nested thumbnail built the same way when one
     * is present.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("url", url);
        obj.put("size", size);
        if (thumbnail != null) {
            obj.put("thumbnail", thumbnail.getJSONObject());
        }
        return obj;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeLong(size);
        // A null thumbnail is written as null and read back as null.
        dest.writeParcelable(thumbnail, flags);
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
