/*
 * Plain holder for one video's metadata, with a getter and setter per field and no checks or
 * derived values.
 */
package com.lorrorex.courser.model.contact;

public class VideoBean {

    /**
     * Fields are package-private, so classes in this package can read and write them without going
     * through the setters.
     */
    String name;
    String displayName; // 视频的实际名称
    /**
     * Stored as given; nothing here converts or checks its unit.
     */
    long timelong; // 视频的长度
    String singer;
    String album;
    String resolution; // 视频质量
    String mimeType; // 视频类型
    long downfilesize; // 视频下载后存到本地的文件大小
    String voiceurl; // 下载地址
    String thumbImage; // 缩略图

    /**
     * Setters assign directly with no validation, so null strings and zero or negative sizes are
     * kept as is.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setTimelong(long timelong) {
        this.timelong = timelong;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDownfilesize(long downfilesize) {
        this.downfilesize = downfilesize;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    /**
     * Getters return the stored values unchanged, including null for strings never set and 0 for
     * unset numbers.
     */
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getTimelong() {
        return timelong;
    }

    public String getSinger() {
        return singer;
    }

    public String getAlbum() {
        return album;
    }

    public String getResolution() {
        return resolution;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getDownfilesize() {
        return downfilesize;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public String getThumbImage() {
        return thumbImage;
    }

}
