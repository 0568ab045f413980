/*
 * Holds one caton record of three time strings, which BuryModel collects into the bean's caton
 * list. The SerializedName keys fix the JSON names Gson sends, so the Java fields can be renamed
 * without changing the report, and the Parcel code writes and reads the three values in one fixed
 * order.
 */
package com.lorrorex.courser.business.bury.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Caton implements Parcelable {
    @SerializedName("caton_time")
    public String catonTime;//卡顿的时间

    @SerializedName("caton_start_time")
    public String catonStartTime;//卡顿开始时间

    @SerializedName("caton_end_time")
    public String catonEndTime;//卡顿结束时间


    public String getCatonTime() {
        return catonTime;
    }

    public void setCatonTime(String catonTime) {
        this.catonTime = catonTime;
    }

    public String getCatonStartTime() {
        return catonStartTime;
    }

    public void setCatonStartTime(String catonStartTime) {
        this.catonStartTime = catonStartTime;
    }

    public String getCatonEndTime() {
        return catonEndTime;
    }

    public void setCatonEndTime(String catonEndTime) {
        this.catonEndTime = catonEndTime;
    }

    @Override
    public String toString() {
        // For logging, e.g. time "3", start "10" and end "13" give
        // "caton_time::3-caton_start_time::-10-caton_end_time-::13".
        return "caton_time::" + this.catonTime + "-caton_start_time::-" + this.catonStartTime + "-caton_end_time-::" + this.catonEndTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor: time, then start, then end.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.catonTime);
        dest.writeString(this.catonStartTime);
        dest.writeString(this.catonEndTime);
    }

    public Caton() {
    }

    /**
     * Reads the three strings in the order writeToParcel wrote them.
     */
    protected Caton(Parcel in) {
        this.catonTime = in.readString();
        this.catonStartTime = in.readString();
        this.catonEndTime = in.readString();
    }

    /**
     * Used when a Parcel list of records is read back, such as the caton list in BuryBean's Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Caton> CREATOR = new Parcelable.Creator<Caton>() {
        @Override
        public Caton createFromParcel(Parcel source) {
            return new Caton(source);
        }

        @Override
        public Caton[] newArray(int size) {
            return new Caton[size];
        }
    };
}
