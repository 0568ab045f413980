/*
 * Accumulates pages of album photos. addMore merges a newer page into the held list, and hasMore
 * compares the server total with the count held so paging knows when to stop. Parcelling carries
 * only the list and the total, not the inherited status fields.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoDataContainer extends ContractBase implements
		Parcelable {

	public List<AlbumPhotoData> photos;
	public int photo_total;

	/**
	 * If nothing is held yet, the incoming list itself is adopted, not copied. Otherwise each
	 * incoming photo is appended unless one with an equal photo_id is present, so held [1,2] plus
	 * incoming [2,3] gives [1,2,3].
	 */
	public void addMore(AlbumPhotoDataContainer container) {
		if (container != null && container.photos != null) {
			if (photos == null || photos.size() == 0) {
				photos = container.photos;
			} else {
				for (AlbumPhotoData p : container.photos) {
					if (!photos.contains(p)) {
						photos.add(p);
					}
				}
			}
		}
	}

	public List<AlbumPhotoData> getPhotos() {
		return photos;
	}

	public int getTotalCount() {
		return photo_total;
	}

	public int getCurrentSize() {
		return photos == null ? 0 : photos.size();
	}

	/**
	 * With photo_total 50 and 20 photos held this returns true; a null list counts as 0.
	 */
	public boolean hasMore() {
		return getTotalCount() > getCurrentSize();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.photos);
		dest.writeInt(this.photo_total);
	}

	public AlbumPhotoDataContainer() {
	}

	protected AlbumPhotoDataContainer(Parcel in) {
		// The list is created here, so photos is a fresh non-null list after unparcelling.
		this.photos = new ArrayList<AlbumPhotoData>();
		in.readList(this.photos, AlbumPhotoData.class.getClassLoader());
		this.photo_total = in.readInt();
	}

	public static final Parcelable.Creator<AlbumPhotoDataContainer> CREATOR = new Parcelable.Creator<AlbumPhotoDataContainer>() {
		public AlbumPhotoDataContainer createFromParcel(Parcel source) {
			return new AlbumPhotoDataContainer(source);
		}

		public AlbumPhotoDataContainer[] newArray(int size) {
			return new AlbumPhotoDataContainer[size];
		}
	};
}
