/*
 * Holds a teacher's loaded courses and the reported video_count; addMore merges later pages,
 * skipping items already contained, and updateWatchCount edits one course in place.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class TeacherCourseData extends ContractBase {

	public List<Course> videos;
	public int video_count;

	public TeacherCourseData(){
		super();
	}

	public void addMore(TeacherCourseData more) {
		if (more != null) {
			if (videos == null || videos.size() == 0) {
				videos = more.videos;
			} else if (more.videos != null) {
				for (Course course : more.videos) {
					if (!this.videos.contains(course)) {
						this.videos.add(course);
					}
				}
			}
		}
	}

	public List<Course> getVideos() {
		return videos;
	}

	public int getTotalCount() {
		return video_count;
	}

	public int getCurrentSize() {
		return videos == null ? 0 : videos.size();
	}

	public void clear() {
		if (videos != null) {
			videos.clear();
		}
	}
	
	/**
	 * Sets watcher_count on the first course with that video_id and returns true; returns false
	 * when videos is null or no id matches.
	 */
	public boolean updateWatchCount(int videoId, int count){
		if(videos != null){
			for (Course course : videos) {
				if (course.video_id == videoId) {
					course.watcher_count = count;
					return true;
				}
			}
		}
		return false;
	}
}
