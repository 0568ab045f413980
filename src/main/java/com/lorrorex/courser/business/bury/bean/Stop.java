/*
 * Parcelable, Gson-mapped record of one pause, kept as three string fields. Parcelling writes and
 * reads the fields in the same fixed order.
 */
package com.lorrorex.courser.business.bury.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One pause. It is created through BuryModel.initStop, stored by addStop and uploaded inside
 * stop_list.
 */
public class Stop implements Parcelable {

    @SerializedName("stop_time")
    public String stopTime;//暂停时的播放位置

    @SerializedName("stop_start_time")
    public String stopStartTime;//暂停开始时间

    @SerializedName("stop_end_time")
    public String stopEndTime;//暂停结束时间

    public Stop() {
    }

    /**
     * The read order must match writeToParcel (stopTime, stopStartTime, stopEndTime). Otherwise
     * the fields come back swapped.
     */
    protected Stop(Parcel in) {
        this.stopTime = in.readString();
        this.stopStartTime = in.readString();
        this.stopEndTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stopTime);
        dest.writeString(this.stopStartTime);
        dest.writeString(this.stopEndTime);
    }

    /**
     * Android requires this static CREATOR to rebuild Stop objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Stop> CREATOR = new Parcelable.Creator<Stop>() {
        @Override
        public Stop createFromParcel(Parcel source) {
            return new Stop(source);
        }

        @Override
        public Stop[] newArray(int size) {
            return new Stop[size];
        }
    };
}
