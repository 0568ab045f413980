/*
 * Holds one live or video item of a search as public fields with no logic of its own;
 * SearchResultData lists these objects under its lives header.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 *
 *@fileName SearchLives
 *@package com.lorrorex.courser.model.contact
 *@Description: 包含直播的搜索结果
 */
public class SearchLives extends ContractBase{

    public int live_subject_id;
    public String live_subject_name;
    /**
     * Tags for this item; each TagData has a name and an is_stress flag, and the list stays null
     * unless assigned.
     */
    public List<TagData> tagList;
    public int live_id;
    public String live_rtmp_address;
    public String live_name;
    public String live_description;
    public int startime;
    public int endtime;
    public String live_date;//eg: 2015-10-21
    public ImageInfo live_cover;
    public int real_price;
    public int live_time_left;
    public int liveType;// 0 - 直播，1 - 视频
    public int video_id;
    public String video_name;
    public String teacherName;
    public int refer_time;
    public String live_ticket_name;
    public int live_ticket_price;
    public String live_start;
    public String live_end;
    public int live_status;
    public String download_url;
    public int left_head;
    public int total_head;
    public int phase;
    //直播间ID
    public int live_chat_room;
    public int product_id;
    public int price_type;
    public int accept_live_ticket;
    /**
     * has_bought and orig_price sit beside real_price, live_ticket_price and accept_live_ticket;
     * this class computes nothing from them.
     */
    public boolean has_bought;
    public int orig_price;
    public int liveType2;
}
