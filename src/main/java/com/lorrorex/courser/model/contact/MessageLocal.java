/*
 * Custom RongCloud message content that is also a row in the new_message table. The same seven
 * fields travel three ways: as ORMLite columns, as a UTF-8 JSON payload built by encode, and
 * through a Parcel written by writeToParcel and read back by the Parcel constructor. The generated
 * id goes only into the database, never into the JSON or the Parcel.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * *************************************************
 * 在融云中处理消息格式
 **************************************************
 */

@DatabaseTable(tableName = "new_message")
public class MessageLocal extends MessageContent {
 /** generatedId 表示自增 */
    @DatabaseField(generatedId = true)
    @Expose
    public int id;

    @DatabaseField()
    public String userId;

    @DatabaseField()
    public String content;

    @DatabaseField()
    public long create_time;

    @DatabaseField()
    public String type;

    @DatabaseField()
    public String subType;

    @DatabaseField
    public String courseId;

    @DatabaseField()
    public int status;

    /**
     * No-argument constructor, which ORMLite needs in order to build objects when reading rows.
     */
    public MessageLocal() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later value into the wrong field.
     */
    public MessageLocal(Parcel in) {
        this.userId = ParcelUtils.readFromParcel(in);
        this.content = ParcelUtils.readFromParcel(in);
        this.create_time = ParcelUtils.readLongFromParcel(in);
        this.type = ParcelUtils.readFromParcel(in);
        this.subType = ParcelUtils.readFromParcel(in);
        this.courseId = ParcelUtils.readFromParcel(in);
        this.status = ParcelUtils.readIntFromParcel(in);
    }


    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel, using the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MessageLocal> CREATOR = new Parcelable.Creator<MessageLocal>() {

        @Override
        public MessageLocal createFromParcel(Parcel in) {
            return new MessageLocal(in);
        }

        @Override
        public MessageLocal[] newArray(int size) {
            return new MessageLocal[size];
        }

    };

    /**
     * If a put fails, the error is logged and the fields already added are still encoded. The
     * payload can therefore be partial rather than missing.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("userId",userId);
            jsonObject.put("content",content);
            jsonObject.put("create_time",create_time);
            jsonObject.put("type",type);
            jsonObject.put("subType",subType);
            jsonObject.put("courseId",courseId);
            jsonObject.put("status",status);

        }catch(Exception ex){
            Log.e("JSONException",ex.getMessage());
        }
        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. create_time and status go through the long and int overloads
     * of ParcelUtils, matching the read calls in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel out, int i) {
        ParcelUtils.writeToParcel(out, userId);
        ParcelUtils.writeToParcel(out, content);
        ParcelUtils.writeToParcel(out, create_time);
        ParcelUtils.writeToParcel(out, type);
        ParcelUtils.writeToParcel(out, subType);
        ParcelUtils.writeToParcel(out, courseId);
        ParcelUtils.writeToParcel(out, status);
    }
}
