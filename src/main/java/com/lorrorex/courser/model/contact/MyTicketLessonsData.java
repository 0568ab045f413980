/*
 * Lessons for a ticket: videos is the paged list, with top_live and top_video held separately and
 * total as the full count. addMore and clear act only on videos.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyTicketLessonsData extends ContractBase {
	public List<IeaguerCourse> videos;
	public List<IeaguerCourse> top_live;
	public IeaguerCourse top_video;
	public int total;
	public boolean can_finish_video;

	public List<IeaguerCourse> getVideos() {
		return videos;
	}

	public int getTotalCount() {
		return total;
	}

	/**
	 * Counts only videos, so top_live and top_video never add to the loaded size compared against
	 * total.
	 */
	public int getCurrentSize() {
		return videos == null ? 0 : videos.size();
	}

	public void addMore(MyTicketLessonsData moreData) {
		do {
			if (moreData == null || moreData.videos == null) {
				break;
			}
			// An empty or null list is replaced by the incoming list reference, skipping the
			// duplicate check.
			if (videos == null || videos.size() == 0) {
				videos = moreData.videos;
				break;
			}
			for (IeaguerCourse ieaguerCourse : moreData.videos) {
				// Duplicate detection uses IeaguerCourse's equals.
				if (videos.contains(ieaguerCourse)) {
					continue;
				}
				videos.add(ieaguerCourse);
			}
		} while (false);
	}

	public void clear() {
		if (videos != null) {
			videos.clear();
		}
	}
}
