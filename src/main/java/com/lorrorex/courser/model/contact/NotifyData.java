/*
 * Notification payload with product, content, the original content, an id, an anonymity flag and a
 * type, carried between Android components as a Parcelable. writeToParcel and the parcel
 * constructor handle the same six fields in the same order.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;

public class NotifyData implements Parcelable {
	public String product;
	public String content;
	public String oricontent;
	public int maillid;
	public int anonymous;
	public String type;
	public static final int ANONYMOUS_TRUE = 1;
	/**
	 * Only the value 1 counts as anonymous; 0 or any other number gives false.
	 */
	public boolean isAnonymous(){
		return anonymous == ANONYMOUS_TRUE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order product, content, oricontent, maillid, anonymous, type must match the reads in
		// the Parcel constructor.
		ParcelUtils.writeToParcel(dest,this.product);
		ParcelUtils.writeToParcel(dest,this.content);
		ParcelUtils.writeToParcel(dest,this.oricontent);
		ParcelUtils.writeToParcel(dest,this.maillid);
		ParcelUtils.writeToParcel(dest,this.anonymous);
		ParcelUtils.writeToParcel(dest,this.type);
	}

	public NotifyData() {
	}

	protected NotifyData(Parcel in) {
		this.product = in.readString();
		this.content = in.readString();
		this.oricontent = in.readString();
		this.maillid = in.readInt();
		this.anonymous = in.readInt();
		this.type = in.readString();
	}

	public static final Parcelable.Creator<NotifyData> CREATOR = new Parcelable.Creator<NotifyData>() {
		@Override
		public NotifyData createFromParcel(Parcel source) {
			return new NotifyData(source);
		}

		@Override
		public NotifyData[] newArray(int size) {
			return new NotifyData[size];
		}
	};
}
