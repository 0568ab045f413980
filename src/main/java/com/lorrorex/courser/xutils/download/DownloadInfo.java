/*
 * An ORMLite row for one download, mapped to the video_download table. DownloadManager creates and
 * updates these rows through its DAO as tasks change state and byte counts. Besides plain
 * accessors, the class derives the temporary file path and a whole-number percentage.
 */
package com.lorrorex.courser.xutils.download;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 一个视频下载任务。文件先写到"保存路径.tmp"，下载完再改名；adId是广告视频的资源id，课程视频为0
 */
@DatabaseTable(tableName = "video_download")
public class DownloadInfo {

    /**
     * Assigned by the database when the row is inserted.
     */
    @DatabaseField(generatedId = true)
    long id;

    /**
     * 0 for course videos and above 0 for ad videos; the manager's constructor queries on this
     * column to load one kind or the other.
     */
    @DatabaseField
    int adId;

    @DatabaseField
    private String videoId;

    @DatabaseField
    private String url;

    @DatabaseField
    private String label;

    @DatabaseField
    private String title;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private String authorName;

    @DatabaseField
    private String fileSavePath;

    @DatabaseField
    private DownloadState state;

    /**
     * The expected total in bytes, set when the HTTP response arrives as the bytes already on disk
     * plus the response's length.
     */
    @DatabaseField
    private long fileLength;

    /**
     * Bytes in the temporary file so far, including any part kept from an earlier resume.
     */
    @DatabaseField
    private long current;

    /**
     * When true, a task continues from the temporary file's length instead of starting from zero.
     */
    @DatabaseField
    private boolean autoResume;

    @DatabaseField
    private boolean autoRename;

    @DatabaseField
    private boolean extSDcard;

    /** 加密的视频，离线播放前也要取播放证书；不知道的（如旧版的记录）按加密算 */
    @DatabaseField
    boolean encrypted = true;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    /** 下载完的视频文件 */
    public String getVideoFilePath() {
        return fileSavePath;
    }

    /** 下载中的临时文件 */
    public String getTmpVideoFilePath() {
        // The same path with .tmp added. A finished download is renamed from this path to the
        // final one.
        return fileSavePath + ".tmp";
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    /** 百分比 */
    public int getProgress() {
        // Multiplies by 100 and then divides as integers, so 3 500 of 10 000 bytes gives 35; a
        // length of 0 or less gives 0.
        return fileLength > 0 ? (int) (current * 100 / fileLength) : 0;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public void setExtSDcard(boolean extSDcard) {
        this.extSDcard = extSDcard;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
