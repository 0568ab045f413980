/*
 * There is no factory; the four public fields are set directly on a new instance.
 */
package com.lorrorex.courser.bean;

/**
 * 视频观看次数变化；teacherPlayTimes小于0表示没有老师的总播放数
 */
public class VideoWatchCountChangedEvent extends BaseEvent {

    public int teacherId;

    public int videoId;

    public int watchCount;

    public int teacherPlayTimes;
}
