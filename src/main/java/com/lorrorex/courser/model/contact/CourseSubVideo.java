/*
 * One episode of a course with cover, duration, plays and prices, identified by sub_video_id.
 * equals and hashCode both use only that id, so collections treat two copies of an episode as one.
 */
package com.lorrorex.courser.model.contact;

/**
 * 课程的一集实体
 */
public class CourseSubVideo extends ContractBase {
    public boolean bought;
    public ImageInfo sub_video_cover;
    public int is_new;
    public int sub_video_duration;
    public int sub_video_id;
    public int product_id;
    public int sub_video_price;
    public String sub_video_title;
    public int sub_video_plays;
    public int orig_price;
    public int diamond_price;
    public int real_diamond_price;

    /**
     * Private, unlike the public fields, and reached only through getRealVideoId and
     * setRealVideoId.
     */
    private String realVideoId;

    @Override
    public boolean equals(Object o) {
        return this == o
                || (o != null && o instanceof CourseSubVideo && sub_video_id == ((CourseSubVideo) o).sub_video_id);
    }

    @Override
    public int hashCode() {
        return sub_video_id;
    }

    @Override
    public String toString() {
        return "CourseSubVideo [video_id=" + sub_video_id
                + ", sub_video_title=" + sub_video_title + "]"
                + super.toString();
    }

    public String getRealVideoId() {
        return realVideoId;
    }

    public void setRealVideoId(String realVideoId) {
        this.realVideoId = realVideoId;
    }

    /**
     * Any positive is_new counts as new; zero or a negative value does not.
     */
    public boolean isNew() {
        return is_new > 0;
    }
}
