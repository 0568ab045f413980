package com.lorrorex.courser.model.contact;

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

    @DatabaseField
    public String db_key;

    @DatabaseField
    public int video_id;

    @DatabaseField
    public String video_title;

    @DatabaseField
    public String video_subject_name;

    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo video_cover;

    @DatabaseField
    public int watcher_count;

    // 已购买
    @DatabaseField
    public boolean bought;

    // 已收藏
    @DatabaseField
    public boolean marked;

    // 已做过测试
    @DatabaseField
    public boolean tested;

    public Teacher teacher;

    @Override
    public boolean equals(Object o) {
        return o instanceof Course && ((Course) o).video_id == video_id;
    }

    @Override
    public int hashCode() {
        return video_id;
    }
}
