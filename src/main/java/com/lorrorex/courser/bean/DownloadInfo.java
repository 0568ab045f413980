/*
 * ORMLite entity for one row of the download_info table, keyed by the video id string. ORMLite
 * fills the fields, and the class exposes only getters, so app code can read the fields but not
 * change them through this class.
 */
package com.lorrorex.courser.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 旧版本的课程下载记录（系统下载管理器的任务）。
 * status沿用系统下载的状态值：2下载中，8已完成
 */
@DatabaseTable(tableName = "download_info")
public class DownloadInfo {

    /**
     * id = true makes videoId the primary key, so there is one row per video.
     */
    @DatabaseField(id = true)
    private String videoId;

    @DatabaseField
    private long downloadId;

    @DatabaseField
    private String downloadUrl;

    @DatabaseField
    private String title;

    @DatabaseField
    private String authorName;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private String videoFilePath;

    @DatabaseField
    private long fileSize;

    @DatabaseField
    private long currentSize;

    @DatabaseField
    private int status;

    /** "true"表示文件在外置SD卡上 */
    @DatabaseField
    private String extSDcard;

    public String getVideoId() {
        return videoId;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVideoFilePath() {
        return videoFilePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    /**
     * Compare this against the download status values named in the class comment: 2 means
     * downloading and 8 means done.
     */
    public int getStatus() {
        return status;
    }

    /**
     * The flag is stored as a string, so this returns text rather than a boolean; compare it with
     * "true".
     */
    public String getExtSDcard() {
        return extSDcard;
    }
}
