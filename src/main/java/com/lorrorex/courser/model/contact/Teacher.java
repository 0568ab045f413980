/*
 * Models a teacher profile with counts, images, gifts, top fans, album photos, courses and fans,
 * and lets paged callers merge further courses, fans and photos into the loaded lists. Each list
 * has a loaded count and a stored total, and the isHas...More checks compare the two to decide
 * whether more pages remain. Identity rests on teacher_id alone. The object moves between Android
 * components as a Parcelable whose write and read order must stay in step.
 */
package com.lorrorex.courser.model.contact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 名师模型
 * 
 */
public class Teacher extends ContractBase implements Parcelable{
	
	public int teacher_id;
	public String teacher_description;
	public ImageInfo teacher_icon;
	public String teacher_name;
	//首页老师榜，作为热度健值
	public int fans_count;
	//视频播放总次数
	public int video_play_times;
	public int teacher_subject;
	public ImageInfo teacher_subject_icon;
	//老师科目的名字
	public String teacher_subject_name;
	public String teacher_area;
	public int video_count;
	public int teacher_sex;
	public String horoscope;
	public String sign;
	//热度
	public int popularity;
	//收到礼物的数量
	public int gift_num;
	//收到了多少种礼物
	public List<GiftData> gifts;
	//贡献值排名，应该是3个
	public List<UserProfile> top_fans;
	//老师的相册数据
	public AlbumPhotoDataContainer album_photos;
	//老师的相片总数
	public int photo_total;
	//直播间的id
	public int chat_room_id;
	//老师榜中显示的数量
	public int display_fans_count;
	//老师是否已经被添加过了
	public boolean followed;
	//老师的所有视频数据
	public List<Course> videos;
	//老师榜的列表里面数据
	public List<UserProfile> fans;
	
	public Teacher(){
		super();
	}
	
	/**
	 * Overwrites this object's fields from teacher, sharing its list and image references rather
	 * than copying them; a null argument leaves this unchanged.
	 */
	public void resetTeacher(Teacher teacher){
		if (teacher != null) {
			this.teacher_id = teacher.teacher_id;
			// Keeps the current description unless it is null or empty, in which case the incoming
			// one is taken; every other field is overwritten outright.
			this.teacher_description = TextUtils.isEmpty(teacher_description)?teacher.teacher_description:teacher_description;
			this.teacher_icon = teacher.teacher_icon;
			this.teacher_name = teacher.teacher_name;
			this.video_play_times = teacher.video_play_times;
			this.teacher_subject = teacher.teacher_subject;
			this.teacher_subject_icon = teacher.teacher_subject_icon;
			this.teacher_subject_name = teacher.teacher_subject_name;
			this.teacher_area = teacher.teacher_area;
			this.followed = teacher.followed;
			this.video_count = teacher.video_count;
			this.fans_count = teacher.fans_count;
			this.display_fans_count = teacher.display_fans_count;
			this.videos = teacher.videos;
			this.fans = teacher.fans;
			this.chat_room_id = teacher.chat_room_id;
			this.teacher_sex = teacher.teacher_sex;
			this.horoscope = teacher.horoscope;
			this.sign = teacher.sign;
			this.popularity = teacher.popularity;
			this.gift_num = teacher.gift_num;
			this.gifts = teacher.gifts;
			this.top_fans = teacher.top_fans;
			this.album_photos = teacher.album_photos;
			this.photo_total = teacher.photo_total;
		}

	}
	
	public List<Course> getTeacherCourse() {
		return videos;
	}
	
	public List<UserProfile> getTeacherFans() {
		return fans;
	}
	
	public int getTotalTopContributionFansSize() {
		return top_fans == null ? 0 : top_fans.size();
	}
	
	public List<UserProfile> getTopContributionFans() {
		return top_fans;
	}
	
	public int getTotalReceivedGiftSize() {
		return gifts == null ? 0 : gifts.size();
	}
	
	public List<GiftData> getTotalReceivedGifts() {
		return gifts;
	}
	
	public AlbumPhotoDataContainer getAlbumPhotos() {
		return album_photos;
	}
	
	/**
	 * Totals return the stored counts fans_count, video_count and photo_total, while the
	 * getCurrent methods below count what is actually loaded.
	 */
	public int getTotalFansSize() {
		return this.fans_count;
	}

	public int getTotalCourseSize() {
		return this.video_count;
	}
	
	public int getTotalAlbumSize() {
		return this.photo_total;
	}

	public int getCurrentFansSize() {
		return this.fans == null ? 0 : this.fans.size();
	}

	public int getCurrentCourseSize() {
		return this.videos == null ? 0 : this.videos.size();
	}
	
	public int getCurrentAlbumSize() {
		return this.album_photos == null || this.album_photos.photos == null ? 0 : this.album_photos.photos.size();
	}

	/**
	 * A null or empty argument changes nothing. When nothing is loaded, the given list object
	 * itself becomes videos; otherwise each course not already contained, by Course.equals, is
	 * appended in order.
	 */
	public void addCourseMore(List<Course> more) {
		if (more != null && more.size() != 0) {
			if (this.videos == null || this.videos.size() == 0) {
				this.videos = more;
			} else {
				for (Course course : more) {
					if (!this.videos.contains(course)) {
						this.videos.add(course);
					}
				}
			}
		}
	}
	
	public void addFansMore(List<UserProfile> more) {
		if (more != null && more.size() != 0) {
			if (this.fans == null || this.fans.size() == 0) {
				this.fans = more;
			} else {
				for (UserProfile fan : more) {
					if (!this.fans.contains(fan)) {
						this.fans.add(fan);
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the other two merges, this never adopts the argument list: it creates the container
	 * when missing, seeding its photo_total from this teacher's photo_total, and a fresh list,
	 * then appends photos not yet present.
	 */
	public void addAlbumMore(List<AlbumPhotoData> more) {
		if (more != null && more.size() != 0) {
			if (this.album_photos == null) {
				this.album_photos = new AlbumPhotoDataContainer();
				this.album_photos.photo_total = this.photo_total;
			}
			
			if (this.album_photos.photos == null) {
				this.album_photos.photos = new ArrayList<AlbumPhotoData>();
			}
			
			for (AlbumPhotoData albumPhotoData : more) {
				if (!this.album_photos.photos.contains(albumPhotoData)) {
					this.album_photos.photos.add(albumPhotoData);
				}
			}
		}
	}
	
	/**
	 * Example: video_count 25 with 20 loaded gives true; 20 of 20, or a count of 0, gives false.
	 */
	public boolean isHasCourseMore() {
		return this.video_count > 0 && this.video_count > getCurrentCourseSize();
	} 
	
	public boolean isHasFansMore() {
		return this.fans_count > 0 && this.fans_count > getCurrentFansSize();
	} 
	
	/**
	 * Compares with the container's own photo_total, not this.photo_total, and is false while no
	 * container exists.
	 */
	public boolean isHasAlbumMore() {
		return this.album_photos != null && this.album_photos.photo_total > 0 && this.album_photos.photo_total > getCurrentAlbumSize();
	} 
	
	/**
	 * Identity is teacher_id alone, matching hashCode, so contains checks and hash collections
	 * treat two snapshots of one teacher as the same entry.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || !(o instanceof Teacher)) {
			return false;
		}
		return this.teacher_id == ((Teacher)o).teacher_id;
	}

	@Override
	public int hashCode() {
		return this.teacher_id;
	}

	@Override
	public String toString() {
		// Appends the ContractBase string after the id and name.
		return "Teacher [teacher_id=" + teacher_id + ", teacher_name=" + teacher_name + "]" + super.toString();
	}
	
	/**
	 * Sums the byte lengths of description and name in the platform default charset plus the
	 * icon's own getByteSize; other fields are not counted.
	 */
	public int getByteSize(){
		int sum = 0;
		sum += teacher_description == null ? 0 : teacher_description.getBytes().length;
		sum += teacher_icon == null ? 0 : teacher_icon.getByteSize();
		sum += teacher_name == null ? 0 : teacher_name.getBytes().length;
		return sum;
	}

	/**
	 * CREATOR is the static field Android looks up to rebuild a Teacher from a Parcel through the
	 * protected constructor.
	 */
	public static final Parcelable.Creator<Teacher> CREATOR = new Parcelable.Creator<Teacher>() {
		@Override
		public Teacher createFromParcel(Parcel parcel) {
			return new Teacher(parcel);
		}

		@Override
		public Teacher[] newArray(int size) {
			return new Teacher[size];
		}
	};
	
	/**
	 * Returns 0 because no file descriptors are written.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the parcel layout: the Parcel constructor reads in exactly this
	 * order, so adding or moving a field means changing both together. followed is written as one
	 * byte.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.teacher_id);
		dest.writeString(this.teacher_description);
		dest.writeParcelable(this.teacher_icon, flags);
		dest.writeString(this.teacher_name);
		dest.writeInt(this.fans_count);
		dest.writeInt(this.video_play_times);
		dest.writeInt(this.teacher_subject);
		dest.writeParcelable(this.teacher_subject_icon, flags);
		dest.writeString(this.teacher_subject_name);
		dest.writeString(this.teacher_area);
		dest.writeInt(this.video_count);
		dest.writeInt(this.teacher_sex);
		dest.writeString(this.horoscope);
		dest.writeString(this.sign);
		dest.writeInt(this.popularity);
		dest.writeInt(this.gift_num);
		dest.writeList(this.gifts);
		dest.writeList(this.top_fans);
		dest.writeParcelable(album_photos, flags);
		dest.writeInt(photo_total);
		dest.writeInt(chat_room_id);
		dest.writeInt(display_fans_count);
		dest.writeByte(followed ? (byte) 1 : (byte) 0);
		dest.writeList(videos);
		dest.writeList(fans);
	}
	
	/**
	 * Each list is created before readList fills it, so gifts, top_fans, videos and fans are
	 * non-null after unparceling; images and album are rebuilt with their own class loaders.
	 */
	protected Teacher(Parcel in) {
		this.teacher_id = in.readInt();
		this.teacher_description = in.readString();
		this.teacher_icon = in.readParcelable(ImageInfo.class.getClassLoader());
		this.teacher_name = in.readString();
		this.fans_count = in.readInt();
		this.video_play_times = in.readInt();
		this.teacher_subject = in.readInt();
		this.teacher_subject_icon = in.readParcelable(ImageInfo.class.getClassLoader());
		this.teacher_subject_name = in.readString();
		this.teacher_area = in.readString();
		this.video_count = in.readInt();
		this.teacher_sex = in.readInt();
		this.horoscope = in.readString();
		this.sign = in.readString();
		this.popularity = in.readInt();
		this.gift_num = in.readInt();
		this.gifts = new ArrayList<GiftData>();
		in.readList(gifts, GiftData.class.getClassLoader());
		this.top_fans = new ArrayList<UserProfile>();
		in.readList(this.top_fans, UserProfile.class.getClassLoader());
		album_photos = in.readParcelable(AlbumPhotoDataContainer.class.getClassLoader());
		this.photo_total = in.readInt();
		this.chat_room_id = in.readInt();
		this.display_fans_count = in.readInt();
		this.followed = in.readByte() != 0;
		this.videos = new ArrayList<Course>();
		in.readList(videos, Course.class.getClassLoader());
		this.fans = new ArrayList<UserProfile>();
		in.readList(fans, UserProfile.class.getClassLoader());
	}
}
