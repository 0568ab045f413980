/*
 * Describes one subject as an ORMLite row in table subject_info, with a generated id, a filter
 * flag, a new-item flag, subject id, name, icon and mall count. Equality and hashing use only
 * video_subject_id, so a row loaded twice, or a clone, matches the original in sets and maps.
 */
package com.lorrorex.courser.model.contact;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "subject_info")
public class Subject implements Cloneable{

	public static final int RECOMMEND_ID = 100;
	public static final int ZONGHE_ID = 101;

	// 科目id 0代表全部 1代表数学 2代表化学'3'代表物理 '4'代表生物
	public static final int HIGH_SCHOOL_ALL = 0;
	public static final int HIGH_SCHOOL_MATHS = 1;
	public static final int HIGH_SCHOOL_CHEMISTRY = 2;
	public static final int HIGH_SCHOOL_PHYSICS = 3;
	public static final int HIGH_SCHOOL_BIOLOGY = 4;

	/**
	 * Assigned by ORMLite on insert; objects built by either constructor hold 0 until then.
	 */
	@DatabaseField(generatedId = true)
	public int id;

	// 是否需要筛选
	@DatabaseField
	public boolean is_filter;

	public boolean is_filter() {
		return is_filter;
	}

	public void setIs_filter(boolean is_filter) {
		this.is_filter = is_filter;
	}

	// 是否为新上商品
	@DatabaseField
	public boolean new_coming;

	public boolean hasNewComing() {
		return new_coming;
	}

	public void setNewComing(boolean new_coming) {
		this.new_coming = new_coming;
	}

	// 科目ID
	@DatabaseField
	public int video_subject_id;

	public int getSubjectId() {
		return video_subject_id;
	}

	public void setSubjectId(int subject_id) {
		this.video_subject_id = subject_id;
	}

	// 科目名
	@DatabaseField
	public String video_subject_name;

	public String getSubjectName() {
		return video_subject_name;
	}

	public void setSubjectName(String subject_name) {
		this.video_subject_name = subject_name;
	}

	// 科目对应的Icon
	@DatabaseField
	public int video_subject_image;

	// 商城商品数量
	@DatabaseField
	public int mall_size;

	/**
	 * No-argument constructor, which ORMLite needs to build the rows it reads.
	 */
	public Subject() {
		super();
	}

	/**
	 * Sets only subject id, name and icon; both flags stay false and mall_size stays 0.
	 */
	public Subject(int subjectId, String subject_name, int subject_image) {
		this.video_subject_id = subjectId;
		this.video_subject_name = subject_name;
		this.video_subject_image = subject_image;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof Subject) {
			return ((Subject) o).video_subject_id == this.video_subject_id;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.video_subject_id;
	}

	@Override
	public Subject clone() {
		 Subject o = null;
		 try{
		 o = (Subject)super.clone();
		 }catch (CloneNotSupportedException e) {
		 e.printStackTrace();
		 }
		 return o;
	}

}
