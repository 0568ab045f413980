/*
 * Shared base for course list models. Subclasses supply the request URL, the local load and
 * hasMore, and use getLastItemVideoId to find where load more continues.
 */
package com.lorrorex.courser.model;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.VideoListData;

/**
 * 课程列表模型基类；加载更多从最后一个已有课程之后开始
 */
public abstract class VideoListModel {

    public String eventKey;

    /**
     * 最近一次取到的最后一个课程id，0表示没有
     */
    protected int lastVideoId;

    /**
     * 返回列表最后一个课程的id并记入lastVideoId；空列表返回0
     */
    public int getLastItemVideoId(VideoListData data) {
        // Reset first so that a null or empty list, or a null last item, yields 0 rather than the
        // previous id.
        lastVideoId = 0;
        if (data != null && data.videos != null && data.videos.size() > 0) {
            Course last = data.videos.get(data.videos.size() - 1);
            if (last != null) {
                lastVideoId = last.video_id;
            }
        }
        return lastVideoId;
    }

    public abstract boolean hasMore();

    protected abstract void loadDataFromDB();

    protected abstract String getAPIUrl(boolean isRefresh);
}
