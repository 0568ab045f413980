/*
 * Course parsed from the server and partly stored as a course_info row. Fields marked
 * @DatabaseField persist, and the rest (teacher, likes, prices and URLs) exist only in memory.
 * Identity rests on video_id alone.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 课程。首页课程按db_key分组入库，封面图需先存入CoverImageCache；老师信息不入库。
 * equals和hashCode只看video_id。
 */
@DatabaseTable(tableName = "course_info")
public class Course {

    @DatabaseField(generatedId = true)
    private int db_id;

    /**
     * Group key for stored home page rows, so that several lists can share one table.
     */
    @DatabaseField
    public String db_key;

    @DatabaseField
    public int video_id;

    @DatabaseField
    public String video_title;

    @DatabaseField
    public String video_subject_name;

    /**
     * Foreign reference like Banner.cover, so the image row must exist before the course is saved.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo video_cover;

    @DatabaseField
    public int watcher_count;

    // 已购买
    @DatabaseField
    public boolean bought;

    // 测试已批改
    @DatabaseField
    public boolean marked;

    // 已做过测试
    @DatabaseField
    public boolean tested;

    public Teacher teacher;

    // 已收藏；已赞、已踩和赞、踩的人数；讲义PDF地址
    public boolean collect;
    public boolean praised;
    public boolean criticaled;
    public int user_praise;
    public int user_critical;
    public String download_url;

    // 课程详情：价格（元）和钻石价（为0时只能付款购买）；弹幕文件目录；是直播时的直播id
    public int video_price;
    public int real_diamond_price;
    /**
     * The JSON name differs from the field name.
     */
    @SerializedName("danmaku_url")
    public String danmaMetaFileUrl;
    public int live_id;
    // 加密的视频要有播放证书才能播放（在线和下载后都是）
    public boolean encrypted;
    // 可下载时视频文件的地址
    @SerializedName("video_download_url")
    public String videoDownloadUrl;

    /**
     * Two courses with the same video_id are equal even if their groups or other fields differ, so
     * lists and sets treat them as one.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Course && ((Course) o).video_id == video_id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the id itself is the hash.
        return video_id;
    }
}
