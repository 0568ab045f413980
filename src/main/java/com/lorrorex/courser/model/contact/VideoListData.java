/*
 * Holds a video listing response: fixed home sections (hot, new, editor-suggested, live) plus a
 * paged videos list with its total. addMore merges further pages into videos, the min and max id
 * helpers scan that list, and the watch-count updaters write a new watcher_count into matching
 * courses, either in the home sections or in the paged list.
 */
package com.lorrorex.courser.model.contact;

import java.util.Iterator;
import java.util.List;

public class VideoListData extends ContractBase {

    public List<Course> editor_suggest;
    public List<Course> hot_videos;
    public List<Course> new_videos;

    public List<LiveCourse> live_list;
    public List<Malls> malls; // mall info

    public String subject_name; // subject name

    public long time;
    public List<Course> videos;  //  course list

    public int total;       // total course count


    public List<Course> getHotCourses() {
        return hot_videos;
    }

    public void setHotCourses(List<Course> mList) {
        this.hot_videos = mList;
    }

    public int getHotCourseSize() {
        return hot_videos == null ? 0 : hot_videos.size();
    }

    public List<Course> getNewCourses() {
        return new_videos;
    }

    public void setNewCourses(List<Course> mList) {
        this.new_videos = mList;
    }

    public int getNewCourseSize() {
        return new_videos == null ? 0 : new_videos.size();
    }


    public List<Course> getSuggestCourses() {
        return editor_suggest;
    }

    public void setSuggestCourses(List<Course> mList) {
        this.editor_suggest = mList;
    }

    public int getSuggestCourseSize() {
        return editor_suggest == null ? 0 : editor_suggest.size();
    }


    // live 推荐 ; 推荐直播
    public List<LiveCourse> getLiveCourses() {
        return live_list;
    }

    public void setLiveCourses(List<LiveCourse> mList) {
        this.live_list = mList;
    }

    public int getLiveCourseSize() {
        return live_list == null ? 0 : live_list.size();
    }

    /**
     * Ignored when data or its videos list is null; an empty own list adopts the incoming list
     * object, otherwise only courses absent by Course.equals are appended.
     */
    public void addMore(VideoListData data) {
        if (data != null && data.videos != null) {
            if (videos == null || videos.size() == 0) {
                videos = data.videos;
            } else {
                for (Course tmp : data.videos) {
                    if (!videos.contains(tmp)) {
                        videos.add(tmp);
                    }
                }
            }
        }
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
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

    /**
     * Zero marks no value yet, so the first non-null course sets min and later ones lower it; ids
     * 7, 3 and 9 give 3, and a null or empty list gives 0.
     */
    public int getMinVideoId() {
        int min = 0;
        if (videos != null) {
            for (Course video : videos) {
                if (video != null) {
                    if (min == 0) {
                        min = video.video_id;
                    } else {
                        if (video.video_id < min) {
                            min = video.video_id;
                        }
                    }
                }
            }
        }
        return min;
    }

    /**
     * Starts from 0, so it returns the largest id above zero, and 0 for a null or empty list; ids
     * 4, 12 and 9 give 12.
     */
    public int getMaxVideoId() {
        int max = 0;
        if (videos != null) {
            for (Course video : videos) {
                if (video != null) {
                    if (video.video_id > max) {
                        max = video.video_id;
                    }
                }
            }
        }
        return max;
    }

    public void clear() {
        if (videos != null) {
            videos.clear();
        }
    }

    public boolean updateHomeWatchCount(int videoId, int playTimes) {
        // Each of the three sections is always updated, with no short circuit, so a video listed
        // in several sections changes in all of them; the result is true if any of them matched.
        boolean ret = updateWatchCountSub(hot_videos, videoId, playTimes);
        ret = updateWatchCountSub(new_videos, videoId, playTimes) ? true : ret;
        ret = updateWatchCountSub(editor_suggest, videoId, playTimes) ? true : ret;
        return ret;
    }

    // update video watch_count; if exists, return true, else return false
    public boolean updateWatchCount(int videoId, int playTimes) {
        return updateWatchCountSub(videos, videoId, playTimes);
    }

    // update video watch count;
    // if exists, return true, else return false
    private boolean updateWatchCountSub(List<Course> videos, int videoId, int play_times) {
        if (videos != null) {
            for (Course video : videos) {
                // Only the first course with this id in the list is changed, and play_times is
                // stored as given, with no increment for zero or negative values.
                if (video.video_id == videoId) {
                    video.watcher_count = play_times;
                    return true;
                }
            }
        }
        return false;
    }
}
