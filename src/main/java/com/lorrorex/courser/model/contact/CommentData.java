/*
 * One course comment with its author, grade and teacher replies, made Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor mirror each other field by
 * field. They must keep the same order, because the parcel stores no field names and a mismatch
 * shifts every later value. equals is not overridden, so two instances are equal only if they are
 * the same object.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 评论数据对象
 *
 */
public class CommentData implements Parcelable {

    public boolean anonymous;
    public String comment_content;
    public int comment_id;
    public long comment_time;
    public int grade;
    public ImageInfo user_icon;
    public int user_id;
    public String user_name;
    public int video_id;
    public int user_gender;
    public List<TeacherReplyCommentData> replys;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 for true; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.anonymous ? (byte) 1 : (byte) 0);
        dest.writeString(this.comment_content);
        dest.writeInt(this.comment_id);
        dest.writeLong(this.comment_time);
        dest.writeInt(this.grade);
        dest.writeParcelable(this.user_icon, flags);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeInt(this.video_id);
        dest.writeInt(this.user_gender);
        // Written as a typed list so the reader can rebuild it with
        // TeacherReplyCommentData.CREATOR; the two calls must stay paired.
        dest.writeTypedList(this.replys);
    }

    public CommentData() {
    }

    protected CommentData(Parcel in) {
        this.anonymous = in.readByte() != 0;
        this.comment_content = in.readString();
        this.comment_id = in.readInt();
        this.comment_time = in.readLong();
        this.grade = in.readInt();
        // ImageInfo's class loader is passed so the nested Parcelable's class can be found while
        // unparcelling.
        this.user_icon = in.readParcelable(ImageInfo.class.getClassLoader());
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.video_id = in.readInt();
        this.user_gender = in.readInt();
        this.replys = in.createTypedArrayList(TeacherReplyCommentData.CREATOR);
    }

    public static final Parcelable.Creator<CommentData> CREATOR = new Parcelable.Creator<CommentData>() {
        @Override
        public CommentData createFromParcel(Parcel source) {
            return new CommentData(source);
        }

        @Override
        public CommentData[] newArray(int size) {
            return new CommentData[size];
        }
    };
}
