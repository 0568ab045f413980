/*
 * Holds a page of course videos with a total, merges further pages into it, and updates a video's
 * watcher count in place.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class ProductVideoData extends ContractBase {
	public List<Course> videos;
	public int total;

	public void addMore(ProductVideoData more) {
		if (more != null) {
			if (videos == null || videos.size() == 0) {
				videos = more.videos;
			} else if (more.videos != null) {
				for (Course course : more.videos) {
					if (!videos.contains(course)) {
						videos.add(course);
					}
				}
			}
		}
	}

	public List<Course> getVideos() {
		return videos;
	}

	public int getTotalCount() {
		return total;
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
	 * Sets watcher_count on the first course with the given video_id and returns true. Returns
	 * false when the list is null or no id matches.
	 */
	public boolean updateWatchCount(int videoId , int watcher_count){
		if (videos != null) {
			for(Course course:videos){
				if(course.video_id == videoId){
					course.watcher_count = watcher_count;
					return true;
				}
			}
		}
		return false;
	}
}
