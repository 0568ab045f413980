/*
 * Holds one drag record of four time strings, which BuryModel collects into the bean's drag list.
 * The SerializedName keys fix the JSON names Gson sends, so the Java fields can be renamed without
 * changing the report. The Parcel code writes and reads the four values in one fixed order: start,
 * end, complete, load.
 */
package com.lorrorex.courser.business.bury.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Drag implements Parcelable {
    @SerializedName("drag_start_time")
    public String dragStartTime;//拖拽开始时间

    @SerializedName("drag_end_time")
    public String dragEndTime;//拖拽结束时间

    @SerializedName("drag_complete_time")
    public String dragCompleteTime;//拖拽完成时间

    @SerializedName("drag_load_time")
    public String dragLoadTime;//拖拽加载时间

    /**
     * Plain accessors; the public fields can also be set directly, and Gson reads the fields, not
     * these methods.
     */
    public String getDragStartTime() {
        return dragStartTime;
    }

    public void setDragStartTime(String dragStartTime) {
        this.dragStartTime = dragStartTime;
    }

    public String getDragEndTime() {
        return dragEndTime;
    }

    public void setDragEndTime(String dragEndTime) {
        this.dragEndTime = dragEndTime;
    }

    public String getDragCompleteTime() {
        return dragCompleteTime;
    }

    public void setDragCompleteTime(String dragCompleteTime) {
        this.dragCompleteTime = dragCompleteTime;
    }

    public String getDragLoadTime() {
        return dragLoadTime;
    }

    public void setDragLoadTime(String dragLoadTime) {
        this.dragLoadTime = dragLoadTime;
    }

    @Override
    public String toString() {
        // For logging; only the first label uses the JSON key, the rest use Java names, e.g. start
        // "1", end "5", complete "6" and load "2" give
        // "drag_start_time::1-dragEndTime::-5-dragCompleteTime-::6-dragLoadTime-2".
        return "drag_start_time::" + this.dragStartTime + "-dragEndTime::-" + this.dragEndTime + "-dragCompleteTime-::" + this.dragCompleteTime + "-dragLoadTime-" + this.dragLoadTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor, or values would land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dragStartTime);
        dest.writeString(this.dragEndTime);
        dest.writeString(this.dragCompleteTime);
        dest.writeString(this.dragLoadTime);
    }

    public Drag() {
    }

    /**
     * Reads the four strings in the order writeToParcel wrote them.
     */
    protected Drag(Parcel in) {
        this.dragStartTime = in.readString();
        this.dragEndTime = in.readString();
        this.dragCompleteTime = in.readString();
        this.dragLoadTime = in.readString();
    }

    /**
     * Used when a Parcel list of records is read back, such as the drag list in BuryBean's Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Drag> CREATOR = new Parcelable.Creator<Drag>() {
        @Override
        public Drag createFromParcel(Parcel source) {
            return new Drag(source);
        }

        @Override
        public Drag[] newArray(int size) {
            return new Drag[size];
        }
    };
}
