/*
 * Holds one album photo and implements Parcelable so it can pass between Android components.
 * Equality and hashing use only photo_id, which lets callers drop repeats of the same photo. The
 * Parcel constructor must read fields in the same order that writeToParcel writes them.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumPhotoData implements Parcelable {

    public String note;
    public ImageInfo photo;
    public int photo_id;
    public int praised;
    public boolean has_praised;

    /**
     * Two objects with the same photo_id are equal even if note or praised differ, and hashCode
     * returns that same id so hash-based collections agree with equals.
     */
    @Override
    public boolean equals(Object o) {
        return this == o
                || (o != null && o instanceof AlbumPhotoData
                && photo_id == ((AlbumPhotoData) o).photo_id);
    }

    @Override
    public int hashCode() {
        return photo_id;
    }

    @Override
    public String toString() {
        // Appends Object's default class-and-hash text after the bracketed fields.
        return "AlbumPhotoData [photo_id=" + photo_id + ", note=" + note + "]"
                + super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.note);
        dest.writeParcelable(this.photo, flags);
        dest.writeInt(this.photo_id);
        dest.writeInt(this.praised);
        // The boolean travels as one byte, 1 for true, and is read back as true for any non-zero
        // byte.
        dest.writeByte(has_praised ? (byte) 1 : (byte) 0);
    }

    public AlbumPhotoData() {
    }

    /**
     * Reads note, photo, photo_id, praised, has_praised in write order; changing one order without
     * the other shifts every later value.
     */
    protected AlbumPhotoData(Parcel in) {
        this.note = in.readString();
        this.photo = in.readParcelable(ImageInfo.class.getClassLoader());
        this.photo_id = in.readInt();
        this.praised = in.readInt();
        this.has_praised = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AlbumPhotoData> CREATOR = new Parcelable.Creator<AlbumPhotoData>() {
        @Override
        public AlbumPhotoData createFromParcel(Parcel source) {
            return new AlbumPhotoData(source);
        }

        @Override
        public AlbumPhotoData[] newArray(int size) {
            return new AlbumPhotoData[size];
        }
    };
}
