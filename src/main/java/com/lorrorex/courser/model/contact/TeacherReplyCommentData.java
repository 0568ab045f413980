/*
 * Carries a teacher's reply to a comment between Android components as a Parcelable; writeToParcel
 * flattens the eight fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

public class TeacherReplyCommentData implements Parcelable {

    public int comment_id; // comment id
    public String reply_content; // reply
    public int reply_id;

    public long reply_time;

    public int user_gender;
    public int user_id;
    public String user_name;

    public int video_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.comment_id);
        dest.writeString(this.reply_content);
        dest.writeInt(this.reply_id);
        dest.writeLong(this.reply_time);
        dest.writeInt(this.user_gender);
        dest.writeInt(this.user_id);
        dest.writeString(this.user_name);
        dest.writeInt(this.video_id);
    }

    public TeacherReplyCommentData() {
    }

    protected TeacherReplyCommentData(Parcel in) {
        this.comment_id = in.readInt();
        this.reply_content = in.readString();
        this.reply_id = in.readInt();
        this.reply_time = in.readLong();
        this.user_gender = in.readInt();
        this.user_id = in.readInt();
        this.user_name = in.readString();
        this.video_id = in.readInt();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TeacherReplyCommentData> CREATOR = new Parcelable.Creator<TeacherReplyCommentData>() {
        public TeacherReplyCommentData createFromParcel(Parcel source) {
            return new TeacherReplyCommentData(source);
        }

        public TeacherReplyCommentData[] newArray(int size) {
            return new TeacherReplyCommentData[size];
        }
    };
}
