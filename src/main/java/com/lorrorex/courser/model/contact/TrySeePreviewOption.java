/*
 * Holds the links and tip text shown with a try-see preview, filled by Gson from the forward and
 * tip keys and passed between Android components as a Parcelable.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TrySeePreviewOption implements Parcelable {

    @SerializedName("forward")
    public List<TrySeeForward> forwards;

    @SerializedName("tip")
    public String tip;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.forwards);
        dest.writeString(this.tip);
    }

    public TrySeePreviewOption() {
    }

    protected TrySeePreviewOption(Parcel in) {
        // A fresh list is made before readList fills it, so forwards is never null after
        // unparcelling, even if it was null when written.
        this.forwards = new ArrayList<TrySeeForward>();
        in.readList(this.forwards, TrySeeForward.class.getClassLoader());
        this.tip = in.readString();
    }

    public static final Creator<TrySeePreviewOption> CREATOR = new Creator<TrySeePreviewOption>() {
        @Override
        public TrySeePreviewOption createFromParcel(Parcel source) {
            return new TrySeePreviewOption(source);
        }

        @Override
        public TrySeePreviewOption[] newArray(int size) {
            return new TrySeePreviewOption[size];
        }
    };
}
