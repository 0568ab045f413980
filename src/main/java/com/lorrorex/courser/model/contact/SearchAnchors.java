package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 *
 *@fileName SearchAnchors
 *@package com.lorrorex.courser.model.contact
 *@Description: 包含主播的搜索结果
 */
public class SearchAnchors extends ContractBase{
    /*视频直播id*/
    public int video_id;
    /*视频直播名称*/
    public String video_title;
    /*是否直播*/
    public boolean is_live;
    /*鸟窝的价格*/
    public int diamond_price;
    /*老师id*/
    public int teacher_id;
    /*老师名字*/
    public String teacher_name;
    /*视频直播图*/
    public ImageInfo video_cover;
    /**
     * Mirrors SearchVideos field for field, plus anchor_time and anchor_title. A field added to
     * one search result type usually needs adding to the other.
     */
    public int onlineTime;
    /*直播时间描述*/
    public String anchor_time;
    /*标题信息*/
    public String anchor_title;
    /*课节数*/
    public int lesson_to_flag;
    /*更新到多少?*/
    public int update_time;
    /*视频/直播教程标签*/
    public int video_type;// 0 - 直播，1 - 视频
    /*只针对视频,视频的长度*/
    public int expiration;
    /*超过多少的人学习*/
    public int beyond_users_rate;
    /*学习了多少视频*/
    public int learn_progress;
    /*视频被用户观看的了多少次*/
    public int watcher_count;
    /*主线阶段，如果videoType==2,就是标题了*/
    public int phase;
    /*视频过期时间*/
    public int expiration_time;
    /*直播到直播之间的时间*/
    public String flv_real_id;
    /*视频原价*/
    public int video_price;
    /*直播和视频标签*/
    public List<TagData> tagList;
    /*视频科目id*/
    public int video_subject;
    /*视频直播状态*/
    public int live_status;
    /*左边位置*/
    public int left_head;
    /*总共的座位*/
    public int total_head;
    /*直播还没有收藏的统计*/
    public int video_rate;
    /*实际价格*/
    public int real_diamond_price;
    /*是否有打折*/
    public boolean is_discount;
    /**
     * orig_price sits beside video_price and real_diamond_price. This class only carries the
     * values and does no price arithmetic.
     */
    public int orig_price;
    /*拥有了这个看了是为true*/
    public boolean bought;
    /*是否最佳位置*/
    public boolean is_best;
    /*学习了多少人*/
    public int learned_users;
    /*查询老师科目name*/
    public String video_subject_name;
    /*是否观看过*/
    public boolean watched;
    /*是否观看过了*/
    public int videoStatus;
    /**
     * videoType2 is carried alongside video_type. Nothing here ties the two together.
     */
    public int videoType2;
}
