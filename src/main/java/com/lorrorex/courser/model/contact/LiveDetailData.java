/*
 * Detail record for one live course: identity, schedule, prices, seat counts, description and
 * tags, teacher, chat room, replay video, time remaining and ticket-gifting fields. Most fields
 * are private with getters and setters, but shareUrl, download_url and tagList are public. The
 * status and price-type constants name codes held in live_status and price_type, and toString
 * prints most fields.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 直播详情
 */
public class LiveDetailData extends ContractBase {

	/**
	 * Gson reads this from the JSON key share_url. The field can be renamed freely, but the
	 * annotation value must match the key.
	 */
	@SerializedName("share_url")
	public String shareUrl;

    /**
     * Unannotated fields must use the exact JSON key as their Java name, as download_url does.
     */
    public String download_url;

    /**
     * Private fields keep the snake_case key names, while accessors use camelCase; for example,
     * getLiveId reads live_id.
     */
    private int live_id;
    private String live_name;
    private ImageInfo live_cover;
    private int live_status;
    private boolean has_bought;
    private int orig_price;
    private int real_price;
    private int price_type;
    private String live_date;
    private String live_start;
    private String live_end;
    private int left_head;
    private String live_subject_name;
    private int product_id;
    private String live_description;
    /**
     * live_tags has accessors, while tagList is a separate public list of the same type. Nothing
     * here links the two lists.
     */
    private List<TagData> live_tags;
    public List<TagData> tagList;
    private Teacher teacher;
    private int live_chat_room;

    // 直播券
    private int accept_live_ticket;
    private int live_ticket_price; // 赠送直播券的价格
    private String live_ticket_name; // 赠送直播券的名称
    private int total_head; // 全部的学习人数

    public int getTotalHead() {
        return total_head;
    }

    /**
     * Returns the raw int code; nothing converts it to a boolean here.
     */
    public int getAcceptLiveTicket() {
        return accept_live_ticket;
    }

    // 获取赠送直播券的名称
    public String getLiveTicketName() {
        return live_ticket_name;
    }

    // 获取赠送直播券的价格
    public int getLiveTicketPrice() {
        return live_ticket_price;
    }

    //回看的视频
    private int video_id;
    /**
     * A long, unlike the other numeric fields, so it can hold values beyond int range.
     */
    private long live_time_left;

    public int getVideoId() {
        return video_id;
    }

    public void setVideoId(int value) {
        video_id = value;
    }

    public long getLiveTimeLeft() {
        return live_time_left;
    }

    public void setLiveTimeLeft(long value) {
        live_time_left = value;
    }

    public int getLiveId() {
        return live_id;
    }

    public void setLiveId(int value) {
        live_id = value;
    }

    public String getLiveName() {
        return live_name;
    }

    public void setLiveName(String value) {
        live_name = value;
    }

    public ImageInfo getLiveCover() {
        return live_cover;
    }

    public void setLiveCover(ImageInfo value) {
        live_cover = value;
    }

    public int getLiveStatus() {
        return live_status;
    }

    /**
     * Setters store the value as given, with no range check on status or prices.
     */
    public void setLiveStatus(int value) {
        live_status = value;
    }

    public boolean isHasBought() {
        return has_bought;
    }

    public void setHasBought(boolean value) {
        has_bought = value;
    }

    public int getOrigPrice() {
        return orig_price;
    }

    public void setOrigPrice(int value) {
        orig_price = value;
    }

    public int getRealPrice() {
        return real_price;
    }

    public void setRealPrice(int value) {
        real_price = value;
    }

    public int getPriceType() {
        return price_type;
    }

    public void setPriceType(int value) {
        price_type = value;
    }

    public String getLiveDate() {
        return live_date;
    }

    public void setLiveDate(String value) {
        live_date = value;
    }

    public String getLiveStart() {
        return live_start;
    }

    public void setLiveStart(String value) {
        live_start = value;
    }

    public String getLiveEnd() {
        return live_end;
    }

    public void setLiveEnd(String value) {
        live_end = value;
    }

    public int getLeftHead() {
        return left_head;
    }

    public void setLeftHead(int value) {
        left_head = value;
    }

    public String getLiveSubjectName() {
        return live_subject_name;
    }

    public void setLiveSubjectName(String value) {
        live_subject_name = value;
    }

    public int getProductId() {
        return product_id;
    }

    public void setProductId(int value) {
        product_id = value;
    }

    public String getLiveDescription() {
        return live_description;
    }

    public void setLiveDescription(String value) {
        live_description = value;
    }

    /**
     * Returns the list object itself, so changes made by the caller change this record.
     */
    public List<TagData> getLiveTags() {
        return live_tags;
    }

    public void setLiveTags(List<TagData> value) {
        live_tags = value;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher value) {
        teacher = value;
    }

    public int getLiveChatRoom() {
        return live_chat_room;
    }

    public void setLiveChatRoom(int value) {
        live_chat_room = value;
    }

    /**
     * Code for money-priced items in price_type. No other price-type code is named here.
     */
    public final static int PRICE_TYPE_MONEY = 1;

    /**
     * Compare getLiveStatus against these constants; for example, a live_status of 2 matches
     * LIVE_STATUS_LIVE.
     */
    public static final int LIVE_STATUS_ENROLL = 1;          //    报名中
    public static final int LIVE_STATUS_LIVE = 2;     //    直播中
    public static final int LIVE_STATUS_END = 3;          //   已结束
    public static final int LIVE_STATUS_SEE_BACK = 4;          //    回看

    @Override
    public String toString() {
        // Leaves out shareUrl, download_url, tagList, total_head and live_ticket_name.
        return "LiveDetailData{" +
                "live_id=" + live_id +
                ", live_name='" + live_name + '\'' +
                ", live_cover=" + live_cover +
                ", live_status=" + live_status +
                ", has_bought=" + has_bought +
                ", orig_price=" + orig_price +
                ", real_price=" + real_price +
                ", price_type=" + price_type +
                ", live_date='" + live_date + '\'' +
                ", live_start='" + live_start + '\'' +
                ", live_end='" + live_end + '\'' +
                ", left_head=" + left_head +
                ", live_subject_name='" + live_subject_name + '\'' +
                ", product_id=" + product_id +
                ", live_description='" + live_description + '\'' +
                ", live_tags=" + live_tags +
                ", teacher=" + teacher +
                ", live_chat_room=" + live_chat_room +
                ", live_time_left=" + live_time_left +
                ", video_id=" + video_id +
                ", accept_live_ticket=" + accept_live_ticket +
                ", live_ticket_price=" + live_ticket_price +
                '}';
    }
}
