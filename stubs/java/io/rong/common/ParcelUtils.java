package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the IM SDK's parcel helpers (the SDK can't be had here). Values are written with
 * the plain Parcel calls, so a class may read them back with either these helpers or Parcel
 * itself; a null number is written as 0.
 */
public class ParcelUtils {

    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        out.writeInt(value == null ? 0 : value);
    }

    public static void writeToParcel(Parcel out, Long value) {
        out.writeLong(value == null ? 0 : value);
    }

    public static void writeToParcel(Parcel out, Float value) {
        out.writeFloat(value == null ? 0 : value);
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        out.writeParcelable(value, 0);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }

    public static int readIntFromParcel(Parcel in) {
        return in.readInt();
    }

    public static float readFloatFromParcel(Parcel in) {
        return in.readFloat();
    }

    public static long readLongFromParcel(Parcel in) {
        return in.readLong();
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> type) {
        return in.readParcelable(type.getClassLoader());
    }
}
