/*
 * Data for an invite-friends campaign: title, text, cover and content images, invite, share and
 * coupon links, an invited count and an online flag. Fields are public and are also exposed
 * through getters and setters that read and write them directly, with no checks.
 */
package com.lorrorex.courser.model.contact;

/**
 * 活动邀请好友
 */
public class Invitation extends ContractBase {

    /**
     * Images use ImageInfo, the same type the other models here use for covers.
     */
    public ImageInfo content_image;

    public ImageInfo cover;

    public String invite_share_url;

    public String title;

    public String coupon_url;

    public String content;

    public String invite_url;

    public int invited;

    public boolean online;

    /**
     * Accessors do no conversion, so setting a field directly and setting it through its setter
     * have the same effect.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ImageInfo getContent_image() {
        return content_image;
    }

    public void setContent_image(ImageInfo content_image) {
        this.content_image = content_image;
    }

    public ImageInfo getCover() {
        return cover;
    }

    public void setCover(ImageInfo cover) {
        this.cover = cover;
    }

    public String getInvite_share_url() {
        return invite_share_url;
    }

    public void setInvite_share_url(String invite_share_url) {
        this.invite_share_url = invite_share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public int getInvited() {
        return invited;
    }

    public void setInvited(int invited) {
        this.invited = invited;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
