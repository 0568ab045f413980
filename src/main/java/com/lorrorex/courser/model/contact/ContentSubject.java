/*
 * A video subject's id and name. The accessors expose video_subject_id and video_subject_name as
 * subject id and subject name without changing the values.
 */
package com.lorrorex.courser.model.contact;

public class ContentSubject {

	private int video_subject_id;
	private String video_subject_name;

	public ContentSubject() {
	}

	public int getSubjectId() {
		return video_subject_id;
	}

	public void setSubjectId(int pSubjectId) {
		this.video_subject_id = pSubjectId;
	}

	public String getSubjectName() {
		return video_subject_name;
	}

	public void setSubjectName(String pSubjectName) {
		this.video_subject_name = pSubjectName;
	}

}
